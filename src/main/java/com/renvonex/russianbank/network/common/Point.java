/*
 * Two public int coordinates; the empty constructor leaves both at zero.
 */
package com.renvonex.russianbank.network.common;

public class Point {
    public int x;
    public int y;

    public Point() {

    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
