package com.renvonex.russianbank.network.common;

/**
 * Simple boolean flag.
 */
public class Flag {
    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean enabled = false;
}
