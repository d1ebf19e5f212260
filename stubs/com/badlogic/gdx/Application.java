// Stand-in for the libGDX engine: Application (Gdx.app).
package com.badlogic.gdx;

public interface Application {
    void e();
}
