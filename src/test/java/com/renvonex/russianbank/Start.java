/*
 * If the main menu has not appeared within 10 s of frames, the cast in await throws and the test
 * fails before anything is printed; otherwise half a second more runs before the screen and the
 * shows list are printed.
 */
package com.renvonex.russianbank;

import com.renvonex.russianbank.core.AppDriver;
import com.renvonex.russianbank.screen.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: AndroidLauncher under Robolectric, frames run until the main menu
 * shows, then the current screen and what it shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        AppDriver app = new AppDriver();
        app.await(MainMenuScreen.class, 10000);
        app.run(500);
        System.out.println("Screen: " + app.screen().getClass().getName());
        System.out.println("Shows: " + app.shows());
    }
}
