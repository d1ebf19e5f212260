// Stand-in for the libGDX engine: scene2d Actions (real name); the factories live in r.c.a.y.a.j.a_2.
package com.badlogic.gdx.scenes.scene2d.actions;

public class Actions extends r.c.a.y.a.j.a_2 {
    public static r.c.a.y.a.a_2 run(Runnable runnable) {
        return l(runnable);
    }
}
