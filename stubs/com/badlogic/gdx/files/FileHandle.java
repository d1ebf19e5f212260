// Stand-in for the libGDX engine: FileHandle of an internal file, read from the app's assets.
package com.badlogic.gdx.files;

import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
    private final android.content.res.AssetManager assets;
    private final String path;

    public FileHandle(android.content.res.AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    public String path() {
        return path;
    }

    public String nameWithoutExtension() {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            // Throws a plain RuntimeException, where libGDX's FileHandle.read throws
            // GdxRuntimeException, which is a RuntimeException subclass.
            throw new RuntimeException("File not found: " + path, e);
        }
    }
}
