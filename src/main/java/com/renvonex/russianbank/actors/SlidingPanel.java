package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

public class SlidingPanel extends Panel {
    /**
     * Defaults used by animateIn until setRange replaces them.
     */
    private int startY = 220;
    private int endY = 1150;
    private boolean done2 = false;

    public SlidingPanel(m region) {
        super(region);
    }

    /**
     * Reads and writes only done2, not whatever done state Panel keeps.
     */
    @Override
    public boolean isDone() {
        return done2;
    }

    @Override
    public void setDone(boolean done) {
        this.done2 = done;
    }

    public void animateIn() {
        animateTo(startY, endY, 0.25f);
    }

    public void setRange(int startY, int endY) {
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void i(float delta) {
        super.i(delta);
    }
}
