/*
 * Drives ContentLauncher's static click and parental-gate entry points inside a Robolectric
 * activity, then checks what each click opens and what it records. The click helper resets the
 * launcher's last click time and the shadow dialog list, makes the call and idles the main looper.
 * The opened helper then reads the next started Intent, or else the latest WebPlayerDialog. The
 * logged and queued lists are shared records and are emptied before each test, so the assertions
 * see only that test's entries.
 */
package com.dorlebex.sdk.api.general;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dorlebex.sdk.api.general.events.EventManager;
import com.dorlebex.sdk.api.players.web_player.WebPlayerDialog;
import com.dorlebex.sdk.api.structure.AnalyticEvent;
import com.dorlebex.sdk.api.structure.ContentItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import sdk.event.logging.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class ContentLauncherTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The assertions below read these two lists after the clicks, so they rely on them being the
     * same lists the logger and the event manager append to.
     */
    private final List<String> logged = EventLogger.getInstance(activity).getEvents();
    private final List<AnalyticEvent> queued = EventManager.getInstance(activity).getEventQueue().getEvents();

    @Before
    public void clearRecords() {
        logged.clear();
        queued.clear();
    }

    /**
     * The name "Name" and advertiser "adv" are fixed, so they turn up in every Sponsored Click log
     * line below.
     */
    private static ContentItem item(String type, String id, String data, boolean promoted) throws JSONException {
        return new ContentItem(new JSONObject().put("type", type).put("id", id).put("name", "Name")
                .put("advertiserId", "adv").put("data", data).put("promoted", promoted));
    }

    /** A click long after the last one; returns what it opened: "<player type> <url>" or "intent <uri>". */
    private String click(ContentItem item) {
        // Zeroing the last click time puts this click well past the throttle window, so it is
        // never dropped. Resetting ShadowDialog keeps a dialog from an earlier click from being
        // read as this click's result.
        ContentLauncher.lastClickTimeMillis = 0;
        ShadowDialog.reset();
        ContentLauncher.handleItemClick(activity, item, "s1", "Games", 3, false, null);
        // Work the launcher posted to the main looper runs here, before opened looks for a result.
        shadowOf(getMainLooper()).idle();
        return opened();
    }

    private String opened() {
        // A started intent wins and is shown as its action plus URI; otherwise only a
        // WebPlayerDialog counts, and null means nothing recognised opened, as when a parental
        // gate is still waiting.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            return intent.getAction() + " " + intent.getDataString();
        }
        if (!(ShadowDialog.getLatestDialog() instanceof WebPlayerDialog)) {
            return null;
        }
        WebPlayerDialog dialog = (WebPlayerDialog) ShadowDialog.getLatestDialog();
        return dialog.getPlayerType() + (dialog.isPromotedApp() ? " promoted " : " ") + shadowOf(dialog.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void eachContentTypeOpensItsTargetAndLogsTheClick() throws JSONException {
        String view = Intent.ACTION_VIEW + " ";
        assertEquals("ROVIO https://p.example/r", click(item("ROVIO_ITEM", "r1", "https://p.example/r", false)));
        assertEquals("HTML_PLAYBACK https://p.example/h", click(item("HTML", "h1", "https://p.example/h", false)));
        assertEquals("ONLINE_GAME https://p.example/g", click(item("WEB_GAME_URL", "g1", "https://p.example/g", false)));
        assertEquals("WEB_BROWSER https://p.example/w", click(item("WEBSITE_URL", "w1", "https://p.example/w", true)));
        assertEquals(view + "market://details?id=com.example.app", click(item("GOOGLE_PLAY_APPLICATION", "com.example.app", "", false)));
        assertEquals(view + "https://p.example/x", click(item("EXTERNAL_BROWSER_URL", "x1", "https://p.example/x", false)));
        // The Play Store web URL in data becomes a market URI that keeps both the id and the
        // referrer query. In the next call, data that is no store URL opens an in-app
        // EXTERNAL_LINK player marked promoted.
        assertEquals(view + "market://details?id=com.example.promo&referrer=feed", click(item("PROMOTED_PLAY_APPLICATION",
                "com.example.promo", "https://play.google.com/store/apps/details?id=com.example.promo&referrer=feed", true)));
        assertEquals("EXTERNAL_LINK promoted https://p.example/p", click(item("PROMOTED_PLAY_APPLICATION", "p2", "https://p.example/p", true)));

        // Only six of the eight clicks log. The HTML click logs nothing, and the promoted store
        // click is queued instead of logged. ROVIO logs as a Sponsored Click even though its item
        // is not promoted.
        assertEquals(Arrays.asList("Sponsored Click|s1|Games|Name|adv|r1|3",
                "Feed Click|s1|Games|Online Game|g1|3",
                "Sponsored Click|s1|Games|Name|adv|w1|3",
                "Feed Click|s1|Games|Google Play App|com.example.app|3",
                "Feed Click|s1|Games|External Url|x1|3",
                "Sponsored Click|s1|Games|Name|adv|p2|3"), logged);
        // Both PROMOTED_PLAY_APPLICATION clicks enqueue an analytic event, in click order, so the
        // store one comes first.
        assertEquals(2, queued.size());
        assertEquals("com.example.promo", queued.get(0).toJson().optString("itemId"));
        assertEquals("PROMOTED_PLAY_APPLICATION", queued.get(1).toJson().optString("contentType"));
    }

    @Test
    public void clicksWithin1700msAreDroppedAndOnDoneFollows3sAfterTheLastAcceptedClick() throws JSONException {
        ContentItem html = item("HTML", "h1", "https://p.example/h", false);
        int[] done = {0};
        ContentLauncher.CompletionListener listener = () -> done[0]++;
        // The first click is accepted from a zeroed click time, and the second, made at once,
        // falls inside the window and shows no dialog.
        ContentLauncher.lastClickTimeMillis = 0;
        ContentLauncher.handleItemClick(activity, html, "s1", "Games", 0, false, listener);
        ContentLauncher.handleItemClick(activity, html, "s1", "Games", 0, false, listener);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Moving the stored time back by 1701 ms makes the next click look 1 ms past the 1700 ms
        // window, so it is accepted.
        ContentLauncher.lastClickTimeMillis -= 1701; // as if 1.7 s had passed
        ContentLauncher.handleItemClick(activity, html, "s1", "Games", 0, false, listener);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // At this point the looper is 3999 ms past the first click, yet done is still 0. So the
        // first click's 3 s no longer ends in onDone, and the count starts again from the third
        // click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, done[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Exactly one call even after a long wait: the accepted clicks share a single completion.
        assertEquals(1, done[0]);
    }

    /**
     * The latest AlertDialog's custom view must be an EditText. Idling after the positive click
     * lets the gate's answer, and any launch it allows, run.
     */
    private void enterPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void parentalGateAsksForTheSetPassword() throws JSONException {
        String[] answer = {null};
        ContentLauncher.ParentalGateListener gate = new ContentLauncher.ParentalGateListener() {
            @Override
            public void onResult(boolean isUserConfirmed) {
                answer[0] = "confirmed " + isUserConfirmed;
            }

            @Override
            public void onCancel() {
                answer[0] = "no password";
            }
        };
        // With no parental_password stored, no dialog appears and onCancel is called straight
        // away.
        ContentLauncher.checkParentalGate(activity, gate);
        assertEquals("no password", answer[0]);

        // commit writes synchronously, so the next gate check finds the password.
        activity.getSharedPreferences("dorlebex_sdk", Context.MODE_PRIVATE).edit().putString("parental_password", "1234").commit();
        ContentLauncher.checkParentalGate(activity, gate);
        enterPassword("12");
        assertEquals("confirmed false", answer[0]);
        ContentLauncher.checkParentalGate(activity, gate);
        enterPassword("1234");
        assertEquals("confirmed true", answer[0]);

        ContentItem store = item("GOOGLE_PLAY_APPLICATION", "com.example.app", "", false);
        // With a password set, a store click opens nothing until the gate is answered.
        assertNull(click(store));
        enterPassword("0000");
        assertNull(opened());
        // The only log line comes from the wrong answer on the click path. The direct
        // checkParentalGate calls earlier, wrong answer included, logged nothing.
        assertEquals(Arrays.asList("Parental Lock|s1|Games|null|SDK|Incorrect Password|com.example.app"), logged);
        // The right password lets the held-back launch run, so the market intent is now started.
        click(store);
        enterPassword("1234");
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.app", opened());
    }
}
