// Stand-in for the libGDX engine: TextureRegion (its size; no drawing).
package com.badlogic.gdx.graphics.g2d;

public class TextureRegion {
    private final int width, height;

    public TextureRegion(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }
}
