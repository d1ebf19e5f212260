/*
 * Width and height fields, each defaulting to 345 until overwritten.
 */
package com.renvonex.russianbank.network.common;

public class Resolution {
    public int width = 345;
    public int height = 345;
}
