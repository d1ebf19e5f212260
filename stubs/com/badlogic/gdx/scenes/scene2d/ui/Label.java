// Stand-in for the libGDX engine: scene2d Label and its LabelStyle (real names) over r.c.a.y.a.k.g.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Label extends r.c.a.y.a.k.g {
    public Label(String text, LabelStyle style) {
        super(text, style);
    }

    public static class LabelStyle extends r.c.a.y.a.k.g.a_2 {
        public LabelStyle(BitmapFont font, Color color) {
            super(font, color);
        }
    }
}
