// Stands in for the Dorlebex ad/content SDK's analytics queue: keeps the queued events for the sender to read.
package com.dorlebex.sdk.api.general.events;

import android.content.Context;

import com.dorlebex.sdk.api.structure.AnalyticEvent;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private static final EventManager instance = new EventManager();
    private final EventQueue eventQueue = new EventQueue();

    public static EventManager getInstance(Context context) {
        return instance;
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    public static class EventQueue {
        private final List<AnalyticEvent> events = new ArrayList<>();

        public synchronized void addEvent(AnalyticEvent event) {
            events.add(event);
        }

        /** The queued events, oldest first (the live list). */
        public List<AnalyticEvent> getEvents() {
            return events;
        }
    }
}
