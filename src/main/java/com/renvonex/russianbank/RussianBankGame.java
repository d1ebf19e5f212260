/*
 * Game class that owns the shared assets and the sound helper. create builds the e container,
 * passes every asset path and type to V, then switches to LoadingScreen. loadBundle, loadAtlas,
 * getFont and playSound read assets back through t, using the same path strings given to V. Static
 * fields share the assets, the atlas, the sound flag, the game mode and the ad Callback with other
 * classes.
 */
package com.renvonex.russianbank;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.I18NBundle;
import com.renvonex.russianbank.callback.Callback;
import com.renvonex.russianbank.core.GameApp;
import com.renvonex.russianbank.screen.LoadingScreen;

import r.c.a.q_2;
import r.c.a.r.e;
import r.c.a.v.m;

public class RussianBankGame extends GameApp {
	/**
	 * Null until create runs, so static helpers such as playSound must not be called before then.
	 */
	public static e assets;
	public I18NBundle bundle;
	/**
	 * Static, so the callback from the most recently built game is the one every caller sees.
	 */
	public static Callback adHandler;

	// Atlas
	public static TextureAtlas atlas;

	// Sound
	public static boolean soundEnabled = true;

	// Game state
	public static boolean paused;

	// 789 against the computer, 787 two players
	public static int gameMode = 789;

	// Screens
	public static q_2 mainGame;

	public RussianBankGame(Callback callback){
		adHandler = callback;
	}

	/**
	 * Each path here must match, character for character, the string used with t further down;
	 * renaming a file means changing both places.
	 */
	private void loadAssets(){
		assets.V("atlas/atlas.txt", TextureAtlas.class);
		assets.V("img/layout.jpg", m.class);
		assets.V("i18n/Bundle", I18NBundle.class);
		assets.V("fonts/OpenSans-40.fnt", BitmapFont.class);
		assets.V("fonts/HelveticaNeue-34.fnt", BitmapFont.class);
		assets.V("fonts/futura56.fnt", BitmapFont.class);
		assets.V("fonts/LuckiestGuy-60.fnt", BitmapFont.class);

		// audio
		assets.V("sounds/riffle.mp3", r.c.a.s.b.class);
		assets.V("sounds/flip.mp3", r.c.a.s.b.class);
		assets.V("sounds/schieben.mp3", r.c.a.s.b.class);
		assets.V("sounds/playerChange.mp3", r.c.a.s.b.class);
		assets.V("sounds/correct.mp3", r.c.a.s.b.class);
		assets.V("sounds/wrong.mp3", r.c.a.s.b.class);
		assets.V("sounds/false.mp3", r.c.a.s.b.class);
		assets.V("sounds/winner.mp3", r.c.a.s.b.class);
		assets.V("sounds/game-over.mp3", r.c.a.s.b.class);
	}

	/**
	 * Names are matched exactly and names with no case are ignored. For example, "shuffle" plays
	 * riffle.mp3 and "lost" plays game-over.mp3. A null name throws NullPointerException, but only
	 * when sound is enabled, because the switch is skipped otherwise.
	 */
	public static void playSound(final String sound){
		if (soundEnabled) {
			switch (sound) {
				case "shuffle":
					assets.t("sounds/riffle.mp3", r.c.a.s.b.class).play();
					break;
				case "correct":
					// This is the one case that calls q with 0.4f instead of play.
					assets.t("sounds/correct.mp3", r.c.a.s.b.class).q(0.4f);
					break;
				case "drehen":
					assets.t("sounds/flip.mp3", r.c.a.s.b.class).play();
					break;
				case "wrong":
					assets.t("sounds/wrong.mp3", r.c.a.s.b.class).play();
					break;

				case "playerChange":
					assets.t("sounds/playerChange.mp3", r.c.a.s.b.class).play();
					break;

				case "schieben":
					assets.t("sounds/schieben.mp3", r.c.a.s.b.class).play();
					break;

				case "false":
					assets.t("sounds/false.mp3", r.c.a.s.b.class).play();
					break;

				case "winner":
					assets.t("sounds/winner.mp3", r.c.a.s.b.class).play();
					break;

				case "lost":
					assets.t("sounds/game-over.mp3", r.c.a.s.b.class).play();
					break;
			}
		}
	}

	@Override
	public void create() {
		super.create();

		// Built here and not in a field initializer, so each create gets a new container.
		assets = new e();

		loadAssets();

		GameApp.switchScreen(new LoadingScreen(this));
	}

	@Override
	public void dispose() {
		super.dispose();

		assets.dispose();
		// atlas is set only by loadAtlas, so it can still be null when the game is disposed.
		if (atlas != null) {
			atlas.dispose();
		}

		System.out.println("Game DISPOSE");
	}

	public void loadBundle() {
		bundle = assets.t("i18n/Bundle", I18NBundle.class);
	}

	public void loadAtlas() {
		atlas = assets.t("atlas/atlas.txt", TextureAtlas.class);
	}

	/**
	 * Builds the path from the short name, for example "futura56" gives "fonts/futura56.fnt",
	 * which matches an entry in loadAssets.
	 */
	public BitmapFont getFont(String font) {
		return assets.t(("fonts/" + font + ".fnt"), BitmapFont.class);
	}

	/**
	 * Reads the static atlas, so loadAtlas must have run first or this throws
	 * NullPointerException.
	 */
	public com.badlogic.gdx.graphics.g2d.m getRegion(String region){
		return atlas.f(region);
	}
}
