/*
 * Checks ContentLoader.loadWaterfall against waterfall files written to the app's files directory,
 * one per zone id, along with the listener calls and impression log lines each load produces. One
 * loader and listener serve all calls, and the main looper is idled between calls because a result
 * is heard only once it runs. While a load is pending, a second request is dropped rather than
 * queued.
 */
package com.dorlebex.sdk.api.general;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dorlebex.sdk.api.structure.ContentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.event.logging.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void writeWaterfall(String zoneId, String json) throws IOException {
        // The file lives at dorlebex/waterfall_<zoneId>.json under getFilesDir. mkdirs creates the
        // folder on first use and does nothing once it exists.
        File file = new File(context.getFilesDir(), "dorlebex/waterfall_" + zoneId + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void loadWaterfallReportsReadyNoOffersOrFailedOneRequestAtATime() throws IOException {
        List<String> heard = new ArrayList<>();
        ContentLoader loader = new ContentLoader(new ContentLoader.ContentLoadListener() {
            @Override
            public void onLoadFailed() {
                heard.add("failed");
            }

            @Override
            public void onNoOffers() {
                heard.add("no offers");
            }

            @Override
            public void onContentReady(ContentData response) {
                heard.add("ready " + response.getPlacement() + " " + response.getZoneId() + " " + response.getContentItems().size());
            }
        });
        // Three items, two of them promoted: onContentReady sees all 3, while the impression line
        // ends with 2.
        writeWaterfall("z1", "{\"items\": [{\"type\": \"HTML\", \"id\": \"a\", \"promoted\": true},"
                + " {\"type\": \"WEBSITE_URL\", \"id\": \"b\"}, {\"type\": \"HTML\", \"id\": \"c\", \"promoted\": true}]}");
        // An empty items array yields onNoOffers, yet still logs an impression ending with 0.
        writeWaterfall("z2", "{\"items\": []}");
        List<String> logged = EventLogger.getInstance(context).getEvents();
        // Cleared after the files are written, since the logger instance is shared and may hold
        // entries from other tests.
        logged.clear();

        loader.loadWaterfall(context, "feed", "z1", "all");
        loader.loadWaterfall(context, "feed", "z2", "all"); // dropped: the first is still loading
        shadowOf(getMainLooper()).idle();
        loader.loadWaterfall(context, "feed", "z2", "all");
        shadowOf(getMainLooper()).idle();
        loader.loadWaterfall(context, "feed", "z3", "all"); // no content file
        shadowOf(getMainLooper()).idle();

        // Four calls yield three reports, because the dropped call reports nothing. z3, which has
        // no file, fails without logging an impression.
        assertEquals(Arrays.asList("ready feed z1 3", "no offers", "failed"), heard);
        assertEquals(Arrays.asList("Impression|feed|z1|Sponsored Content|Impression Served|null|2",
                "Impression|feed|z2|Sponsored Content|Impression Served|null|0"), logged);
    }
}
