/*
 * Builds a static about page once in initialize, and update does nothing per frame. A HelpScreen
 * content actor is wrapped in a container styled with the "scrollbg" and "knob" regions. Two
 * "bgBlank" panels take their size and position from that container. An "exit" Plaque hands
 * control back to a new MainMenuScreen, and every actor is added to the inherited stage.
 */
package com.renvonex.russianbank.screen;

import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.HelpScreen;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.core.BaseScreen;

public class AboutScreen extends BaseScreen {

	public AboutScreen(RussianBankGame game) {
		super(game);
	}

	@Override
	public void initialize() {
		r.c.a.y.a.l.k knobHori = new r.c.a.y.a.l.k(game.getRegion("knob"));
		
		
		
		HelpScreen helpContent = new HelpScreen();
		
		
		
		r.c.a.y.a.l.k scrollbg = new r.c.a.y.a.l.k(game.getRegion("scrollbg"));
			
		// Only the last two style slots are filled, with the background and knob regions; the
		// first three stay null.
		r.c.a.y.a.k.j.d scrollStyle = new r.c.a.y.a.k.j.d(
				null,
				null,
				null,
				scrollbg,
				knobHori);
		
		r.c.a.y.a.k.j help = new r.c.a.y.a.k.j(helpContent, scrollStyle);
		help.k0(646, 950);
		help.m1(true, false);
		help.p0((stage.e0()- help.I()) / 2);
		help.q0(250);
		help.l1(true);
		
		
		
		stage.M(help);
		
		
		
		r.c.a.y.a.b window = new r.c.a.y.a.k.d(game.getRegion("bgBlank"));
		// window reads its numbers from help here, after help was configured above. If help's size
		// or position were changed later, window and windowMain would keep the old values.
		window.k0(help.I(), help.y());
		window.Z(new r.c.a.v.b(0x1C1C1CFF));
		window.f0(help.J(), help.L());
		
		stage.M(window);
		
		r.c.a.y.a.b windowMain = new r.c.a.y.a.k.d(game.getRegion("bgBlank"));
		// windowMain reaches 4 beyond window on every side, framing it.
		windowMain.k0(window.I() + 8, help.y() + 8);
		windowMain.Z(new r.c.a.v.b(0x0284BDFF));
		windowMain.f0(window.J() - 4, window.L() - 4);

		stage.M(windowMain);
		
		window.u0();
		help.u0();
		
		
		r.c.a.y.a.b exitBtn = new Plaque(game.getRegion("btn_exitleft"), "exit");
		exitBtn.f0((stage.e0()- exitBtn.I()) / 2, 120);
		exitBtn.l(new r.c.a.y.a.g() {
			@Override
			public boolean i(r.c.a.y.a.f event, float x, float y, int pointer,
					int button) {
				
				// Each press builds a fresh MainMenuScreen and passes it to game.d.
				game.d(new MainMenuScreen(game));
				return false;
			}
		});
		
		
		stage.M(exitBtn);
		
		
	}

	/**
	 * Nothing is refreshed per frame because the page never changes after initialize.
	 */
	@Override
	public void update(float dt) {
	}

}
