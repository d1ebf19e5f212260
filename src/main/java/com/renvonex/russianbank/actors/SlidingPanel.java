/*
 * Panel whose animateIn passes its stored target pair and 0.25f to animateTo. The pair starts at
 * 220 and 1150, so setRange must run before animateIn to use a different target.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

public class SlidingPanel extends Panel {
    private int targetX = 220;
    private int targetY = 1150;

    public SlidingPanel(m region) {
        super(region);
    }

    public void animateIn() {
        animateTo(targetX, targetY, 0.25f);
    }

    public void setRange(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
