/*
 * Plain rectangle payload of four public ints, all zero until set.
 */
package com.renvonex.russianbank.network.common;

public class Area {
    public int x;
    public int y;
    public int width;
    public int height;
}
