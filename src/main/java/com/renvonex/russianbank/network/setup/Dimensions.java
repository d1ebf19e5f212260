/*
 * Width and height, each 345 by default, the same defaults Resolution uses.
 */
package com.renvonex.russianbank.network.setup;

public class Dimensions {
    public int width = 345;
    public int height = 345;
}
