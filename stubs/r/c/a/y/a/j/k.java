// Stand-in for the libGDX engine: RunnableAction under its obfuscated name (i = setRunnable).
package r.c.a.y.a.j;

public class k extends r.c.a.y.a.a_2 {
    private Runnable runnable;
    private boolean ran;

    public void i(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean act(float delta) {
        if (!ran) {
            ran = true;
            runnable.run();
        }
        return true;
    }

    @Override
    public void restart() {
        ran = false;
    }
}
