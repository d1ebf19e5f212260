// Stand-in for the libGDX engine: scene2d InputEvent (real name); the stage fires these.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends r.c.a.y.a.f {
}
