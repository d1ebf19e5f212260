// Stand-in for the libGDX engine: Texture (only its size, read from the image file; no drawing).
package r.c.a.v;

import com.badlogic.gdx.files.FileHandle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class m {
    private final int width, height;

    public m(FileHandle file) {
        try (InputStream in = file.read()) {
            BufferedImage image = ImageIO.read(in);
            if (image == null) throw new IOException("not an image");
            width = image.getWidth();
            height = image.getHeight();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture " + file.path(), e);
        }
    }

    public int V() {
        return width;
    }

    public int S() {
        return height;
    }
}
