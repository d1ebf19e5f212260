// Stand-in for the libGDX engine: scene2d Action under its obfuscated name.
package r.c.a.y.a;

public abstract class a_2 {
    protected b actor;

    // Advances the action by delta seconds; true once it is finished.
    public abstract boolean act(float delta);

    public void setActor(b actor) {
        this.actor = actor;
    }

    public void restart() {
    }
}
