// Stand-in for the libGDX engine: Sound. Nothing is heard; `plays` counts play()/q(volume) calls.
package r.c.a.s;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStream;

public class b {
    public int plays;

    public b(FileHandle file) {
        try (InputStream in = file.read()) {
            if (in.read() < 0) throw new IOException("empty file");
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound " + file.path(), e);
        }
    }

    public long play() {
        return q(1f);
    }

    /**
     * Ignores the volume, and the returned id is just the running count.
     */
    public long q(float volume) {
        return ++plays;
    }
}
