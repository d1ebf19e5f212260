// Stand-in for the libGDX engine: scene2d Stage under its obfuscated name. An input processor:
// e = touchDown, o = touchUp, g = touchDragged; screen pixels go to stage units through the viewport.
package r.c.a.y.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import java.util.ArrayList;

public class h implements r.c.a.n {
    private final com.badlogic.gdx.utils.v0.a_2 viewport;
    private final Batch batch = new Batch();
    private final e root = new e();
    private final ArrayList<TouchFocus> focuses = new ArrayList<>();

    // A listener whose touchDown took the touch; it gets that pointer's drags and its up.
    private static class TouchFocus {
        final g listener;
        final b listenerActor, target;
        final int pointer;

        TouchFocus(g listener, b listenerActor, b target, int pointer) {
            this.listener = listener;
            this.listenerActor = listenerActor;
            this.target = target;
            this.pointer = pointer;
        }
    }

    public h(com.badlogic.gdx.utils.v0.a_2 viewport) {
        this.viewport = viewport;
        root.setStage(this);
    }

    public Batch a0() {
        return batch;
    }

    public void K() {
        root.i(Math.min(r.c.a.i.b.getDeltaTime(), 1 / 30f));
    }

    /**
     * Draws nothing, whereas libGDX's Stage applies the viewport and draws the root with its
     * batch.
     */
    public void V() {
    }

    public float e0() {
        return viewport.getWorldWidth();
    }

    public float c0() {
        return viewport.getWorldHeight();
    }

    public e d0() {
        return root;
    }

    public void M(b actor) {
        root.v0(actor);
    }

    public void N(g listener) {
        root.l(listener);
    }

    public com.badlogic.gdx.utils.Array<b> Z() {
        return root.children;
    }

    // The hit actor (or the root) is the target; its listeners, then its parents' up to the root.
    @Override
    public boolean e(int screenX, int screenY, int pointer, int button) {
        // Unlike libGDX, touches outside the viewport's screen area are not rejected, there is no
        // capture phase, and the root becomes the target even when it is not touchable.
        Vector2 point = viewport.unproject(new Vector2(screenX, screenY));
        b target = root.hit(point.x, point.y);
        if (target == null) target = root;
        f event = event(target);
        ArrayList<b> path = new ArrayList<>();
        for (b actor = target; actor != null; actor = actor.parent) path.add(actor);
        boolean handled = false;
        for (b actor : path) {
            for (g listener : new ArrayList<>(actor.listeners)) {
                Vector2 local = actor.stageToLocal(new Vector2(point.x, point.y));
                if (listener.i(event, local.x, local.y, pointer, button)) {
                    handled = true;
                    focuses.add(new TouchFocus(listener, actor, target, pointer));
                }
            }
        }
        return handled;
    }

    @Override
    public boolean g(int screenX, int screenY, int pointer) {
        return toFocuses(screenX, screenY, pointer, -1);
    }

    @Override
    public boolean o(int screenX, int screenY, int pointer, int button) {
        return toFocuses(screenX, screenY, pointer, button);
    }

    // A drag (button -1) or an up (which ends the focus) for the listeners holding the pointer.
    private boolean toFocuses(int screenX, int screenY, int pointer, int button) {
        // libGDX also requires the focus's button to match on an up, whereas here any up on the
        // pointer ends every focus it holds.
        Vector2 point = viewport.unproject(new Vector2(screenX, screenY));
        boolean any = false;
        for (TouchFocus focus : new ArrayList<>(focuses)) {
            if (focus.pointer != pointer) continue;
            any = true;
            Vector2 local = focus.listenerActor.stageToLocal(new Vector2(point.x, point.y));
            if (button < 0) {
                focus.listener.j(event(focus.target), local.x, local.y, pointer);
            } else {
                focuses.remove(focus);
                focus.listener.k(event(focus.target), local.x, local.y, pointer, button);
            }
        }
        return any;
    }

    private static f event(b target) {
        f event = new InputEvent();
        event.target = target;
        return event;
    }

    @Override
    public boolean n(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean f(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean t(int keycode) {
        return false;
    }

    @Override
    public boolean u(int keycode) {
        return false;
    }

    @Override
    public boolean x(char character) {
        return false;
    }
}
