// Stand-in for the libGDX engine: MathUtils under its obfuscated name.
package com.badlogic.gdx.math;

public class f {
    public static int i() {
        return MathUtils.randomSign();
    }
}
