// Stand-in for the libGDX engine: TextureAtlas.AtlasRegion under its obfuscated name.
package com.badlogic.gdx.graphics.g2d;

public class m extends TextureRegion {
    private boolean flipX, flipY;

    public m(int width, int height) {
        super(width, height);
    }

    public void a(boolean flipX, boolean flipY) {
        this.flipX ^= flipX;
        this.flipY ^= flipY;
    }
}
