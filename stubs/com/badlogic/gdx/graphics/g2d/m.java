// Stand-in for the libGDX engine: TextureAtlas.AtlasRegion under its obfuscated name (its size; no drawing).
package com.badlogic.gdx.graphics.g2d;

public class m {
    private final int width, height;
    private boolean flipX, flipY;

    public m(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }

    public void a(boolean flipX, boolean flipY) {
        this.flipX ^= flipX;
        this.flipY ^= flipY;
    }
}
