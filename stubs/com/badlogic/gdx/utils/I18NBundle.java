// Stand-in for the libGDX engine: I18NBundle (see k).
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

public class I18NBundle extends k {
    public I18NBundle(FileHandle base) {
        super(base);
    }

    public String get(String key) {
        return e(key);
    }
}
