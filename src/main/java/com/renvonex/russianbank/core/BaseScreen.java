/*
 * Abstract screen base that owns a stage drawn through a fixed 720 by 1280 viewport and camera,
 * and leaves initialize and update to subclasses. The constructor calls initialize after game,
 * camera, viewport and stage are set. Subclass field initializers have not yet run at that point.
 * show and hide add and remove both this object and the stage on the shared input multiplexer, and
 * every boolean override here returns false. createDialog must run before hideDialog or
 * showDialogText, which use the dialog field without a null check.
 */
package com.renvonex.russianbank.core;

import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Bubble;
import com.renvonex.russianbank.screen.ConnectionScreen;

import r.c.a.i;
import r.c.a.m;
import r.c.a.n;
import r.c.a.q_2;
import r.c.a.v.j;
import r.c.a.y.a.h;
import r.c.a.y.a.j.a_2;

/**
 * Base screen.
 */
public abstract class BaseScreen implements q_2, n {
    protected RussianBankGame game;
    protected h stage;
    protected com.badlogic.gdx.utils.v0.a_2 viewport;
    private j camera;
    private boolean disconnected = false;
    private Bubble dialog;

    public BaseScreen(RussianBankGame game) {
        this.game = game;
        // Scale using fixed dimensions.
        this.camera = new j(720.0f, 1280.0f);
        // The 720 by 1280 size appears for both camera and viewport and again as 720 in
        // showDialogText, so changing the world size means changing all of them.
        this.viewport = new com.badlogic.gdx.utils.v0.a_2(720.0f, 1280.0f, camera);
        this.stage = new h(viewport);
        initialize();
    }

    public abstract void initialize();

    @Override
    public void show() {
        m multiplexer = (m)i.d.b();
        multiplexer.a(this);
        multiplexer.a(stage);
    }

    @Override
    public void hide() {
        m multiplexer = (m)i.d.b();
        multiplexer.b(this);
        multiplexer.b(stage);
        System.out.println("HIDE ");
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    /**
	 * Render-Update-Cycle.
	 *
	 * <p>
	 * Applies the projection, clears the screen and runs the update-logic
	 * for the current screen between the two stage calls.
	 * </p>
	 * 
	 * @param delta
	 *            is the time between this frame and the last frame in seconds
	 */
    @Override
    public void b(float delta) {
        camera.c();
        stage.a0().J(camera.f);
    
        // Dark grey (28/255), fully opaque.
        i.g.F(0.10980392f, 0.10980392f, 0.10980392f, 1.0f);
        // color buffer bit
        i.g.p(16384);

        stage.K();
        update(delta);
        stage.V();
    }

    public abstract void update(float delta);

    @Override
    public void a(int width, int height) {
        viewport.n(width, height, true);
		camera.c();
    }

    @Override
    public boolean n(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean f(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean e(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean g(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean o(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean t(int keyCode) {
        return false;
    }

	@Override
	public boolean u(int keyCode) {
		return false;
	}

	@Override
	public boolean x(char character) {
		return false;
    }

    
    /**
     * Creates a new ConnectionScreen on every call and sets its status before game.d receives it.
     */
    protected void showPopup(String msg, r.c.a.v.b color) {
        ConnectionScreen screen = new ConnectionScreen(game);
        screen.setStatus(msg, color);
        game.d(screen);
    }

    /**
     * The Bubble gets the stage's e0() minus 30 and 250 as its size arguments. f0 gives it the
     * -2000, -1000 pair, the same pair hideDialog ends with, before it is added to the stage.
     */
    protected void createDialog() {
        com.badlogic.gdx.graphics.g2d.m reg = game.getRegion("bgBlank");
        com.badlogic.gdx.graphics.g2d.BitmapFont font = game.getFont("HelveticaNeue-34");
        dialog = new Bubble(reg, font, 
            stage.e0() - 30, 250);

        dialog.d0(1);
        dialog.f0(-2000, -1000);
        stage.M(dialog);
    }

    protected void hideDialog() {
        // The three actions run in the listed order, and the last one passes the same -2000, -1000
        // pair createDialog gives f0.
        r.c.a.y.a.j.m seqAction = new r.c.a.y.a.j.m(a_2.m(1.1f, 1.1f, .15f),
            a_2.m(.5f, .5f, .15f),
            a_2.h(-2000f, -1000f)
        );
        dialog.j(seqAction);
    }

    protected void showDialogText(String text, r.c.a.v.b color) {
        // Example for the x argument below: a dialog whose I() is 500 gets (720 - 500) / 2 = 110,
        // while y stays fixed at 700.
        dialog.u0();
        dialog.setTextColored(text, color);

		dialog.i0(0.5f);
        // This centres the dialog on the 720 wide view.
        dialog.f0((720.0f - dialog.I()) / 2.0f, 700.0f);
        dialog.j(a_2.m(1.1f, 1.1f, .15f));
        dialog.j(a_2.b(a_2.m(1.0f, 1.0f, .10f)));
    }
}
