// Stand-in for the libGDX engine: InputProcessor under its obfuscated name.
package r.c.a;

public interface n {
    boolean n(int screenX, int screenY);

    boolean f(float amountX, float amountY);

    boolean e(int screenX, int screenY, int pointer, int button);

    boolean o(int screenX, int screenY, int pointer, int button);

    boolean g(int screenX, int screenY, int pointer);

    boolean t(int keycode);

    boolean u(int keycode);

    boolean x(char character);
}
