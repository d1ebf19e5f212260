/*
 * Pairs an SdkEvent type with the ContentCategory of the content it concerns, which is set once in
 * the constructor and only read afterwards.
 */
package com.dorlebex.sdk.api.general;

import com.dorlebex.sdk.api.general.enums.ContentCategory;

public class ContentEvent extends SdkEvent {
    private ContentCategory contentType;

    public ContentEvent(EventType event, ContentCategory contentType) {
        super(event);
        this.contentType = contentType;
    }

    public ContentCategory getContentType() {
        return contentType;
    }
}
