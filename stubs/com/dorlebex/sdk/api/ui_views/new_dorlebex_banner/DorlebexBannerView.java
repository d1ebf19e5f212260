// Stands in for the Dorlebex ad/content SDK's banner view: a plain WebView.
package com.dorlebex.sdk.api.ui_views.new_dorlebex_banner;

import android.content.Context;
import android.webkit.WebView;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

public class DorlebexBannerView extends WebView {
    public DorlebexBannerView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void load(String url) {
        loadUrl(url);
    }

    public void callJavascript(String js, final HtmlViewWrapper.JsCallback callback) {
        evaluateJavascript(js, callback::onResult);
    }
}
