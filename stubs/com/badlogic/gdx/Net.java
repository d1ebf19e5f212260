// Stand-in for the libGDX engine: Net (Gdx.net); `a` is openURI(uri).
package com.badlogic.gdx;

public interface Net {
    boolean a(String uri);
}
