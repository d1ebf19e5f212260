/*
 * Shows a PulseImage made from "img/ladebalke.png" and polls RussianBankGame.assets on each
 * update. While assets.d0() is false, update calls assets.O(). Once it turns true, the image is
 * stopped, the game loads its atlas and bundle, and the screen switches to MainMenuScreen.
 */
package com.renvonex.russianbank.screen;

import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.PulseImage;
import com.renvonex.russianbank.core.BaseScreen;
import com.renvonex.russianbank.core.GameApp;

public class LoadingScreen extends BaseScreen {
	
	private boolean loading = true;
	private PulseImage loadingBar;	

	public LoadingScreen(RussianBankGame game) {
		super(game);
	}

	@Override
	public void initialize() {
		
		loadingBar = new PulseImage(new r.c.a.v.m(r.c.a.i.e.a("img/ladebalke.png")));
		loadingBar.p0((stage.e0() - loadingBar.I()) / 2);
		loadingBar.q0((stage.c0() - loadingBar.y()) / 2);
		loadingBar.d0(1);
		loadingBar.start();
		
		stage.M(loadingBar);
		
		// The shared mainGame reference is cleared every time this screen initializes, so nothing
		// stored there survives a pass through loading.
		RussianBankGame.mainGame = null;
	}

	@Override
	public void update(float dt) {
		// Keep loading assets until done, then switch to the main menu once
		if (loading) {
			if (RussianBankGame.assets.d0()) {
				
				loadingBar.U();
				game.loadAtlas();
				game.loadBundle();
				// The flag is cleared before the switch, so a later update call cannot repeat
				// loadAtlas and loadBundle or create a second menu screen.
				loading = false;
				GameApp.switchScreen(new MainMenuScreen(game));
								
			} else {
				RussianBankGame.assets.O();
			}
		}
	}

}
