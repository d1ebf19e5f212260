/*
 * A test helper that starts AndroidLauncher and acts on it only through time and touch. The run
 * method advances the main looper's clock, await and startGame poll the current screen every 50
 * ms, and tap and drag send MotionEvents to the first child of the content view. Actors are
 * gathered by walking the current screen's stage depth first, so find and shows see the same
 * order. Stage points are taken as 720 by 1280 with y up, and touch flips y to the View's pixels.
 */
package com.renvonex.russianbank.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renvonex.russianbank.AndroidLauncher;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.screen.MainMenuScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Runs AndroidLauncher under Robolectric as a user does: frames run by the main looper's clock,
 * taps and drags reach the game's View as MotionEvents.
 */
public class AppDriver {
    public final AndroidLauncher activity;
    private final View view;

    public AppDriver() {
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Every touch goes straight to this first child of the content view.
        view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public BaseScreen screen() {
        return (BaseScreen) activity.getApplicationListener().getScreen();
    }

    public RussianBankGame game() {
        return screen().game;
    }

    /** Runs frames until the screen is of the given class, for at most the given time. */
    public <T> T await(Class<T> type, long millis) {
        // Runs in 50 ms steps, at most millis/50 of them: 5000 gives up to 100. If the type never
        // appears, type.cast throws ClassCastException, so a timeout fails the caller.
        for (long t = 0; t < millis && !type.isInstance(screen()); t += 50) run(50);
        return type.cast(screen());
    }

    /** From the main menu, taps the buttons in turn; the game the last one starts deals with seed 1. */
    public BaseScreen startGame(String... buttons) {
        await(MainMenuScreen.class, 5000);
        for (int n = 0; n < buttons.length; n++) {
            run(300);
            // The seed is set just before the last tap, so random draws made during earlier taps
            // cannot shift the deal.
            if (n == buttons.length - 1) MathUtils.random.setSeed(1);
            tap(find(buttons[n]));
        }
        return screen();
    }

    public List<r.c.a.y.a.b> actors() {
        List<r.c.a.y.a.b> all = new ArrayList<>();
        collect(screen().stage.Z(), all);
        return all;
    }

    /**
     * Pre-order: each actor is added before its children, and children are walked only for an
     * r.c.a.y.a.e.
     */
    private static void collect(Array<r.c.a.y.a.b> actors, List<r.c.a.y.a.b> all) {
        for (int n = 0; n < actors.size; n++) {
            r.c.a.y.a.b actor = actors.get(n);
            all.add(actor);
            if (actor instanceof r.c.a.y.a.e) collect(((r.c.a.y.a.e) actor).getChildren(), all);
        }
    }

    public r.c.a.y.a.b find(String name) {
        // The first match in stage order wins. The error message lists everything shows() returns,
        // to help spot a misspelt name.
        for (r.c.a.y.a.b actor : actors()) if (name.equals(actor.z())) return actor;
        throw new AssertionError("no actor " + name + " in " + shows());
    }

    /** The names of the named actors and the texts of the labels, in stage order. */
    public List<String> shows() {
        List<String> shown = new ArrayList<>();
        for (r.c.a.y.a.b actor : actors()) {
            if (actor.z() != null) shown.add(actor.z());
            if (actor instanceof r.c.a.y.a.k.g) shown.add("\"" + ((r.c.a.y.a.k.g) actor).z0() + "\"");
        }
        return shown;
    }

    /** The actor's centre in stage coordinates. */
    public static float[] centre(r.c.a.y.a.b actor) {
        // Half of I() and y() is added to the sum of J() and L() over the actor and its parents.
        // For example, I()=100 and J()=20 under a parent with J()=300 gives x = 50+20+300 = 370.
        float x = actor.I() / 2, y = actor.y() / 2;
        for (r.c.a.y.a.b a = actor; a != null; a = a.getParent()) {
            x += a.J();
            y += a.L();
        }
        return new float[] {x, y};
    }

    public void tap(r.c.a.y.a.b actor) {
        float[] c = centre(actor);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_UP, c[0], c[1]);
        run(50);
    }

    /** Presses the actor, moves in steps to the stage point and lets go there. */
    public void drag(r.c.a.y.a.b actor, float toX, float toY) {
        float[] c = centre(actor);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Five moves of one fifth each, 20 ms apart, so the last move lands on the target before
        // the release. From x 100 to 600 the moves go to 200, 300, 400, 500 and 600.
        for (int step = 1; step <= 5; step++) {
            run(20);
            touch(MotionEvent.ACTION_MOVE, c[0] + (toX - c[0]) * step / 5, c[1] + (toY - c[1]) * step / 5);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(50);
    }

    /** Touches the View at the pixel that shows the stage point (720x1280, y up). */
    public void touch(int action, float stageX, float stageY) {
        long now = SystemClock.uptimeMillis();
        // x scales by the view's width over 720, while y is flipped from 1280 and scaled by its
        // height over 1280. On a 360x640 view, stage point (720, 0) becomes pixel (360, 640).
        MotionEvent event = MotionEvent.obtain(now, now, action, stageX * view.getWidth() / 720f,
                (1280f - stageY) * view.getHeight() / 1280f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
