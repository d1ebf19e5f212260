// Stand-in for the libGDX engine: scene2d Slider and its style (b) under their obfuscated names.
package r.c.a.y.a.k;

import r.c.a.y.a.l.k;

public class m extends r.c.a.y.a.b {
    private final float min, max, stepSize;
    private final boolean vertical;
    private final b style;
    private float value;

    public static class b {
        public final k background, knob;

        public b(k background, k knob) {
            this.background = background;
            this.knob = knob;
        }
    }

    public m(float min, float max, float stepSize, boolean vertical, b style) {
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
        this.vertical = vertical;
        this.style = style;
        value = min;
    }
}
