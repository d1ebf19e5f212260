// Stand-in for the libGDX engine: Files (Gdx.files); `a` is internal(path).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    FileHandle a(String path);
}
