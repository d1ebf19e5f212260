// Stands in for the Dorlebex ad/content SDK's content item, read from the server's JSON:
// {"id", "type" (a ContentType), "name", "data" (URL or store link), "advertiserId", "promoted"}.
package com.dorlebex.sdk.api.structure;

import com.dorlebex.sdk.api.general.enums.ContentType;

import org.json.JSONObject;

public class ContentItem {
    private final JSONObject json;

    public ContentItem(JSONObject json) {
        this.json = json;
    }

    public ContentType getContentType() {
        return ContentType.valueOf(json.optString("type"));
    }

    public String getId() {
        return json.optString("id");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getData() {
        return json.optString("data", null);
    }

    public String getAdvertiserId() {
        return json.optString("advertiserId");
    }

    public boolean isPromoted() {
        return json.optBoolean("promoted");
    }
}
