// Stand-in for the libGDX engine: Gdx (the statics the backend sets) under its obfuscated name.
package r.c.a;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.GL20;

public class i {
    public static Application a;
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static Net f;
    public static GL20 g;
}
