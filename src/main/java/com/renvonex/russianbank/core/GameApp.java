package com.renvonex.russianbank.core;

import r.c.a.h;
import r.c.a.i;
import r.c.a.m;

/**
 * Base game.
 */
public abstract class GameApp extends h {
    private static GameApp instance;

    public GameApp() {
        super();
        
        GameApp.instance = this;
    }

    @Override
    public void b() {
        // shared input multiplexer; screens add themselves to it when shown
        m multiplexer = new m();
        i.d.d(multiplexer);
    }

    /**
     * Uses the most recently constructed GameApp; if none exists yet, this throws
     * NullPointerException.
     */
    public static void switchScreen(BaseScreen screen) {
        GameApp.instance.d(screen);
    }
}
