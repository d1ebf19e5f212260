/*
 * Builds the main menu on each show: a title image, a fixed version label, a "logo" image and four
 * Plaque buttons, placed in a table that then fades in. Every clickable actor gets its own
 * listener from createNavListener. That listener compares event.d().z() against the strings given
 * to logo.c0 and to each Plaque's second constructor argument, then opens the matching screen.
 * initialize and update are empty, so repeated show calls each add another table to the stage.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.core.BaseScreen;
import r.c.a.y.a.k.o;

public class MainMenuScreen extends BaseScreen {
	
	public MainMenuScreen(RussianBankGame game) {
		super(game);
	}
	
	/**
	 * Every call returns a new listener with identical routing, so five instances share one
	 * decision chain. A name that matches no branch simply returns false.
	 */
	private r.c.a.y.a.g createNavListener() {
		r.c.a.y.a.g listener = new r.c.a.y.a.g() {
			@Override
			public boolean i(r.c.a.y.a.f event, float x, float y, int pointer,
					int button) {
			
				// Returning early on a null value keeps the equals calls below from throwing a
				// NullPointerException.
				if (event.d().z() == null) {
					return false;
				}
				
				// "logo" is tested with a separate if, outside the else-if chain. Since no later
				// string equals "logo", at most one branch still runs per event.
				if (event.d().z().equals("logo")) {
					r.c.a.i.f.a("http://gamestudio.example");
				}
				
				if (event.d().z().equals("single_btn")) {
					// The mode is stored before the next screen is constructed. The single-player
					// path leaves 789 and the multiplayer path leaves 787.
					RussianBankGame.gameMode = 789;
					game.d(new SinglePlayerScreen(game));
				}
				
				else if (event.d().z().equals("multi_btn")) {
					RussianBankGame.gameMode = 787;
					game.d(new ModeSelectScreen(game));
				}
				
				else if (event.d().z().equals("aboutGame")) {
					game.d(new AboutScreen(game));
				}
				
				else if (event.d().z().equals("exit")) {
					r.c.a.i.a.e();
				}
				
				return false;
			}
			
		};
		return listener;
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
		
		/* ********* definiere GUI ******* */
		String titelID = game.bundle.get("gameTitel");
		// The region name comes from the bundle key "gameTitel", so each bundle can point at its
		// own title region.
		r.c.a.y.a.k.d image = new r.c.a.y.a.k.d(game.getRegion(titelID));
		
		BitmapFont font =  RussianBankGame.assets.t("fonts/HelveticaNeue-34.fnt", BitmapFont.class);
		r.c.a.y.a.k.g.a_2 labelStyle= new r.c.a.y.a.k.g.a_2(font, r.c.a.v.b.g);
		r.c.a.y.a.k.g version = new r.c.a.y.a.k.g("v. 3.0", labelStyle);
		
		r.c.a.y.a.k.d logo = new r.c.a.y.a.k.d(game.getRegion("logo"));
		logo.c0("logo");
		logo.l(createNavListener());
		
		r.c.a.y.a.b single_btn = new Plaque(game.getRegion("single_btn"), "single_btn");
		single_btn.l(createNavListener());
		
		r.c.a.y.a.b multi_btn = new Plaque(game.getRegion("multi_btn"), "multi_btn");
		multi_btn.l(createNavListener());
		
		r.c.a.y.a.b help_btn = new Plaque(game.getRegion("btn_help"), "aboutGame");
		help_btn.l(createNavListener());
		
		r.c.a.y.a.b exit_btn = new Plaque(game.getRegion("btn_exit"), "exit");
		exit_btn.l(createNavListener());
		
		/* *********** erzeuge Layout ************* */
	
		r.c.a.y.a.k.b cell = table.R0(image);
		cell.c(2);
		table.e1();
		
		cell = table.R0(version);
		cell.n(30);
		cell.c(2);
		table.e1();
		
		cell = table.R0(logo);
		cell.h(80, 0, 100, 0);
		cell.c(2);
		table.e1();
		
		cell = table.R0(single_btn);
		cell.e();
		cell.l(90);
		
		cell = table.R0(multi_btn);
		cell.e();
		cell.m(90);
		
		table.e1();
		
		cell = table.R0(help_btn);
		// help and exit use mirrored h() values, (80,0,150,50) and (80,50,150,0), with the 50 on
		// opposite sides, plus a(16) and a(8).
		cell.a(16);
		cell.h(80, 0, 150, 50);
		cell = table.R0(exit_btn);
		cell.a(8);
		cell.h(80, 50, 150, 0);
		table.e1();
		
		stage.M(table);
		
		stage.d0().j(r.c.a.y.a.j.a_2.e(0.15f));
	}
	
	@Override
	public void initialize() {
	}
	
	@Override
	public void update(float dt) {
	}

}
