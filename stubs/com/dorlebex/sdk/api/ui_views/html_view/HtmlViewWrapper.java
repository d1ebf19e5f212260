// Stands in for the Dorlebex ad/content SDK's HTML view wrapper (only its JavaScript callback is used).
package com.dorlebex.sdk.api.ui_views.html_view;

public class HtmlViewWrapper {
    public interface JsCallback {
        void onResult(String result);
    }
}
