// Stands in for the Yodo1 MAS ad SDK's banner: a plain View; loadAd succeeds and reports loaded on the main looper.
package com.yodo1.mas.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Yodo1MasBannerAdView extends View {
    private Yodo1MasBannerAdSize adSize = Yodo1MasBannerAdSize.Banner;
    private Yodo1MasBannerAdListener listener;
    private boolean loaded;

    public Yodo1MasBannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(Yodo1MasBannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(Yodo1MasBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports loaded and shows nothing, whereas the real banner can call
     * onBannerAdFailedToLoad.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onBannerAdLoaded(this);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
