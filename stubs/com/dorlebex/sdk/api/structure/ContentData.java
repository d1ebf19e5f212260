// Stands in for the Dorlebex ad/content SDK's waterfall response: {"items": [ContentItem JSON, ...]}.
package com.dorlebex.sdk.api.structure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContentData {
    private final List<ContentItem> contentItems = new ArrayList<>();
    private String placement;
    private String zoneId;

    public ContentData(JSONObject json) throws JSONException {
        JSONArray items = json.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            contentItems.add(new ContentItem(items.getJSONObject(i)));
        }
    }

    public boolean isHasContentToShow() {
        return !contentItems.isEmpty();
    }

    public List<ContentItem> getContentItems() {
        return contentItems;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
