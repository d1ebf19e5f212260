// Stand-in for the libGDX engine: AssetManager. V queues, each O() loads one queued asset through
// its type's (FileHandle) constructor, t returns a loaded asset.
package r.c.a.r;

import com.badlogic.gdx.files.FileHandle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import r.c.a.i;

public class e {
    private final Map<String, Class<?>> queue = new LinkedHashMap<>();
    private final Map<String, Object> assets = new HashMap<>();

    public void V(String path, Class<?> type) {
        queue.put(path, type);
    }

    /**
     * Loads one asset synchronously by reflection, whereas libGDX uses registered loaders, partly
     * on a worker thread.
     */
    public boolean O() {
        Iterator<Map.Entry<String, Class<?>>> next = queue.entrySet().iterator();
        if (next.hasNext()) {
            Map.Entry<String, Class<?>> asset = next.next();
            next.remove();
            try {
                assets.put(asset.getKey(), asset.getValue().getConstructor(FileHandle.class).newInstance(i.e.a(asset.getKey())));
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Couldn't load asset: " + asset.getKey(), ex);
            }
        }
        return d0();
    }

    public boolean d0() {
        return queue.isEmpty();
    }

    public <T> T t(String path, Class<T> type) {
        Object asset = assets.get(path);
        if (!type.isInstance(asset)) throw new RuntimeException("Asset not loaded: " + path);
        return type.cast(asset);
    }

    /**
     * Drops the assets without disposing them, unlike libGDX.
     */
    public void dispose() {
        queue.clear();
        assets.clear();
    }
}
