/*
 * Shows the connection setup screen: a title, a notice, two Plaque buttons that lead to
 * ServerScreen or ClientScreen, a status label and a round menu button. The constructor runs
 * buildUi, so the whole stage is built once per instance. One InputListener added to the stage
 * handles every button touch by comparing the touched Plaque's id string. Other code can rewrite
 * the status line through setStatus. The Server and Client fields are stopped, when non-null, from
 * the menu branch and from hide.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.core.BaseScreen;

public class ConnectionScreen extends BaseScreen {

	/**
	 * Set in buildUi, which the constructor runs, so setStatus can rely on it from construction
	 * on.
	 */
	private Label statusLabel;
	private Server serverConnection = null;
	private Client clientConnection = null;

    public ConnectionScreen(RussianBankGame game) {
        super(game);
		buildUi();
    }

	private void buildUi() {
		stage.d0().w().d = 0f;
		Label.LabelStyle labelStyle;
		Label label;

		BitmapFont titleFont = RussianBankGame.assets.t("fonts/OpenSans-40.fnt", BitmapFont.class);
		labelStyle = new Label.LabelStyle(titleFont, Color.z);
		label = new Label(game.bundle.e("connectionSetup"), labelStyle);
		label.f0(centerX(label), 1150);
		stage.M(label);

		BitmapFont font = RussianBankGame.assets.t("fonts/HelveticaNeue-34.fnt", BitmapFont.class);
		labelStyle = new Label.LabelStyle(font, Color.f);

		label = new Label(game.bundle.e("connectNotice"), labelStyle);
		label.F0(true);
		label.B0(1);
		label.k0(600, 370);
		label.f0(centerX(label), 800);
		stage.M(label);

		Plaque menuButton = new Plaque(game.getRegion("single_btn"), game.getFont("HelveticaNeue-34"), game.bundle.e("playerGreen"));
		// The id strings given here and to the round menu Plaque must match the ones the listener
		// compares, or a touch on that button does nothing.
		menuButton.c0("serverbtn");
		menuButton.f0(centerX(menuButton) - 150, 500);
		stage.M(menuButton);

		menuButton = new Plaque(game.getRegion("singlered_btn"), game.getFont("HelveticaNeue-34"), game.bundle.e("playerRed"));
		menuButton.c0("clientbtn");
		menuButton.f0(centerX(menuButton) + 150, 500);
		stage.M(menuButton);

		labelStyle = new Label.LabelStyle(font, Color.v);
		statusLabel = new Label("", labelStyle);
        statusLabel.k0(stage.e0() - 100, 50f);
		statusLabel.F0(true);
		statusLabel.B0(1);
		statusLabel.f0(centerX(statusLabel), 400);
		stage.M(statusLabel);

		menuButton = new Plaque(game.getRegion("btn_menu_round"), "menubtn");
		menuButton.f0(centerX(menuButton), 150);
		stage.M(menuButton);

		stage.d0().j(Actions.e(.15f));
		// A single stage-level listener serves all three Plaques rather than one listener per
		// button.
		stage.N(createButtonListener());
	}

	private InputListener createButtonListener() {
        return new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Checking z() for null first keeps the equals calls below from running on a null
                // id; touches on actors without one are ignored.
                if (event.d().z() == null) return false;
                if (event.d() instanceof Plaque) {
                    Plaque source = (Plaque) event.d();
                    if (!source.isEnabled()) return false;
                    if (source.z().equals("serverbtn")) {
						game.d(new ServerScreen(game));
                    } else if (source.z().equals("clientbtn")) {
						game.d(new ClientScreen(game));
                    } else if (source.z().equals("menubtn")) {
						if (serverConnection != null) {
							serverConnection.stop();
						}
						RussianBankGame.adHandler.onEvent();
						game.d(new MainMenuScreen(game));
                    }
                }
                // Returning false tells scene2d this listener wants no further events for the
                // touch, so every action here happens on touch down.
                return false;
            }
        };
    }

	private float centerX(Actor actor) {
		// Example: if stage.e0() returns 720 and actor.I() returns 200, the result is (720 - 200)
		// / 2 = 260; buildUi shifts this by 150 either way for the two player buttons.
		return (stage.e0() - actor.I()) / 2f;
	}

	public void setStatus(String status, Color color) {
		// The color is assigned before the text, and the one label is shared, so each call
		// replaces whatever an earlier call showed.
		statusLabel.y0().b = color;
		statusLabel.E0(status);
	}

    @Override
    public void initialize() {
    }

    @Override
    public void update(float delta) {
    }

	@Override
	public void hide() {
		super.hide();
		// Both connections are stopped whenever hide runs, so the cleanup does not depend on
		// leaving through the menu button.
		if (serverConnection != null) {
			serverConnection.stop();
		}
		if (clientConnection != null) {
			clientConnection.stop();
		}
	}
}
