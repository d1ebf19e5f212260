// Stand-in for the libGDX engine: scene2d InputListener under its obfuscated name
// (i = touchDown, j = touchDragged, k = touchUp; x, y in the listener actor's coordinates).
package r.c.a.y.a;

public class g {
    public boolean i(f event, float x, float y, int pointer, int button) {
        return false;
    }

    public void j(f event, float x, float y, int pointer) {
    }

    public void k(f event, float x, float y, int pointer, int button) {
    }
}
