// Stand-in for the libGDX engine: a Viewport that stretches its world over the whole screen.
package com.badlogic.gdx.utils.v0;

import com.badlogic.gdx.math.Vector2;

public class a_2 {
    private final float worldWidth, worldHeight;
    private int screenWidth, screenHeight;

    /**
     * The camera argument is ignored, where a libGDX viewport keeps that camera's size and
     * position updated.
     */
    public a_2(float worldWidth, float worldHeight, r.c.a.v.j camera) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    public void n(int screenWidth, int screenHeight, boolean centerCamera) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public Vector2 unproject(Vector2 screen) {
        return screen.set(screen.x * worldWidth / screenWidth, (screenHeight - screen.y) * worldHeight / screenHeight);
    }
}
