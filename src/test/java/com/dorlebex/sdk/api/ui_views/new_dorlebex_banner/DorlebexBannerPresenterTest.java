/*
 * Checks DorlebexBannerPresenter's init2 path. The presenter waits on the default EventBus until
 * DorlebexSdk.init posts its start event, then loads the html_url from its section of
 * dorlebex/config.json into the banner view and starts calling check() in the page. The view is
 * subclassed so every JavaScript call is recorded in calls and answered with an empty string. All
 * views write into that same list, so the count also shows that presenters without a URL call no
 * JavaScript.
 */
package com.dorlebex.sdk.api.ui_views.new_dorlebex_banner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dorlebex.sdk.api.DorlebexSdk;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DorlebexBannerPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File config = new File(context.getFilesDir(), "dorlebex/config.json");
    private final List<String> calls = new ArrayList<>();

    private DorlebexBannerView bannerView() {
        return new DorlebexBannerView(context) {
            @Override
            public void callJavascript(String js, HtmlViewWrapper.JsCallback callback) {
                calls.add(js);
                callback.onResult(""); // the page does not answer
            }
        };
    }

    private void writeConfig(String json) throws IOException {
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void init2WaitsForSdkInitLoadsTheConfiguredUrlAndPollsCheck() throws IOException {
        writeConfig("{\"DorlebexBannerPresenter\": {\"style_id\": \"s1\", \"html_url\": \"https://banner.example/b.html\"}}");
        DorlebexBannerView view = bannerView();
        DorlebexBannerPresenter presenter = new DorlebexBannerPresenter(view);
        // Before the SDK starts, init2 only registers on the EventBus, and nothing is loaded yet.
        presenter.init2();
        assertTrue(EventBus.getDefault().isRegistered(presenter));
        assertNull(shadowOf(view).getLastLoadedUrl());

        DorlebexSdk.init(context); // posts INIT_SDK
        // Handling the start event unregisters the presenter, so a later init does not load it
        // again.
        assertFalse(EventBus.getDefault().isRegistered(presenter));
        assertEquals("https://banner.example/b.html", shadowOf(view).getLastLoadedUrl());
        // The first check() comes 2 s after the load: none at 1999 ms, one at 2000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(0, calls.size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, calls.size());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Only five calls by the 32 s mark, and the fifth is still check().
        assertEquals(5, calls.size());
        assertEquals("check()", calls.get(4));

        // A config without html_url, then none at all: nothing loads, the presenter is in ERROR
        // and its callback hears the error once.
        List<String> answers = new ArrayList<>();
        for (String json : new String[]{"{\"DorlebexBannerPresenter\": {\"style_id\": \"s1\"}}", null}) {
            if (json == null) {
                config.delete();
            } else {
                writeConfig(json);
            }
            DorlebexSdk.init(context);
            DorlebexBannerView other = bannerView();
            DorlebexBannerPresenter failing = new DorlebexBannerPresenter(other);
            failing.setReadyCallback(new DorlebexBannerPresenter.ReadyCallback() {
                public void onError() {
                    answers.add("error");
                }

                public void onReady() {
                    answers.add("ready");
                }
            });
            failing.init2();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertNull(shadowOf(other).getLastLoadedUrl());
            // The state field is read by name through reflection, so renaming it breaks this test.
            assertEquals(DorlebexBannerPresenter.BannerState.ERROR, ReflectionHelpers.getField(failing, "state"));
        }
        // Still five after another minute of idling: the first presenter has stopped calling, and
        // neither failing presenter called at all.
        assertEquals(5, calls.size());
        // Each failing presenter reports onError exactly once and never reports onReady.
        assertEquals(List.of("error", "error"), answers);
    }
}
