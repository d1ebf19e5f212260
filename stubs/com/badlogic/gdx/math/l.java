// Stand-in for the libGDX engine: Vector2's statics under their obfuscated name.
package com.badlogic.gdx.math;

public class l {
    public static float a(float x1, float y1, float x2, float y2) {
        return Vector2.dst(x1, y1, x2, y2);
    }
}
