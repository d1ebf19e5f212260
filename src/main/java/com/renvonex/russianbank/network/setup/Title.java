/*
 * Single String payload field, left null until assigned.
 */
package com.renvonex.russianbank.network.setup;

public class Title {
    public String text;
}
