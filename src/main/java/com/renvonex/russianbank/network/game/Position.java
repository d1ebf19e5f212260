/*
 * Float x and y plus an int index; all are zero after the empty constructor.
 */
package com.renvonex.russianbank.network.game;

public class Position {
    public float x, y;
    public int index;

    public Position() {

    }

    public Position(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }
}
