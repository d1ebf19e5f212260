// Stand-in for the libGDX engine: Color under its obfuscated name.
package r.c.a.v;

public class b extends com.badlogic.gdx.graphics.Color {
    public b() {
    }

    public b(int rgba8888) {
        super(rgba8888);
    }
}
