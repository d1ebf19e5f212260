// Stand-in for the libGDX engine: scene2d InputEvent under its obfuscated name.
package r.c.a.y.a;

public class f {
    b target;

    public b d() {
        return target;
    }
}
