// Stand-in for the libGDX engine: TextureRegionDrawable under its obfuscated name.
package r.c.a.y.a.l;

import com.badlogic.gdx.graphics.g2d.m;

public class k {
    private final m region;

    public k(m region) {
        this.region = region;
    }

    public m q() {
        return region;
    }
}
