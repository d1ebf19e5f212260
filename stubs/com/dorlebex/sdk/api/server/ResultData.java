// Stands in for the Dorlebex ad/content SDK's server result.
package com.dorlebex.sdk.api.server;

public class ResultData<T> {
    private final T data;

    public ResultData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
