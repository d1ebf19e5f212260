// Stand-in for the libGDX engine: Graphics (Gdx.graphics).
package com.badlogic.gdx;

public interface Graphics {
    float getDeltaTime();

    int getWidth();

    int getHeight();
}
