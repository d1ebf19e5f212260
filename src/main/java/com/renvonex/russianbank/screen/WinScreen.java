/*
 * Announces the winner of a game with a "winneris" title, a "kranz" Plaque carrying a
 * side-specific icon, the "yourScore" label, a Counter set to points, and a menu Plaque. As in
 * ResultScreen, the constructor only stores values and show builds the table and starts the fade.
 * A menu press with pointer 0 calls the ad handler, then returns to MainMenuScreen.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.I18NBundle;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Counter;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.core.BaseScreen;
import r.c.a.y.a.k.o;

public class WinScreen extends BaseScreen {
	
	private r.c.a.y.a.k.g titleLabel;
	private Counter pointsBadge;
	private int points;
	private int playerSide;
	
	/**
	 * The order is playerSide then points, the reverse of ResultScreen's constructor. Both are
	 * int, so the compiler cannot catch a swap.
	 */
	public WinScreen(RussianBankGame game, int playerSide, int points) {
		super(game);
		this.playerSide = playerSide;
		this.points = points;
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
		
		String gameinfoTxt = RussianBankGame.assets.t("i18n/Bundle", I18NBundle.class).get("winneris");
		// The title colour stays r.c.a.v.b.z whatever the side, unlike ResultScreen's red for side
		// 654.
		r.c.a.v.b fontColor = r.c.a.v.b.z; 
		
		r.c.a.y.a.k.g.a_2 infoLabelStyle = new r.c.a.y.a.k.g.a_2(font, fontColor); 
		titleLabel = new r.c.a.y.a.k.g(gameinfoTxt, infoLabelStyle);
		
		String iconName;
		// Side 654 shows "icon_redman1"; every other value, including 656, shows "icon_greenman".
		if (playerSide == 654) {
			iconName = "icon_redman1";
		} else {
			iconName = "icon_greenman";
		}
		
		Plaque kranzPlaque = new Plaque(game.getRegion("kranz"), "kranz");
		// The player icon is added onto the kranz Plaque instead of getting its own cell, so
		// wreath and icon share one table cell.
		kranzPlaque.addIcon(game.getRegion(iconName));
		
		font =  RussianBankGame.assets.t("fonts/futura56.fnt", BitmapFont.class);
		pointsBadge = new Counter(game.getRegion("points_bg"), font);
		pointsBadge.setCount(points);
		
		gameinfoTxt = game.bundle.get("yourScore");
		font =  RussianBankGame.assets.t("fonts/HelveticaNeue-34.fnt", BitmapFont.class);
		r.c.a.y.a.k.g.a_2 labelStyle= new r.c.a.y.a.k.g.a_2(font, r.c.a.v.b.g);
		r.c.a.y.a.k.g winScoreLabel = new r.c.a.y.a.k.g(gameinfoTxt, labelStyle);
		
		
		r.c.a.y.a.b okButton = new Plaque(game.getRegion("btn_menu_round"), "menuRound");
		okButton.l(new r.c.a.y.a.g() {
			@Override
			public boolean i(r.c.a.y.a.f event, float x, float y, int pointer,
					int button) {
				// As in ResultScreen, any pointer above 0 returns before the ad handler and the
				// screen change.
				if(pointer > 0){
					return false;
				}
				
				RussianBankGame.adHandler.onEvent();
				game.d(new MainMenuScreen(game));
				
				return false;
			}
		});
		

		
		table.R0(titleLabel);
		table.e1();
		table.R0(kranzPlaque).g(80);
		table.e1();
		table.R0(winScoreLabel).h(0, 0, 20, 0);
		table.e1();
		table.R0(pointsBadge);
		table.e1();
		// The button margins here are 130 and 120, where ResultScreen uses 150 and 150; the wreath
		// cell gets g(80) instead of an h() margin.
		table.R0(okButton).h(130, 0, 120, 0);
		table.e1();
		stage.M(table);
		
				
		stage.d0().j(r.c.a.y.a.j.a_2.e(0.15f));
	}
	
	@Override
	public void update(float dt) {
	}
	
}
