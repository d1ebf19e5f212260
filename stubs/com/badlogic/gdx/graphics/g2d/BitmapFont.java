// Stand-in for the libGDX engine: BitmapFont. Metrics come from the
// TrueType font file at the point size its name ends with (OpenSans-40 -> 40); no drawing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.InputStream;

public class BitmapFont {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private final Font font;

    public BitmapFont(FileHandle file) {
        String name = file.nameWithoutExtension();
        int start = name.length();
        while (start > 0 && Character.isDigit(name.charAt(start - 1))) start--;
        try (InputStream in = file.read()) {
            // A name with no trailing digits leaves an empty size string, so parseFloat throws and
            // the constructor fails. libGDX's BitmapFont instead reads a BMFont .fnt file.
            font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(Float.parseFloat(name.substring(start)));
        } catch (IOException | FontFormatException | NumberFormatException e) {
            throw new RuntimeException("Couldn't load font " + file.path(), e);
        }
    }

    public float getLineHeight() {
        return font.getLineMetrics("", CONTEXT).getHeight();
    }

    public float getTextWidth(CharSequence text) {
        float width = 0;
        for (String line : text.toString().split("\n")) {
            width = Math.max(width, (float) font.getStringBounds(line, CONTEXT).getWidth());
        }
        return width;
    }
}
