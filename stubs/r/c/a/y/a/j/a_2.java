// Stand-in for the libGDX engine: the Actions factory under its obfuscated name.
package r.c.a.y.a.j;

import java.util.ArrayList;

public class a_2 {
    // scaleTo
    public static r.c.a.y.a.a_2 m(float scaleX, float scaleY, float duration) {
        // Each factory here builds its action with new, whereas libGDX's Actions obtains actions
        // from a Pool and returns them to that pool once they finish. So actions made here are
        // never pooled or reused.
        l action = new l();
        action.m(scaleX, scaleY);
        action.j(duration);
        return action;
    }

    // moveTo
    public static r.c.a.y.a.a_2 j(float x, float y, float duration) {
        g action = new g();
        action.n(x);
        action.o(y);
        action.j(duration);
        return action;
    }

    public static r.c.a.y.a.a_2 h(float x, float y) {
        return j(x, y, 0);
    }

    // run
    public static r.c.a.y.a.a_2 l(Runnable runnable) {
        k action = new k();
        action.i(runnable);
        return action;
    }

    // fadeIn, fadeOut
    public static r.c.a.y.a.a_2 e(float duration) {
        return alpha(1, duration);
    }

    public static r.c.a.y.a.a_2 f(float duration) {
        return alpha(0, duration);
    }

    private static r.c.a.y.a.a_2 alpha(final float end, float duration) {
        TemporalAction action = new TemporalAction() {
            private float start;

            @Override
            protected void begin() {
                start = actor.w().d;
            }

            @Override
            protected void update(float percent) {
                actor.w().d = start + (end - start) * percent;
            }
        };
        action.j(duration);
        return action;
    }

    // delay
    public static r.c.a.y.a.a_2 d(float duration) {
        TemporalAction action = new TemporalAction() {
            @Override
            protected void update(float percent) {
            }
        };
        action.j(duration);
        return action;
    }

    // forever: restarts the action each time it finishes
    public static r.c.a.y.a.a_2 g(final r.c.a.y.a.a_2 action) {
        return new r.c.a.y.a.a_2() {
            @Override
            public void setActor(r.c.a.y.a.b actor) {
                super.setActor(actor);
                action.setActor(actor);
            }

            @Override
            public boolean act(float delta) {
                if (action.act(delta)) action.restart();
                return false;
            }
        };
    }

    // after: runs the action once every action the actor had when this was added has finished
    public static r.c.a.y.a.a_2 b(final r.c.a.y.a.a_2 action) {
        return new r.c.a.y.a.a_2() {
            private final ArrayList<r.c.a.y.a.a_2> waiting = new ArrayList<>();

            @Override
            public void setActor(r.c.a.y.a.b actor) {
                super.setActor(actor);
                action.setActor(actor);
                if (actor == null) return;
                waiting.clear();
                for (int n = 0; n < actor.v().c; n++) waiting.add(actor.v().get(n));
            }

            @Override
            public boolean act(float delta) {
                final com.badlogic.gdx.utils.Array<r.c.a.y.a.a_2> current = actor.v();
                waiting.removeIf(other -> !current.contains(other, true));
                return waiting.isEmpty() && action.act(delta);
            }
        };
    }
}
