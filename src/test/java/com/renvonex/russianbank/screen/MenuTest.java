/*
 * Drives the app under Robolectric through AppDriver, with a fresh driver for each test. The tests
 * go from the loading screen into the main menu and out through each menu button. Every test
 * except the loading one first waits for the menu with toMenu. It then taps buttons found by name
 * and checks the screen class that follows. For the logo and exit buttons it checks instead the
 * intent that Robolectric's shadow records and whether the activity is finishing.
 */
package com.renvonex.russianbank.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvonex.russianbank.actors.HelpScreen;
import com.renvonex.russianbank.actors.PulseImage;
import com.renvonex.russianbank.core.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start and the main menu's buttons, each tapped as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Replaced before every test, so no screen or actor state carries over from one test to the
     * next.
     */
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    private void toMenu() {
        // Waits up to 5000 for the main menu, then runs 300 more before any tap; the other tests
        // also run 300 between taps.
        app.await(MainMenuScreen.class, 5000);
        app.run(300);
    }

    @Test
    public void loadingBarPulsesThenMenuShows() {
        assertTrue(app.screen() instanceof LoadingScreen);
        // The loading screen's first actor must be the PulseImage, or the cast throws.
        PulseImage bar = (PulseImage) app.actors().get(0);
        // After a 100 run the loading screen is still up, so the bar is checked while loading is
        // still in progress.
        app.run(100);
        assertTrue(app.screen() instanceof LoadingScreen);
        assertTrue(bar.E() < 2);
        toMenu();
        // Text entries in shows() are matched with their surrounding quotes, as the version label
        // is here, while buttons are matched by bare name.
        assertTrue(app.shows().containsAll(java.util.List.of("single_btn", "multi_btn", "aboutGame", "exit", "\"v. 3.0\"")));
    }

    @Test
    public void singlePlayerOpensTheGame() {
        toMenu();
        app.tap(app.find("single_btn"));
        assertTrue(app.screen() instanceof SinglePlayerScreen);
    }

    @Test
    public void multiplayerModesAndBack() {
        toMenu();
        app.tap(app.find("multi_btn"));
        assertTrue(app.screen() instanceof ModeSelectScreen);
        // Both the mode screen and the connection screen lead back to the main menu through
        // menubtn, and each new screen gets a 300 run before its buttons are tapped.
        app.run(300);
        app.tap(app.find("menubtn"));
        assertTrue(app.screen() instanceof MainMenuScreen);
        app.run(300);
        app.tap(app.find("multi_btn"));
        app.run(300);
        app.tap(app.find("multibtn"));
        assertTrue(app.screen() instanceof ConnectionScreen);
        app.run(300);
        app.tap(app.find("menubtn"));
        app.run(300);
        app.tap(app.find("multi_btn"));
        app.run(300);
        app.tap(app.find("devicebtn"));
        assertTrue(app.screen() instanceof MultiPlayerScreen);
    }

    @Test
    public void helpShowsTheRulesAndExitsToTheMenu() {
        toMenu();
        app.tap(app.find("aboutGame"));
        assertTrue(app.screen() instanceof AboutScreen);
        HelpScreen help = null;
        // If several actors are HelpScreens, the last one found is kept.
        for (r.c.a.y.a.b actor : app.actors()) if (actor instanceof HelpScreen) help = (HelpScreen) actor;
        assertTrue(help.y() > 1000);
        // The rules text is looked up in the game's bundle by key, so this check follows whatever
        // the bundle's wording is.
        assertTrue(app.shows().toString().contains(app.game().bundle.get("descZwang")));
        app.tap(app.find("exit"));
        assertTrue(app.screen() instanceof MainMenuScreen);
    }

    @Test
    public void logoOpensTheStudioPageAndExitCloses() {
        toMenu();
        app.tap(app.find("logo"));
        // Robolectric's shadow records the started activity instead of launching it, so its intent
        // can be read here.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://gamestudio.example", intent.getDataString());
        app.tap(app.find("exit"));
        // Exit finishes the activity instead of switching to another screen.
        assertTrue(app.activity.isFinishing());
    }
}
