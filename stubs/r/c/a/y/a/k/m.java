// Stand-in for the libGDX engine: scene2d Slider and its style (b) under their obfuscated names.
package r.c.a.y.a.k;

import r.c.a.y.a.l.k;

/**
 * Unlike libGDX, the constructor never throws when min is above max or the step size is zero or
 * less.
 */
public class m extends r.c.a.y.a.b {
    public static class b {
        public final k background, knob;

        public b(k background, k knob) {
            this.background = background;
            this.knob = knob;
        }
    }

    // Nothing reads a slider's value here: the one slider made is never added to a stage.
    public m(float min, float max, float stepSize, boolean vertical, b style) {
    }
}
