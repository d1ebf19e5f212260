/*
 * chamber and target default to -1 and the booleans to false. Each two-argument constructor sets
 * chamber plus either loaded or target, leaving alive and spinning false.
 */
package com.renvonex.russianbank.network.game;

public class PlayerState {
    public int chamber = -1;
    public int target = -1;
    public boolean loaded = false;
    public boolean alive = false;

    public boolean spinning = false;

    public PlayerState() {

    }

    public PlayerState(int id, boolean loaded) {
        this.loaded = loaded;
        this.chamber = id;
    }

    public PlayerState(int id, int target) {
        this.chamber = id;
        this.target = target;
    }
}
