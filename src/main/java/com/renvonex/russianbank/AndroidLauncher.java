/*
 * Android activity that hosts the game and wires Yodo1 MAS ads into it. onCreate passes a new
 * RussianBankGame, with this activity as its Callback, to D, sets an ad build config that enables
 * the privacy dialog, requests a bottom-centered banner and then starts the ads SDK. The
 * interstitial is set up only after the SDK reports a successful init. Its listener asks for a new
 * ad after every close or failed show, so the next onEvent can find one loaded. showBanner builds
 * the banner view on its first call and reuses it afterwards, and onDestroy releases it through
 * destroyBanner.
 */
package com.renvonex.russianbank;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.renvonex.russianbank.callback.Callback;
import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.banner.Yodo1MasBannerAdListener;
import com.yodo1.mas.banner.Yodo1MasBannerAdSize;
import com.yodo1.mas.banner.Yodo1MasBannerAdView;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAdListener;

import r.c.a.t.a.a_2;
import r.c.a.t.a.c;

public class AndroidLauncher extends a_2 implements Callback {

    // Banner Ad
    private Yodo1MasBannerAdView bannerAdView;
    // Interstitial
    private Yodo1MasInterstitialAd interstitialAd;

    /**
     * The listener is attached to the singleton before the first loadAd, so the callbacks for that
     * first load already reach it.
     */
    private void setUpInterstitial() {
        Yodo1MasInterstitialAd.getInstance().setAdListener(new Yodo1MasInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded(final Yodo1MasInterstitialAd yodo1MasInterstitialAd) {
                System.out.println("INTERSTITIAL LOADED");
            }

            @Override
            public void onInterstitialAdFailedToLoad(final Yodo1MasInterstitialAd yodo1MasInterstitialAd, @NonNull final Yodo1MasError yodo1MasError) {
                System.out.println("INTERSTITIAL FAILD TO LOAD");
            }

            @Override
            public void onInterstitialAdOpened(final Yodo1MasInterstitialAd yodo1MasInterstitialAd) {
                System.out.println("INTERSTITIAL OPEN");
            }

            @Override
            public void onInterstitialAdFailedToOpen(final Yodo1MasInterstitialAd yodo1MasInterstitialAd, @NonNull final Yodo1MasError yodo1MasError) {
                // Asks for a fresh ad after a failed show, so a later onEvent can still find one
                // loaded.
                yodo1MasInterstitialAd.loadAd(AndroidLauncher.this);
                System.out.println("INTERSTITIAL FAILED OPEN");
            }

            @Override
            public void onInterstitialAdClosed(final Yodo1MasInterstitialAd yodo1MasInterstitialAd) {
                // Each interstitial is shown once, so closing it triggers loading the next.
                yodo1MasInterstitialAd.loadAd(AndroidLauncher.this);
                System.out.println("INTERSTITIAL CLOSED");
            }
        });

        // Keeps the singleton in a field, though onEvent calls getInstance directly instead.
        interstitialAd = Yodo1MasInterstitialAd.getInstance();
        interstitialAd.loadAd(this);
    }

    private void initYodo1Mas() {
        Yodo1Mas.getInstance().initMas(this, "YOUR_YODO1_MAS_APP_KEY", new Yodo1Mas.InitListener() {
            @Override
            public void onMasInitSuccessful() {

                // Interstitial setup sits here, so if init fails no listener is attached and no
                // interstitial load is requested.
                setUpInterstitial();
                System.out.println("SDK INIT SUCCESSFUL");
            }

            @Override
            public void onMasInitFailed(@NonNull Yodo1MasError yodo1MasError) {
                System.out.println("SDK INIT FAILED");
            }
        });
    }

    /**
     * Desktruir FIXED BANNER
     */
    public void destroyBanner() {
        // The null check covers a destroy that comes before showBanner's runnable has created the
        // view.
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
    }

    /**
     * DIBUJAR FIXED BANNER
     *
     * @param bannerSize parametro con el que se inicializa el tamaño del FIXED BANNER
     * @param horizontalPosition posicion horizontal del banner --> left, right, center
     * @param verticalPosition posicion vertical del banner --> top, bottom
     */
    public void showBanner(final String bannerSize, final String horizontalPosition,final String verticalPosition){
        // Creating views and changing the layout must happen on the UI thread; in onCreate, which
        // already runs there, runOnUiThread runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Size and position apply only on the first call. For example, after onCreate's
                // ("Banner", "CENTER", "BOTTOM"), a later showBanner("LargeBanner", "left", "TOP")
                // just reloads the existing bottom-centered banner.
                if (bannerAdView == null) {
                    bannerAdView = new Yodo1MasBannerAdView(getApplicationContext());

                    // Matching ignores case; a size string matching none of these leaves setAdSize
                    // uncalled, and a null bannerSize throws NullPointerException here.
                    if (bannerSize.equalsIgnoreCase("Banner")) {
                        bannerAdView.setAdSize(Yodo1MasBannerAdSize.Banner);
                    } else if (bannerSize.equalsIgnoreCase("AdaptiveBanner")) {
                        bannerAdView.setAdSize(Yodo1MasBannerAdSize.AdaptiveBanner);
                    } else if (bannerSize.equalsIgnoreCase("LargeBanner")) {
                        bannerAdView.setAdSize(Yodo1MasBannerAdSize.LargeBanner);
                    } else if (bannerSize.equalsIgnoreCase("SmartBanner")) {
                        bannerAdView.setAdSize(Yodo1MasBannerAdSize.SmartBanner);
                    } else if (bannerSize.equalsIgnoreCase("IABMediumRectangle")) {
                        bannerAdView.setAdSize(Yodo1MasBannerAdSize.IABMediumRectangle);
                    }

                    RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
                    // An unrecognised position string leaves the RelativeLayout's default gravity
                    // for that axis.
                    if (horizontalPosition.equalsIgnoreCase("CENTER")) {
                        relativeLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                    } else if(horizontalPosition.equalsIgnoreCase("left")) {
                        relativeLayout.setHorizontalGravity(Gravity.LEFT);
                    } else if(horizontalPosition.equalsIgnoreCase("right")) {
                        relativeLayout.setHorizontalGravity(Gravity.RIGHT);
                    }

                    if (verticalPosition.equalsIgnoreCase("TOP")) {
                        relativeLayout.setVerticalGravity(Gravity.TOP);
                    } else if (verticalPosition.equalsIgnoreCase("BOTTOM")) {
                        relativeLayout.setVerticalGravity(Gravity.BOTTOM);
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so this is a 10 px bottom margin.
                    layoutParams.setMargins(0, 0, 0, 10);
                    relativeLayout.addView(bannerAdView, layoutParams);

                    bannerAdView.setAdListener(new Yodo1MasBannerAdListener() {
                        @Override
                        public void onBannerAdLoaded(final Yodo1MasBannerAdView yodo1MasBannerAdView) {
                            // Ad success to load
                        }

                        @Override
                        public void onBannerAdFailedToLoad(final Yodo1MasBannerAdView yodo1MasBannerAdView, @NonNull final Yodo1MasError yodo1MasError) {
                            // Ad fail to load
                        }

                        @Override
                        public void onBannerAdOpened(final Yodo1MasBannerAdView yodo1MasBannerAdView) {
                            // Ad opened
                        }

                        @Override
                        public void onBannerAdFailedToOpen(final Yodo1MasBannerAdView yodo1MasBannerAdView, @NonNull final Yodo1MasError yodo1MasError) {
                            // Ad fail to open
                        }

                        @Override
                        public void onBannerAdClosed(final Yodo1MasBannerAdView yodo1MasBannerAdView) {
                            // Ad closed
                        }
                    });

                    // android.R.id.content is the activity's root FrameLayout; the banner's
                    // RelativeLayout is added as its newest child, so it draws over the children
                    // added before it.
                    FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
                    contentView.addView(relativeLayout);
                }

                Log.d("Yodo1MasJS", "run: call bannerAdView.loadAd()");
                // Runs on every call, so repeat calls only request a new ad for the existing view.
                bannerAdView.loadAd();
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final c config = new c();
        D(new RussianBankGame(this), config);

        // The build config is set before initMas is called from initYodo1Mas below.
        Yodo1MasAdBuildConfig adBuildConfig = new Yodo1MasAdBuildConfig
                .Builder()
                .enableUserPrivacyDialog(true)
                .build();
        Yodo1Mas.getInstance().setAdBuildConfig(adBuildConfig);
        // Draw first banner with intial values
        showBanner("Banner", "CENTER", "BOTTOM");
        // Initialize Yodo1 MAS
        initYodo1Mas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove banner
        destroyBanner();
    }

    /**
     * An interstitial is shown only if one is already loaded; otherwise the event is dropped, with
     * nothing queued to show later.
     */
    @Override
    public void onEvent() {
        if (Yodo1MasInterstitialAd.getInstance().isLoaded()) {
            //make sure to show the ad on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Yodo1MasInterstitialAd.getInstance().showAd(AndroidLauncher.this);
                }
            });
        }
    }
}
