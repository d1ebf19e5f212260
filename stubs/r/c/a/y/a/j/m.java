// Stand-in for the libGDX engine: SequenceAction under its obfuscated name; one step at a time.
package r.c.a.y.a.j;

public class m extends h {
    private int index;

    public m(r.c.a.y.a.a_2... actions) {
        for (r.c.a.y.a.a_2 action : actions) h(action);
    }

    @Override
    public boolean act(float delta) {
        if (index < actions.size() && actions.get(index).act(delta)) index++;
        return index >= actions.size();
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}
