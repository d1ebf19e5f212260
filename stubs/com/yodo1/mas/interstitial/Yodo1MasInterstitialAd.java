// Stands in for the Yodo1 MAS ad SDK's interstitial: loads succeed; showAd opens then closes the ad.
// Listeners are called on the main looper.
package com.yodo1.mas.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.mas.error.Yodo1MasError;

public class Yodo1MasInterstitialAd {
    private static final Yodo1MasInterstitialAd instance = new Yodo1MasInterstitialAd();
    private Yodo1MasInterstitialAdListener listener;
    private boolean loaded;

    public static Yodo1MasInterstitialAd getInstance() {
        return instance;
    }

    public void setAdListener(Yodo1MasInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always succeeds, whereas the real SDK can report a load failure.
     */
    public void loadAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onInterstitialAdLoaded(this);
        });
    }

    /**
     * Closes right after opening and shows nothing, whereas the real ad stays up until it is
     * dismissed.
     */
    public void showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded) {
                listener.onInterstitialAdFailedToOpen(this, new Yodo1MasError("no interstitial loaded"));
                return;
            }
            loaded = false;
            listener.onInterstitialAdOpened(this);
            listener.onInterstitialAdClosed(this);
        });
    }
}
