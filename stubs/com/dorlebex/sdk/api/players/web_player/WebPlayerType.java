// Stands in for the Dorlebex ad/content SDK's web player kinds.
package com.dorlebex.sdk.api.players.web_player;

public enum WebPlayerType {
    ROVIO, HTML_PLAYBACK, WEB_BROWSER, EXTERNAL_LINK, ONLINE_GAME
}
