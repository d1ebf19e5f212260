// Stand-in for the libGDX engine: OrthographicCamera (the viewport does the projection; nothing is drawn).
package r.c.a.v;

import com.badlogic.gdx.math.Matrix4;

public class j {
    public final Matrix4 f = new Matrix4();

    /**
     * Both sizes are ignored here, unlike libGDX's camera.
     */
    public j(float viewportWidth, float viewportHeight) {
    }

    public void c() {
    }
}
