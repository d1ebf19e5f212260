// Stands in for the Dorlebex ad/content SDK's content types.
package com.dorlebex.sdk.api.general.enums;

public enum ContentType {
    ROVIO_ITEM, GOOGLE_PLAY_APPLICATION, PROMOTED_PLAY_APPLICATION, WEB_GAME_URL, WEBSITE_URL, HTML, EXTERNAL_BROWSER_URL
}
