/*
 * Holds a move as a source Stack and a target Stack, in public fields that can be changed.
 */
package com.renvonex.russianbank.logic;

import com.renvonex.russianbank.actors.Stack;

/**
 * One move of a top chip, from a source pile to a target pile.
 */
public class Move {
    public Stack from;
    public Stack to;

    public Move(Stack from, Stack to) {
        this.from = from;
        this.to = to;
    }
}
