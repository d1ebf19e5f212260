/*
 * Base event with a type fixed at construction and an optional string payload that stays null
 * until setData is called.
 */
package com.dorlebex.sdk.api.general;

public class SdkEvent {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The types span SDK init, players, dialogs and ad lifecycle outcomes such as READY,
     * LOAD_FAILED and REWARDED.
     */
    public enum EventType {
        VIDEO_UNIT_BUTTON_READY, INIT_SDK, INIT_SDK_FAIL_NO_SERVER_RESULT, INIT_SDK_FAIL_VALIDATION_EXCEPTION, INIT_FEED_BUTTON, PLAYER_OPEN, MAXIMIZED_PLAYER_OPEN, MAXIMIZED_PLAYER_CLOSE, PLAYER_CLOSE, HTML_FULL_VIEW_CLOSE, INTERSTITIAL_AD_CLOSE,
        PARENTAL_DIALOG_CLOSE, WEB_PLAYER_DIALOG_CLOSED, CLOSE_VIDEO_UNIT,


        OPENED, CLOSED, READY, LOAD_FAILED, NO_OFFERS, REWARDED, REWARDED_VIDEO_STARTED

    }

    private EventType type;

    public EventType getType() {
        return type;
    }

    public SdkEvent(EventType event) {
        this.type = event;
    }
}
