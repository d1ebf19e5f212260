/*
 * Single-method interface whose onEvent takes nothing and returns nothing, so any context must be
 * held by the implementation.
 */
package com.renvonex.russianbank.callback;

public interface Callback {
    void onEvent();
}
