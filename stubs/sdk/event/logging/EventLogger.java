// Stands in for the ad/content SDK's event logger: keeps each logged event (its fields joined by '|')
// for the sender to read, and writes it to the Android log.
package sdk.event.logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventLogger {
    public static final String EVENT_TYPE_PARENTAL_LOCK = "Parental Lock";
    public static final String EVENT_TYPE_IMPRESSION = "Impression";
    private static final EventLogger instance = new EventLogger();
    private final List<String> events = new ArrayList<>();

    public static EventLogger getInstance(Context context) {
        return instance;
    }

    /** The logged events, oldest first (the live list). */
    public List<String> getEvents() {
        return events;
    }

    private synchronized void keep(Object... fields) {
        String event = TextUtils.join("|", fields);
        events.add(event);
        Log.i("EventLogger", event);
    }

    public void logSponsoredContentClick(Context context, String sectionId, String sectionName, String name, String advertiserId, String itemId, int position) {
        keep("Sponsored Click", sectionId, sectionName, name, advertiserId, itemId, position);
    }

    public void logClickEvent(Context context, String sectionId, String sectionName, String action, String label, String itemId, int position) {
        keep(action, sectionId, sectionName, label, itemId, position);
    }

    public void logEvent(Context context, String sectionId, String sectionName, String eventType, String value, String category, String action, String itemId) {
        keep(eventType, sectionId, sectionName, value, category, action, itemId);
    }

    public void logEventWithCount(Context context, String placement, String zoneId, String eventType, String category, String action, String value, int count) {
        keep(eventType, placement, zoneId, category, action, value, count);
    }
}
