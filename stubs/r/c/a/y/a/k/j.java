// Stand-in for the libGDX engine: scene2d ScrollPane and its style (d) under their obfuscated
// names. Shows the top of its widget; no scrolling input. Hits only inside its bounds.
package r.c.a.y.a.k;

import r.c.a.y.a.l.k;

public class j extends r.c.a.y.a.e {
    private final r.c.a.y.a.b widget;

    public static class d {
        public final k background, hScroll, hScrollKnob, vScroll, vScrollKnob;

        public d(k background, k hScroll, k hScrollKnob, k vScroll, k vScrollKnob) {
            this.background = background;
            this.hScroll = hScroll;
            this.hScrollKnob = hScrollKnob;
            this.vScroll = vScroll;
            this.vScrollKnob = vScrollKnob;
        }
    }

    /**
     * Unlike libGDX, the style is ignored, so a background adds no padding around the widget.
     */
    public j(r.c.a.y.a.b widget, d style) {
        this.widget = widget;
        v0(widget);
    }

    // Scrolling and its bars don't exist here: these settings change nothing.
    public void m1(boolean disabledX, boolean disabledY) {
    }

    public void l1(boolean fadeScrollBars) {
    }

    @Override
    public void i(float delta) {
        widget.f0(0, y() - widget.y());
        super.i(delta);
    }

    @Override
    protected r.c.a.y.a.b hit(float x, float y) {
        return x < 0 || x >= I() || y < 0 || y >= y() ? null : super.hit(x, y);
    }
}
