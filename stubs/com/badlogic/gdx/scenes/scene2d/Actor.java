// Stand-in for the libGDX engine: scene2d Actor (real name); r.c.a.y.a.b carries the state.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Actor {
    public abstract float I();
}
