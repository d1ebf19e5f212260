// Stand-in for the libGDX engine: an action that runs over a duration (j(float)); duration 0
// finishes on its first act. Its start values are taken on the first act.
package r.c.a.y.a.j;

public abstract class TemporalAction extends r.c.a.y.a.a_2 {
    private float duration, time;
    private boolean began;

    public void j(float duration) {
        this.duration = duration;
    }

    @Override
    public boolean act(float delta) {
        if (!began) {
            begin();
            began = true;
        }
        // Unlike libGDX, no interpolation is applied, and an act after completion updates again at
        // 1 instead of returning at once.
        time += delta;
        boolean done = time >= duration;
        update(done ? 1 : time / duration);
        return done;
    }

    protected void begin() {
    }

    protected abstract void update(float percent);

    @Override
    public void restart() {
        time = 0;
        began = false;
    }
}
