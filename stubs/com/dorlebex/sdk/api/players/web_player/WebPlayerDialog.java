// Stands in for the Dorlebex ad/content SDK's web player: a plain dialog with a WebView that opens the item's URL.
package com.dorlebex.sdk.api.players.web_player;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.dorlebex.sdk.api.structure.ContentItem;

public class WebPlayerDialog extends Dialog {
    private final ContentItem item;
    private final WebPlayerType playerType;
    private final WebView webView;
    private boolean promotedApp;

    public WebPlayerDialog(Context context, ContentItem item, String sectionId, String sectionName, WebPlayerType playerType, boolean isHouseOffer) {
        super(context);
        this.item = item;
        this.playerType = playerType;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
    }

    public void markAsPromotedApp() {
        promotedApp = true;
    }

    public void openDialog() {
        webView.loadUrl(item.getData());
        show();
    }

    public WebPlayerType getPlayerType() {
        return playerType;
    }

    public boolean isPromotedApp() {
        return promotedApp;
    }

    public WebView getWebView() {
        return webView;
    }
}
