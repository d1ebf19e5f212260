/*
 * Callback that receives true when the tracked view becomes visible and false when it is hidden.
 */
package com.dorlebex.sdk.api.general;

public interface VisibilityListener {
    void onVisibilityChanged(boolean amIVisible);
}
