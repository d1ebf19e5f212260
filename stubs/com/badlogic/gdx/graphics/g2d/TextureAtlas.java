// Stand-in for the libGDX engine: TextureAtlas, read from the text atlas file (region names and sizes).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TextureAtlas {
    private final Map<String, m> regions = new HashMap<>();

    /**
     * Keeps only region names and sizes, with the first entry winning for a repeated name, and
     * loads no page textures. libGDX's TextureAtlas loads those textures and builds drawable
     * regions.
     */
    public TextureAtlas(FileHandle file) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.read(), StandardCharsets.UTF_8))) {
            boolean pageNext = true;
            String region = null;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) {
                    pageNext = true;
                } else if (pageNext) {
                    pageNext = false;
                    region = null;
                } else if (line.indexOf(':') < 0) {
                    region = line;
                } else if (region != null && line.startsWith("size:")) {
                    String[] size = line.substring(5).split(",");
                    regions.putIfAbsent(region, new m(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim())));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load atlas " + file.path(), e);
        }
    }

    public m f(String name) {
        return regions.get(name);
    }

    public void dispose() {
        regions.clear();
    }
}
