/*
 * Holds a move as two pile indices, a source and a target, in public fields that can be changed.
 */
package com.renvonex.russianbank.logic;

/**
 * A suggested or forced move between two piles of the network table, by pile index (0-21), so
 * that it can travel as a Point.
 */
public class IndexMove {
    public int from;
    public int to;

    public IndexMove(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
