/*
 * Loads a banner's HTML page into a view once the SDK is initialized, and reports the outcome
 * through a ReadyCallback that is cleared after use. init2 either loads at once or registers on
 * the default EventBus and calls itself again when an INIT_SDK event arrives. Loading reads a
 * style JSON from ConfigStore, takes its html_url, starts polling the page's check() function and
 * asks the view to load that URL. onReady is reached only through notifyIfReady, which needs both
 * callbackAlive and contentReady to be true. onError fires when the config or the URL is missing.
 */
package com.dorlebex.sdk.api.ui_views.new_dorlebex_banner;

import android.os.Handler;
import android.text.TextUtils;

import com.dorlebex.sdk.api.DorlebexSdk;
import com.dorlebex.sdk.api.general.SdkEvent;
import com.dorlebex.sdk.api.general.config.ConfigStore;
import com.dorlebex.sdk.api.general.utils.Logger;
import com.dorlebex.sdk.api.ui_views.events.BannerEvent;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DorlebexBannerPresenter {
    /**
     * Only ever incremented, so the limit of 5 checked in scheduleAliveCheck applies to the
     * presenter's whole life, not to each load.
     */
    private int checkAttempts;
    /**
     * Set to null right after onReady or onError is called, so a callback set once is invoked at
     * most once unless it is set again.
     */
    private ReadyCallback readyCallback;
    /**
     * Becomes true when check() returns any non-empty string; it ends polling and is one of the
     * two flags notifyIfReady needs.
     */
    private boolean callbackAlive = false;
    /**
     * The second flag that notifyIfReady requires before it calls onReady.
     */
    private boolean contentReady = false;
    private DorlebexBannerView bannerView = null;
    /**
     * Null here means the ConfigStore lookup found nothing, and loading takes the onFailure path.
     */
    private JSONObject styleJson;
    private String htmlUrl = null;
    private BannerState state;

    public DorlebexBannerPresenter(DorlebexBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setReadyCallback(ReadyCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    public enum BannerState {
        LOADING,
        LOADED,
        SHOWING,
        CLOSED,
        ERROR,
        HIDDEN
    }

    // Polls the banner page with check() every 2 seconds, up to 5 tries, until it answers.
    private void scheduleAliveCheck() {
        // A Handler built with no argument uses the calling thread's Looper, so each retry and its
        // JavaScript call run on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Worked timing: tries go out at 2, 4, 6, 8 and 10 s with the counter at 0 to 4;
                // the run at 12 s sees 5 and stops without rescheduling.
                if (!DorlebexBannerPresenter.this.callbackAlive && DorlebexBannerPresenter.this.checkAttempts < 5) {
                    Logger.debug("DorlebexBannerPresenter | calling check, try no. " + DorlebexBannerPresenter.this.checkAttempts);
                    DorlebexBannerPresenter.this.bannerView.callJavascript("check()", new HtmlViewWrapper.JsCallback() {
                        @Override
                        public void onResult(String str) {
                            // A null or empty result counts as no answer, and the next scheduled
                            // try goes ahead.
                            if (!TextUtils.isEmpty(str)) {
                                Logger.debug("DorlebexBannerPresenter | mDidGetCallbackAliveSignal = true");
                                DorlebexBannerPresenter.this.callbackAlive = true;
                                DorlebexBannerPresenter.this.notifyIfReady();
                            }
                        }
                    });
                    // The next try is scheduled right after the JavaScript call is sent, without
                    // waiting for its async result, so a slow reply can arrive after another try
                    // has gone out.
                    DorlebexBannerPresenter.this.checkAttempts++;
                    DorlebexBannerPresenter.this.scheduleAliveCheck();
                }
            }
        }, 2000L);
    }

    private void notifyIfReady() {
        Logger.debug("DorlebexBannerPresenter | checkConditionsForBannerReady..");
        // Both flags are required, so this can be reached several times and still does nothing
        // until both are set.
        if (this.callbackAlive && this.contentReady) {
            Logger.debug("DorlebexBannerPresenter | checkConditionsForBannerReady 1");
            if (this.readyCallback != null) {
                Logger.debug("DorlebexBannerPresenter | checkConditionsForBannerReady 2");
                this.readyCallback.onReady();
                this.readyCallback = null;
            }
        }
    }

    public void onBannerEvent(BannerEvent bannerEvent) {
    }

    private void validateAndLoadAssets(ParseCallback parseCallback) {
        Logger.logTagged("DorlebexBannerPresenter", "validateAndLoadAssets() | start");
        // The config is looked up under the presenter's class name string; a null result is the
        // only failure case.
        this.styleJson = ConfigStore.getInstance().getConfig("DorlebexBannerPresenter");
        if (this.styleJson != null) {
            // With a null parseCallback the outcome is only logged.
            if (parseCallback != null) {
                Logger.logTagged("DorlebexBannerPresenter", "validateAndLoadAssets() | parse success");
                parseCallback.onSuccess();
            }
            return;
        }
        Logger.logTagged("DorlebexBannerPresenter", "validateAndLoadAssets() | parse failed");
        if (parseCallback != null) {
            parseCallback.onFailure();
        }
    }

    public void init2() {
        Logger.debug("DorlebexBannerPresenter | banner init()");
        if (!DorlebexSdk.isInitialized()) {
            Logger.debug("DorlebexBannerPresenter | sdk not init yet, registering event.");
            // The isRegistered guard keeps a second init2 call, made before the SDK is ready, from
            // registering the same subscriber twice, which EventBus rejects.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return;
        }
        loadBanner();
    }

    private void parseStyle() {
        if (this.styleJson != null) {
            // optString returns an empty string when html_url is absent, so the isEmpty check in
            // onSuccess covers both a missing key and an empty value.
            this.htmlUrl = this.styleJson.optString("html_url");
        }
    }

    private void loadBanner() {
        validateAndLoadAssets(new ParseCallback() {
            @Override
            public void onFailure() {
                Logger.error("DorlebexBanner | Dorlebex cannot load banner content. Style parsing failed.");
                DorlebexBannerPresenter.this.state = BannerState.ERROR;
                if (DorlebexBannerPresenter.this.readyCallback != null) {
                    DorlebexBannerPresenter.this.readyCallback.onError();
                    DorlebexBannerPresenter.this.readyCallback = null;
                }
            }

            @Override
            public void onSuccess() {
                DorlebexBannerPresenter.this.parseStyle();
                if (TextUtils.isEmpty(DorlebexBannerPresenter.this.htmlUrl)) {
                    Logger.error("DorlebexBanner | Dorlebex cannot load banner content. Configuration url is empty.");
                    DorlebexBannerPresenter.this.state = BannerState.ERROR;
                    if (DorlebexBannerPresenter.this.readyCallback != null) {
                        DorlebexBannerPresenter.this.readyCallback.onError();
                        DorlebexBannerPresenter.this.readyCallback = null;
                    }
                    return;
                }
                // Polling starts before the load request, so the first check() goes out 2 s after
                // the page was asked to load.
                DorlebexBannerPresenter.this.scheduleAliveCheck();
                loadContent();
            }

            private void loadContent() {
                String url = DorlebexBannerPresenter.this.htmlUrl;
                Logger.logTagged("DorlebexBannerPresenter", "view.load(" + url + ")");
                DorlebexBannerPresenter.this.bannerView.load(url);
            }
        });
    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    public void onHandleEvent(SdkEvent sdkEvent) {
        if (sdkEvent.getType() == SdkEvent.EventType.INIT_SDK) {
            // Unregistering first lets init2 register again cleanly if the SDK still reports
            // itself as not initialized.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            Logger.debug("DorlebexBanner | Dorlebex wasn't init when presenter was built. calling init() from eventbus after sdk init");
            init2();
        }
    }

    private interface ParseCallback {
        void onFailure();

        void onSuccess();
    }

    public interface ReadyCallback {
        void onError();

        void onReady();
    }
}
