// Stand-in for the libGDX engine: scene2d InputListener (real name), bridged from the
// obfuscated listener's i/j/k.
package com.badlogic.gdx.scenes.scene2d;

public class InputListener extends r.c.a.y.a.g {
    @Override
    public boolean i(r.c.a.y.a.f event, float x, float y, int pointer, int button) {
        return touchDown((InputEvent) event, x, y, pointer, button);
    }

    @Override
    public void j(r.c.a.y.a.f event, float x, float y, int pointer) {
        touchDragged((InputEvent) event, x, y, pointer);
    }

    @Override
    public void k(r.c.a.y.a.f event, float x, float y, int pointer, int button) {
        touchUp((InputEvent) event, x, y, pointer, button);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
