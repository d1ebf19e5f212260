// Stand-in for the libGDX engine: ParallelAction under its obfuscated name (h = addAction).
package r.c.a.y.a.j;

import java.util.ArrayList;

public class h extends r.c.a.y.a.a_2 {
    final ArrayList<r.c.a.y.a.a_2> actions = new ArrayList<>();
    private final ArrayList<r.c.a.y.a.a_2> finished = new ArrayList<>();

    public void h(r.c.a.y.a.a_2 action) {
        actions.add(action);
        if (actor != null) action.setActor(actor);
    }

    @Override
    public void setActor(r.c.a.y.a.b actor) {
        super.setActor(actor);
        for (r.c.a.y.a.a_2 action : actions) action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        for (r.c.a.y.a.a_2 action : actions) {
            if (!finished.contains(action) && action.act(delta)) finished.add(action);
        }
        return finished.size() == actions.size();
    }

    @Override
    public void restart() {
        finished.clear();
        for (r.c.a.y.a.a_2 action : actions) action.restart();
    }
}
