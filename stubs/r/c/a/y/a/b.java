// Stand-in for the libGDX engine: scene2d Actor under its obfuscated name.
package r.c.a.y.a;

import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

public class b extends com.badlogic.gdx.scenes.scene2d.Actor {
    e parent;
    h stage;
    boolean visible = true;
    i touchable = i.enabled;
    final ArrayList<g> listeners = new ArrayList<>();
    private final com.badlogic.gdx.utils.Array<a_2> actions = new com.badlogic.gdx.utils.Array<>();
    private final r.c.a.v.b color = new r.c.a.v.b();
    private float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
    private String name;

    public float J() {
        return x;
    }

    public float L() {
        return y;
    }

    @Override
    public float I() {
        return width;
    }

    public float y() {
        return height;
    }

    public float E() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float D() {
        return rotation;
    }

    public String z() {
        return name;
    }

    public void c0(String name) {
        this.name = name;
    }

    public r.c.a.v.b w() {
        return color;
    }

    public void Z(r.c.a.v.b color) {
        this.color.set(color);
    }

    public h G() {
        return stage;
    }

    /**
     * libGDX's setPosition and setSize call positionChanged or sizeChanged when a value changes;
     * these setters here only store the values.
     */
    public void f0(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void p0(float x) {
        this.x = x;
    }

    public void q0(float y) {
        this.y = y;
    }

    public void Q(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void k0(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void o0(float width) {
        this.width = width;
    }

    public void Y(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // Origin from an alignment of the current size: 1 center, 2 top, 4 bottom, 8 left, 16 right.
    public void d0(int alignment) {
        originX = (alignment & 8) != 0 ? 0 : (alignment & 16) != 0 ? width : width / 2;
        originY = (alignment & 4) != 0 ? 0 : (alignment & 2) != 0 ? height : height / 2;
    }

    public void i0(float scale) {
        scaleX = scaleY = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void h0(float degrees) {
        rotation = degrees;
    }

    public void m0(i touchable) {
        this.touchable = touchable;
    }

    public void n0(boolean visible) {
        this.visible = visible;
    }

    /**
     * libGDX throws on a null listener, compares by identity and returns whether it added; here
     * null is kept and equals decides.
     */
    public void l(g listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void j(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    public com.badlogic.gdx.utils.Array<a_2> v() {
        return actions;
    }

    /**
     * libGDX ignores null and clears the actor only of an action it held; here any action is
     * cleared and a null one throws.
     */
    public void V(a_2 action) {
        actions.removeValue(action, true);
        action.setActor(null);
    }

    // toFront: last child of the parent, so drawn and hit first.
    public void u0() {
        if (parent == null) return;
        parent.children.removeValue(this, true);
        parent.children.add(this);
    }

    public void U() {
        if (parent != null) parent.removeActor(this);
    }

    // Runs the actions; ones added while acting start next frame, ones removed stop at once.
    public void i(float delta) {
        // libGDX re-reads the action count at each step, so actions added during the pass run in
        // that same frame.
        if (actions.c == 0) return;
        ArrayList<a_2> current = new ArrayList<>();
        for (int n = 0; n < actions.c; n++) current.add(actions.get(n));
        for (a_2 action : current) {
            if (actions.contains(action, true) && action.act(delta)) V(action);
        }
    }

    public e getParent() {
        return parent;
    }

    void setStage(h stage) {
        this.stage = stage;
    }

    // The actor hit at (x, y) in this actor's coordinates, or null.
    protected b hit(float x, float y) {
        if (!visible || touchable != i.enabled) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    // Parent coordinates to this actor's, undoing position, rotation and scale about the origin.
    void parentToLocal(Vector2 point) {
        float dx = point.x - x - originX, dy = point.y - y - originY;
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        point.x = (dx * cos + dy * sin) / scaleX + originX;
        point.y = (dy * cos - dx * sin) / scaleY + originY;
    }

    Vector2 stageToLocal(Vector2 point) {
        if (parent != null) parent.stageToLocal(point);
        parentToLocal(point);
        return point;
    }
}
