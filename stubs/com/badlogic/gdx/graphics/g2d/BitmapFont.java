// Stand-in for the libGDX engine: BitmapFont (metrics only, see b).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class BitmapFont extends b {
    public BitmapFont(FileHandle file) {
        super(file);
    }
}
