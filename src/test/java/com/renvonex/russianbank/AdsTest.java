/*
 * Runs the game through AppDriver and checks its ads. A loaded banner must sit at the bottom of
 * the last layout in the content view, and an interstitial must show each time a screen is left
 * for the main menu. Shows are counted in captured standard output as occurrences of INTERSTITIAL
 * OPEN, and the real System.out is restored in finally even when an assertion fails.
 */
package com.renvonex.russianbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvonex.russianbank.core.AppDriver;
import com.renvonex.russianbank.screen.ConnectionScreen;
import com.renvonex.russianbank.screen.MainMenuScreen;
import com.renvonex.russianbank.screen.ResultScreen;
import com.renvonex.russianbank.screen.SinglePlayerScreen;
import com.renvonex.russianbank.screen.WinScreen;
import com.yodo1.mas.banner.Yodo1MasBannerAdView;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom banner at start, and the interstitial that leaving a screen asks for. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private int opened() {
        // A split limit of -1 keeps trailing empty pieces, so pieces minus one equals the number
        // of occurrences even at the end of the text; "xINTERSTITIAL OPEN" gives two pieces, so 1.
        return out.toString().split("INTERSTITIAL OPEN", -1).length - 1;
    }

    /**
     * Runs 500 ms of frames, taps the named actor and expects the main menu. Exactly one more show
     * is expected, and the next interstitial must already be loaded again.
     */
    private void leave(AppDriver app, String button, int openedBefore) {
        app.run(500);
        app.tap(app.find(button));
        app.run(100);
        assertTrue(app.screen() instanceof MainMenuScreen);
        assertEquals(openedBefore + 1, opened());
        assertTrue(Yodo1MasInterstitialAd.getInstance().isLoaded());
    }

    @Test
    public void bannerAtTheBottomAndAnInterstitialEachTimeAScreenIsLeft() {
        PrintStream console = System.out;
        // Autoflush makes each println reach the buffer before opened reads it.
        System.setOut(new PrintStream(out, true));
        try {
            AppDriver app = new AppDriver();
            app.await(MainMenuScreen.class, 5000);
            ViewGroup content = app.activity.findViewById(android.R.id.content);
            // The banner's frame is taken as the content view's last child, and the banner as that
            // frame's first child.
            RelativeLayout frame = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
            Yodo1MasBannerAdView banner = (Yodo1MasBannerAdView) frame.getChildAt(0);
            assertEquals(Gravity.BOTTOM, frame.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
            assertTrue(banner.isLoaded());
            assertTrue(Yodo1MasInterstitialAd.getInstance().isLoaded());

            RussianBankGame game = app.game();
            // Each of four screens is passed to game.d and then left through its own menu button,
            // and the running show count is passed in each time.
            game.d(new ResultScreen(game, 510, 656));
            leave(app, "menuRound", 0);
            game.d(new WinScreen(game, 654, 400));
            leave(app, "menuRound", 1);
            game.d(new SinglePlayerScreen(game));
            leave(app, "btn_menu", 2);
            game.d(new ConnectionScreen(game));
            leave(app, "menubtn", 3);

            // Right after a show the next ad is not loaded yet: that request is dropped.
            app.activity.onEvent();
            // Running a single task lets the first request show an ad before the second arrives.
            // The second finds no loaded ad, so the total stays at five rather than six.
            shadowOf(Looper.getMainLooper()).runOneTask();
            app.activity.onEvent();
            app.run(100);
            assertEquals(5, opened());
        } finally {
            System.setOut(console);
        }
    }
}
