// Stand-in for the libGDX engine: scene2d Label and LabelStyle (a_2) under their obfuscated names.
// Sized by its text in the style's font when made; with wrap the height follows the width.
package r.c.a.y.a.k;

import com.badlogic.gdx.graphics.Color;

public class g extends r.c.a.y.a.b {
    private final StringBuilder text = new StringBuilder();
    private final a_2 style;
    private int alignment = 8;
    private boolean wrap;

    public static class a_2 {
        public com.badlogic.gdx.graphics.g2d.BitmapFont font;
        public Color b;

        public a_2(com.badlogic.gdx.graphics.g2d.BitmapFont font, Color color) {
            this.font = font;
            this.b = color;
        }
    }

    public g(CharSequence text, a_2 style) {
        this.text.append(text);
        this.style = style;
        k0(e(), f());
    }

    public void B0(int alignment) {
        // Unlike libGDX, the alignment is only stored; nothing here places the text by it.
        this.alignment = alignment;
    }

    public void F0(boolean wrap) {
        this.wrap = wrap;
    }

    public void E0(CharSequence text) {
        this.text.setLength(0);
        this.text.append(text);
    }

    public StringBuilder z0() {
        return text;
    }

    public a_2 y0() {
        return style;
    }

    // Preferred width: the widest line; 0 when wrapping, as the width is then given.
    public float e() {
        return wrap ? 0 : style.font.getTextWidth(text);
    }

    public float f() {
        int lines = 0;
        for (String paragraph : text.toString().split("\n", -1)) lines += wrap ? wrappedLines(paragraph) : 1;
        return lines * style.font.getLineHeight();
    }

    private int wrappedLines(String paragraph) {
        int lines = 1;
        String line = "";
        for (String word : paragraph.split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && style.font.getTextWidth(longer) > I()) {
                lines++;
                line = word;
            } else {
                line = longer;
            }
        }
        return lines;
    }
}
