/*
 * index defaults to -1 and selected to false; the constructors set index alone or index together
 * with selected.
 */
package com.renvonex.russianbank.network.game;

public class Selection {
    public int index = -1;
    public boolean selected = false;

    /**
     * Default ctor.
     */
    public Selection() {
    }

    public Selection(int index) {
        this.index = index;
    }

    public Selection(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
