// Stands in for the Dorlebex ad/content SDK's analytics record of a promoted-app click (JSON fields).
package com.dorlebex.sdk.api.structure;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticEvent {
    private final JSONObject json = new JSONObject();

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setItemId(String itemId) {
        put("itemId", itemId);
    }

    public void setContentType(String contentType) {
        put("contentType", contentType);
    }

    public void setItemName(String itemName) {
        put("itemName", itemName);
    }

    public void setPositionIndex(int positionIndex) {
        put("positionIndex", positionIndex);
    }

    public void setAdvertiserId(String advertiserId) {
        put("advertiserId", advertiserId);
    }

    public void setTimeStamp(String timeStamp) {
        put("timeStamp", timeStamp);
    }

    public void setSectionId(String sectionId) {
        put("sectionId", sectionId);
    }

    public void setSectionName(String sectionName) {
        put("sectionName", sectionName);
    }

    /** The event as the sender sends it. */
    public JSONObject toJson() {
        return json;
    }
}
