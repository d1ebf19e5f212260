// Stand-in for the libGDX engine: MoveToAction under its obfuscated name (n = x, o = y).
package r.c.a.y.a.j;

public class g extends TemporalAction {
    private float startX, startY, endX, endY;

    public void n(float x) {
        endX = x;
    }

    public void o(float y) {
        endY = y;
    }

    @Override
    protected void begin() {
        startX = actor.J();
        startY = actor.L();
    }

    @Override
    protected void update(float percent) {
        actor.f0(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
