// Stand-in for the libGDX engine: scene2d Image under its obfuscated name; sized by its region or texture.
package r.c.a.y.a.k;

public class d extends r.c.a.y.a.b {
    private r.c.a.y.a.l.k drawable;

    public d(com.badlogic.gdx.graphics.g2d.m region) {
        drawable = new r.c.a.y.a.l.k(region);
        k0(region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * Unlike libGDX, no drawable is made from the texture, so x0 gives null for an image built
     * this way.
     */
    public d(r.c.a.v.m texture) {
        k0(texture.V(), texture.S());
    }

    public r.c.a.y.a.l.k x0() {
        return drawable;
    }

    public void y0(r.c.a.y.a.l.k drawable) {
        this.drawable = drawable;
    }
}
