// Stand-in for the libGDX engine: Screen under its obfuscated name (b = render, a = resize).
package r.c.a;

public interface q_2 {
    void show();

    void hide();

    void pause();

    void resume();

    void b(float delta);

    void a(int width, int height);

    default void render(float delta) {
        b(delta);
    }
}
