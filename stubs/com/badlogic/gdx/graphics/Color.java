// Stand-in for the libGDX engine: Color (RGBA floats 0..1).
package com.badlogic.gdx.graphics;

public class Color {
    public static final r.c.a.v.b g = new r.c.a.v.b(0xffffffff);
    public static final r.c.a.v.b z = new r.c.a.v.b(0xffd700ff);
    public static final r.c.a.v.b f = new r.c.a.v.b(0xbfbfbfff);
    public static final r.c.a.v.b v = new r.c.a.v.b(0x87ceebff);
    public static final r.c.a.v.b s = new r.c.a.v.b(0xffa500ff);
    public static final r.c.a.v.b E = new r.c.a.v.b(0xff0000ff);

    public float red, green, blue, d;

    /**
     * Opaque white in this stub, while libGDX's no-argument Color starts with all four components
     * at 0.
     */
    public Color() {
        this(0xffffffff);
    }

    public Color(int rgba8888) {
        red = ((rgba8888 >>> 24) & 0xff) / 255f;
        green = ((rgba8888 >>> 16) & 0xff) / 255f;
        blue = ((rgba8888 >>> 8) & 0xff) / 255f;
        d = (rgba8888 & 0xff) / 255f;
    }

    public Color set(Color other) {
        red = other.red;
        green = other.green;
        blue = other.blue;
        d = other.d;
        return this;
    }
}
