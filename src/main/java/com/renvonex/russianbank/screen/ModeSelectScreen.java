/*
 * Builds the multiplayer mode menu directly from the constructor. It has a "playerMulti" title
 * label, two text Plaques named "devicebtn" and "multibtn" via c0, and a "menubtn" Plaque. One
 * listener attached through stage.N routes on event.d().z() to MultiPlayerScreen, ConnectionScreen
 * or MainMenuScreen, and initialize and update stay empty.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.core.BaseScreen;
import r.c.a.y.a.k.o;

public class ModeSelectScreen extends BaseScreen {

	public ModeSelectScreen(RussianBankGame game) {
		super(game);
		// buildMenu runs inside the constructor right after super(game), so it depends on the
		// BaseScreen constructor having already set stage. It runs once per instance rather than
		// on each show.
		buildMenu();
	}

	@Override
	public void initialize() {
		
	}

	@Override
	public void update(float dt) {
		
	}

	private void buildMenu() {
		
		// The root starts transparent and fades in at the end
		stage.d0().w().d = 0f;
		System.out.println("Menu Screen"); 
		// Create the ui table 
		o table = new o();
		table.Q0(true);
		
		
		BitmapFont font =  RussianBankGame.assets.t("fonts/LuckiestGuy-60.fnt", BitmapFont.class);
		r.c.a.y.a.k.g.a_2 labelStyle = new r.c.a.y.a.k.g.a_2(font, r.c.a.v.b.z);
		r.c.a.y.a.k.g player = new r.c.a.y.a.k.g(game.bundle.get("playerMulti"), labelStyle);

		r.c.a.y.a.b handyButton = new Plaque(game.getRegion("btn_handy"), game.getFont("HelveticaNeue-34"), game.bundle.get("multiModeDevice"));
		// The strings passed to c0 here, and the second argument of menuButton's Plaque, are
		// exactly the values the listener's equals checks expect.
		handyButton.c0("devicebtn");
		r.c.a.y.a.b wifiButton = new Plaque(game.getRegion("btn_wifi"), game.getFont("HelveticaNeue-34"), game.bundle.get("devicewifi"));
		wifiButton.c0("multibtn");
		Plaque menuButton = new Plaque(game.getRegion("btn_menu_round"), "menubtn");

		table.e1();
		table.R0(player).c(2);
		table.e1().h(300, 0, 100, 0);
		table.R0(handyButton).m(50);
		table.R0(wifiButton).l(50);
		table.e1().k(300);
		table.R0(menuButton).c(2);

		stage.M(table);
		stage.d0().j(r.c.a.y.a.j.a_2.e(0.15f));

		// A single listener instance is added through stage.N instead of one per button as in
		// MainMenuScreen. Its null check returns false for any event whose d().z() is null.
		stage.N(createMenuListener());	
		
		
	}
	
	private r.c.a.y.a.g createMenuListener() {
		r.c.a.y.a.g listener = new r.c.a.y.a.g() {
			@Override
			public boolean i(r.c.a.y.a.f event, float x, float y, int pointer, int button) {
			
				if (event.d().z() == null) {
					return false;
				}
				
				if (event.d().z().equals("devicebtn")) {
					game.d(new MultiPlayerScreen(game));
				}
				else if (event.d().z().equals("multibtn")) {
					game.d(new ConnectionScreen(game));
				}
				else if (event.d().z().equals("menubtn")) {
					game.d(new MainMenuScreen(game));
				}
				
				return false;
			}
		};
		return listener;
	}



}
