/*
 * Pair of booleans, both false by default; the empty constructor lets Kryo create instances before
 * filling fields.
 */
package com.renvonex.russianbank.network.common;

public class Options {
    public boolean first = false;
    public boolean second = false;

    public Options() {

    }

    public Options(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
