// Stands in for the Dorlebex ad/content SDK's server callback.
package com.dorlebex.sdk.api.server;

public interface ApiResultCallback<T> {
    void onServerResult(ResultData<?> response);

    void onFailed();
}
