// Stand-in for the libGDX engine: Game (the ApplicationListener showing one Screen at a time).
package r.c.a;

public class h {
    private q_2 screen;

    /**
     * libGDX's Game leaves create abstract; here it only calls b, which does nothing unless
     * overridden.
     */
    public void create() {
        b();
    }

    public void b() {
    }

    public void resize(int width, int height) {
        if (screen != null) screen.a(width, height);
    }

    public void render() {
        if (screen != null) screen.render(i.b.getDeltaTime());
    }

    public void pause() {
        if (screen != null) screen.pause();
    }

    public void resume() {
        if (screen != null) screen.resume();
    }

    public void dispose() {
        if (screen != null) screen.hide();
    }

    public void setScreen(q_2 screen) {
        if (this.screen != null) this.screen.hide();
        this.screen = screen;
        if (screen != null) {
            screen.show();
            screen.a(i.b.getWidth(), i.b.getHeight());
        }
    }

    public void d(q_2 screen) {
        setScreen(screen);
    }

    public q_2 getScreen() {
        return screen;
    }
}
