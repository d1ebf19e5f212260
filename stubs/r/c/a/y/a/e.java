// Stand-in for the libGDX engine: scene2d Group under its obfuscated name.
package r.c.a.y.a;

import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

public class e extends b {
    final com.badlogic.gdx.utils.Array<b> children = new com.badlogic.gdx.utils.Array<>();

    // Adds at the end; a child already in a group (this one too) is moved, never doubled.
    public void v0(b actor) {
        if (actor.parent != null) actor.parent.removeActor(actor);
        children.add(actor);
        actor.parent = this;
        actor.setStage(G());
    }

    public com.badlogic.gdx.utils.Array<b> getChildren() {
        return children;
    }

    void removeActor(b actor) {
        children.removeValue(actor, true);
        actor.parent = null;
        actor.setStage(null);
    }

    @Override
    void setStage(h stage) {
        super.setStage(stage);
        for (int n = 0; n < children.size; n++) children.get(n).setStage(stage);
    }

    @Override
    public void i(float delta) {
        super.i(delta);
        ArrayList<b> current = new ArrayList<>();
        for (int n = 0; n < children.size; n++) current.add(children.get(n));
        for (b child : current) child.i(delta);
    }

    // Children from last to first; the group itself only when touchable and no child is hit.
    @Override
    protected b hit(float x, float y) {
        if (!visible || touchable == i.disabled) return null;
        Vector2 point = new Vector2();
        for (int n = children.size - 1; n >= 0; n--) {
            b child = children.get(n);
            child.parentToLocal(point.set(x, y));
            b target = child.hit(point.x, point.y);
            if (target != null) return target;
        }
        return super.hit(x, y);
    }
}
