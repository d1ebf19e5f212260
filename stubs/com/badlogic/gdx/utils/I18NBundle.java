// Stand-in for the libGDX engine: I18NBundle; reads <base>.properties (UTF-8).
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;
import java.util.Properties;
import r.c.a.i;

public class I18NBundle {
    private final Properties properties = new Properties();

    /**
     * Tries no locale variants or fallback chain, unlike libGDX's I18NBundle.createBundle.
     */
    public I18NBundle(FileHandle base) {
        try (Reader reader = new InputStreamReader(i.e.a(base.path() + ".properties").read(), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bundle " + base.path(), e);
        }
    }

    public String e(String key) {
        String value = properties.getProperty(key);
        if (value == null) throw new MissingResourceException("Can't find bundle key " + key, getClass().getName(), key);
        return value;
    }

    public String get(String key) {
        return e(key);
    }
}
