/*
 * Fieldless payload; the int constructor stores nothing, so every instance serializes the same.
 */
package com.renvonex.russianbank.network.common;

public class Placeholder {
    public Placeholder() {

    }

    public Placeholder(int h) {}
}
