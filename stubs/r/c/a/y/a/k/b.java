// Stand-in for the libGDX engine: a Table Cell under its obfuscated name. Setters: c colspan,
// h pad(top, left, bottom, right), g pad all, k top, l left, m right, n bottom, a align, e expandX.
package r.c.a.y.a.k;

public class b {
    r.c.a.y.a.b actor;
    int row, colspan = 1, align = 1;
    float padTop, padLeft, padBottom, padRight;
    boolean expandX;

    public b c(int colspan) {
        this.colspan = colspan;
        return this;
    }

    public b h(float top, float left, float bottom, float right) {
        padTop = top;
        padLeft = left;
        padBottom = bottom;
        padRight = right;
        return this;
    }

    public b g(float pad) {
        return h(pad, pad, pad, pad);
    }

    public b k(float top) {
        padTop = top;
        return this;
    }

    public b l(float left) {
        padLeft = left;
        return this;
    }

    public b m(float right) {
        padRight = right;
        return this;
    }

    public b n(float bottom) {
        padBottom = bottom;
        return this;
    }

    public b a(int align) {
        this.align = align;
        return this;
    }

    public b e() {
        expandX = true;
        return this;
    }

    void copy(b defaults) {
        colspan = defaults.colspan;
        align = defaults.align;
        h(defaults.padTop, defaults.padLeft, defaults.padBottom, defaults.padRight);
        expandX = defaults.expandX;
    }
}
