/*
 * Adds nothing to Panel; it only passes the given region to the Panel constructor.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

public class MenuScreen extends Panel {
    public MenuScreen(m region) {
        super(region);
    }
}
