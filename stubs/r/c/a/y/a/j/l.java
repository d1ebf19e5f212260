// Stand-in for the libGDX engine: ScaleToAction under its obfuscated name (m = scale x and y).
package r.c.a.y.a.j;

public class l extends TemporalAction {
    private float startX, startY, endX, endY;

    public void m(float scale) {
        endX = endY = scale;
    }

    void m(float scaleX, float scaleY) {
        endX = scaleX;
        endY = scaleY;
    }

    @Override
    protected void begin() {
        startX = actor.E();
        startY = actor.getScaleY();
    }

    @Override
    protected void update(float percent) {
        actor.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
