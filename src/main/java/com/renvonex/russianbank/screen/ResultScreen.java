/*
 * Shows an end-of-game result built entirely in show; the constructor only stores points and
 * playerSide. playerSide 654 selects the "loserMsg" title in 0xCF2025FF and the "icon_looser"
 * region, while any other value gets "winnerMsg" in r.c.a.v.b.z and "icon_winner". Below them sit
 * a score label, a Counter set to points, and a menu Plaque that calls the ad handler and returns
 * to MainMenuScreen.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.I18NBundle;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Counter;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.core.BaseScreen;
import r.c.a.y.a.k.o;

public class ResultScreen extends BaseScreen {
	
	private int playerSide;
	private int points;
	private r.c.a.y.a.k.g titleLabel;
	private Counter pointsBadge;

	/**
	 * The order here is points then playerSide, the reverse of WinScreen. Both are int, so swapped
	 * arguments at a call site still compile.
	 */
	public ResultScreen(RussianBankGame game, int points, int playerSide) {
		super(game);
		this.points = points;
		this.playerSide = playerSide;
	}
	
	@Override
	public void initialize() {
	}

	@Override
	public void show() {
		super.show();
		// The root starts transparent and fades in at the end
		stage.d0().w().d = 0f;
		System.out.println("Menu Screen"); 
		// Create the ui table 
		o table = new o();
		table.Q0(true);
		
		BitmapFont font = RussianBankGame.assets.t("fonts/LuckiestGuy-60.fnt", BitmapFont.class);
		
		// The title text comes from the "i18n/Bundle" I18NBundle in the asset store, while the
		// score label below reads game.bundle.
		String gameinfoTxt = RussianBankGame.assets.t("i18n/Bundle", I18NBundle.class).get(playerSide==654?"loserMsg":"winnerMsg");
		r.c.a.v.b fontColor = playerSide == 654? new r.c.a.v.b(0xCF2025FF): r.c.a.v.b.z; 
		
		r.c.a.y.a.k.g.a_2 infoLabelStyle = new r.c.a.y.a.k.g.a_2(font, fontColor); 
		titleLabel = new r.c.a.y.a.k.g(gameinfoTxt, infoLabelStyle);
		
		String iconName;
		if (playerSide == 654) {
			iconName = "icon_looser";
		} else {
			iconName = "icon_winner";
		}
		
		r.c.a.y.a.k.d icon = new r.c.a.y.a.k.d(game.getRegion(iconName));
		
		
		font =  RussianBankGame.assets.t("fonts/futura56.fnt", BitmapFont.class);
		pointsBadge = new Counter(game.getRegion("points_bg"), font);
		pointsBadge.setCount(points);
		
		// This check uses 656, not 654. A side that is neither value gets the winner title and
		// icon together with the "kiscore" label.
		if (playerSide == 656) {
			// Tracing two cases: side 656 gives "winnerMsg", "icon_winner" and "yourScore". Side
			// 654 gives "loserMsg", "icon_looser" and "kiscore".
			gameinfoTxt = game.bundle.get("yourScore");
		} else {
			gameinfoTxt = game.bundle.get("kiscore");
		}
		
		font =  RussianBankGame.assets.t("fonts/HelveticaNeue-34.fnt", BitmapFont.class);
		r.c.a.y.a.k.g.a_2 labelStyle= new r.c.a.y.a.k.g.a_2(font, r.c.a.v.b.g);
		r.c.a.y.a.k.g winScoreLabel = new r.c.a.y.a.k.g(gameinfoTxt, labelStyle);
		
		
		r.c.a.y.a.b okButton = new Plaque(game.getRegion("btn_menu_round"), "menuRound");
		okButton.l(new r.c.a.y.a.g() {
			@Override
			public boolean i(r.c.a.y.a.f event, float x, float y, int pointer,
					int button) {
				// Only presses whose pointer is 0 or lower reach the ad handler and the screen
				// change; every higher pointer index is ignored.
				if(pointer > 0){
					return false;
				}
				// onEvent runs before the new MainMenuScreen is handed to game.d on every accepted
				// press.
				RussianBankGame.adHandler.onEvent();
				game.d(new MainMenuScreen(game));
				
				return false;
			}
		});
		

		
		// Each actor is followed by table.e1(), and only the icon, score label and button get h()
		// margins.
		table.R0(titleLabel);
		table.e1();
		table.R0(icon).h(70, 0, 50, 0);
		table.e1();
		table.R0(winScoreLabel).h(0, 0, 20, 0);
		table.e1();
		table.R0(pointsBadge);
		table.e1();
		table.R0(okButton).h(150, 0, 150, 0);
		table.e1();
		stage.M(table);
		
				
		stage.d0().j(r.c.a.y.a.j.a_2.e(0.15f));
	}
	
	@Override
	public void update(float dt) {
	}

}
