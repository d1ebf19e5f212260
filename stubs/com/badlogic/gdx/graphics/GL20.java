// Stand-in for the libGDX engine: GL20 (Gdx.gl); nothing is drawn, so the calls do nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public void F(float red, float green, float blue, float alpha) {
    }

    public void p(int mask) {
    }
}
