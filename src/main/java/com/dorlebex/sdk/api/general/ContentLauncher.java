/*
 * Routes a click on a ContentItem to the matching opener by content type: a Play store intent, an
 * external browser intent, or a WebPlayerDialog in one of several player modes. Clicks are
 * debounced through the shared static lastClickTimeMillis. Store-bound items and promoted external
 * links first pass checkParentalGate, whose listener decides whether to open the item or log a
 * failed password. The openers record a click through EventLogger before or while opening, and
 * promoted Play apps also queue an AnalyticEvent. After a handled click, a main-looper handler
 * runs the caller's CompletionListener three seconds later and cancels any callback still pending
 * from an earlier click.
 */
package com.dorlebex.sdk.api.general;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlebex.sdk.api.dialogs.ParentalLockDialog;
import com.dorlebex.sdk.api.general.enums.ContentType;
import com.dorlebex.sdk.api.general.events.EventManager;
import com.dorlebex.sdk.api.general.utils.Logger;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.players.web_player.WebPlayerDialog;
import com.dorlebex.sdk.api.players.web_player.WebPlayerType;
import com.dorlebex.sdk.api.structure.AnalyticEvent;
import com.dorlebex.sdk.api.structure.ContentItem;

import sdk.event.logging.EventLogger;

public class ContentLauncher {
    /**
     * The Constant logTag.
     */
    public static final String logTag = "a";

    /**
     * Wall-clock time of the last handled click, shared by every caller in the process; it starts
     * at 0, so the first click always passes the 1700 ms check.
     */
    public static long lastClickTimeMillis;
    /**
     * The main handler.
     */
    protected static Utils.StaticHandler mainHandler;

    /**
     * Notified about three seconds after a click is handled; a newer handled click within that
     * window cancels the older notification.
     */
    public interface CompletionListener {
        void onDone();
    }

    /**
     * Shows the parental password dialog only when a password is enabled and reports the typed
     * result through onResult. With no password it calls onCancel at once, which the callers here
     * treat as permission to proceed. Dismissing the dialog calls neither method, so the pending
     * action is dropped.
     */
    public static void checkParentalGate(final Context context, final ParentalGateListener listener) {
        // Check whether password is enabled
        if (ParentalLockDialog.isPasswordEnabled(context)) {
            ParentalLockDialog.startParentalDialog(context, true, 0.5f, 0.5f, new ParentalLockDialog.ParentalLockDialogListener() {
                @Override
                public void onDismiss() {
                    // Nothing to do
                }

                @Override
                public void onPasswordEntered(boolean isUserConfirmed) {
                    listener.onResult(isUserConfirmed);
                }
            });
        } else {
            listener.onCancel();
        }
    }

    /**
     * Lazily creates the shared handler; handleMessage is empty because only runnables are posted
     * to it.
     */
    private static Utils.StaticHandler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Utils.StaticHandler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                }
            };
        }

        return mainHandler;
    }

    /**
     * Dispatches a click by content type and ignores any click that arrives within 1700 ms of the
     * last handled one. Example: after a click handled at t=10000, a click at t=11000 gives 1000,
     * which is not above 1700, so it is dropped without calling completionListener; a click at
     * t=11800 gives 1800 and is handled.
     */
    public static void handleItemClick(final Context context, final ContentItem item, final String sectionId, final String sectionName, final int itemPosition, final boolean isHouseOffer, final CompletionListener completionListener) {

        // allow a single click every 1.7 seconds
        if (System.currentTimeMillis() - lastClickTimeMillis > 1700) {

            switch (item.getContentType()) {
                // Items of this type open straight in the web player in the matching mode with no
                // parental gate, logging a sponsored click first.
                case ROVIO_ITEM:
                    EventLogger.getInstance(context).logSponsoredContentClick(context, sectionId, sectionName, item.getName(), item.getAdvertiserId(), item.getId(), itemPosition);

                    new WebPlayerDialog(context, item, sectionId, sectionName, WebPlayerType.ROVIO, isHouseOffer).openDialog();
                    break;

                // Store links go through the parental gate: a wrong password logs a parental-lock
                // event instead of opening, and onCancel (no password set) opens the store
                // directly.
                case GOOGLE_PLAY_APPLICATION:
                    ContentLauncher.checkParentalGate(context, new ParentalGateListener() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                ContentLauncher.openGooglePlayApp(context, item, sectionId, sectionName, itemPosition);
                            } else {
                                EventLogger.getInstance(context).logEvent(context, sectionId, sectionName, EventLogger.EVENT_TYPE_PARENTAL_LOCK, null, "SDK", "Incorrect Password", item.getId());
                            }
                        }

                        @Override
                        public void onCancel() {
                            ContentLauncher.openGooglePlayApp(context, item, sectionId, sectionName, itemPosition);
                        }
                    });
                    break;

                // Same gate as store links, but a successful open also queues an AnalyticEvent
                // with the item's id, type, name, position, advertiser, section and the current
                // time in ms. A null context or item skips the whole branch.
                case PROMOTED_PLAY_APPLICATION:
                    if (context != null && item != null) {
                        ContentLauncher.checkParentalGate(context, new ParentalGateListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    ContentLauncher.openPromotedApp(context, item, sectionId, sectionName, itemPosition, isHouseOffer);
                                    AnalyticEvent analyticEvent = new AnalyticEvent();
                                    analyticEvent.setItemId(item.getId());
                                    analyticEvent.setContentType(item.getContentType().toString());
                                    analyticEvent.setItemName(item.getName());
                                    analyticEvent.setPositionIndex(itemPosition);
                                    analyticEvent.setAdvertiserId(item.getAdvertiserId());
                                    analyticEvent.setTimeStamp("" + System.currentTimeMillis());
                                    analyticEvent.setSectionId(sectionId);
                                    analyticEvent.setSectionName(sectionName);

                                    // Post the event
                                    EventManager.getInstance(context).getEventQueue().addEvent(analyticEvent);
                                } else {
                                    EventLogger.getInstance(context).logEvent(context, sectionId, sectionName, EventLogger.EVENT_TYPE_PARENTAL_LOCK, null, "Sponsored Content", "Incorrect Password", item.getId());
                                }

                            }

                            // No password is set, so the app opens and the same analytics event is
                            // queued as on a confirmed password.
                            @Override
                            public void onCancel() {
                                ContentLauncher.openPromotedApp(context, item, sectionId, sectionName, itemPosition, isHouseOffer);
                                AnalyticEvent analyticEvent = new AnalyticEvent();
                                analyticEvent.setItemId(item.getId());
                                analyticEvent.setContentType(item.getContentType().toString());
                                analyticEvent.setItemName(item.getName());
                                analyticEvent.setPositionIndex(itemPosition);
                                analyticEvent.setAdvertiserId(item.getAdvertiserId());
                                analyticEvent.setTimeStamp("" + System.currentTimeMillis());
                                analyticEvent.setSectionId(sectionId);
                                analyticEvent.setSectionName(sectionName);

                                // Post the event
                                EventManager.getInstance(context).getEventQueue().addEvent(analyticEvent);
                            }
                        });

                    }
                    break;

                // openOnlineGame does its own click logging.
                case WEB_GAME_URL:
                    openOnlineGame(context, item, sectionId, sectionName, itemPosition, isHouseOffer);
                    break;

                // Logging happens here because openWebBrowser logs nothing.
                case WEBSITE_URL:
                    if (item.isPromoted()) {
                        EventLogger.getInstance(context).logSponsoredContentClick(context, sectionId, sectionName, item.getName(), item.getAdvertiserId(), item.getId(), itemPosition);
                    } else {
                        EventLogger.getInstance(context).logClickEvent(context, sectionId, sectionName, "Feed Click", "URL", item.getId(), itemPosition);
                    }

                    openWebBrowser(context, item, sectionId, sectionName, itemPosition, isHouseOffer);
                    break;

                // The HTML player is opened without any click logging in this class.
                case HTML:

                    openHtmlPlayer(context, item, sectionId, sectionName, itemPosition, isHouseOffer);
                    break;

                // Only promoted external links are gated; non-promoted ones open at once.
                case EXTERNAL_BROWSER_URL:
                    if (item.isPromoted()) {
                        ContentLauncher.checkParentalGate(context, new ParentalGateListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    openExternalBrowser(context, item, sectionId, sectionName, itemPosition);
                                } else {
                                    EventLogger.getInstance(context).logEvent(context, sectionId, sectionName, EventLogger.EVENT_TYPE_PARENTAL_LOCK, null, "Sponsored Content", "Incorrect Password", item.getId());
                                }
                            }

                            @Override
                            public void onCancel() {
                                openExternalBrowser(context, item, sectionId, sectionName, itemPosition);
                            }
                        });
                    } else {
                        openExternalBrowser(context, item, sectionId, sectionName, itemPosition);
                    }
                    break;

                // Unhandled types still update lastClickTimeMillis and schedule the completion
                // callback below.
                default:
                    break;
            }

            // Remember the time of this click
            lastClickTimeMillis = System.currentTimeMillis();
            //Stop any optional delay needed response
            ContentLauncher.getHandler().removeCallbacksAndMessages(null);
            // The click time is recorded after dispatch, and removeCallbacksAndMessages(null) just
            // above clears every pending runnable. As a result, only the latest handled click's
            // listener runs, 3000 ms later on the main thread, and any exception it throws is
            // caught and discarded.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (completionListener != null) {
                            completionListener.onDone();
                        }
                    } catch (Exception e) {

                    }
                }
            }, 3000);
        }
    }

    /**
     * Logs a sponsored or plain feed click, then hands the item's data URI to the system as an
     * ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
     * Activity. Any failure, such as no app for the URI, is caught and ignored.
     */
    private static void openExternalBrowser(Context context, ContentItem item, String sectionId, String sectionName, int itemPosition) {
        if (item.isPromoted()) {
            EventLogger.getInstance(context).logSponsoredContentClick(context, sectionId, sectionName, item.getName(), item.getAdvertiserId(), item.getId(), itemPosition);
        } else {
            EventLogger.getInstance(context).logClickEvent(context, sectionId, sectionName, "Feed Click", "External Url", item.getId(), itemPosition);
        }
        // Open external browser with the web url
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(item.getData()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Open google play app.
     *
     * @param item the item
     */
    protected static void openGooglePlayApp(final Context context, ContentItem item, String sectionId, String sectionName, int itemPosition) {
        if (item.isPromoted()) {
            EventLogger.getInstance(context).logSponsoredContentClick(context, sectionId, sectionName, item.getName(), item.getAdvertiserId(), item.getId(), itemPosition);
        } else {
            EventLogger.getInstance(context).logClickEvent(context, sectionId, sectionName, "Feed Click", "Google Play App", item.getId(), itemPosition);
        }
        // Open google play application
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + item.getId())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the item in the web player in HTML playback mode, without logging here.
     */
    protected static void openHtmlPlayer(Context context, ContentItem item, String sectionId, String sectionName, int itemPosition, boolean isHouseOffer) {
        new WebPlayerDialog(context, item, sectionId, sectionName, WebPlayerType.HTML_PLAYBACK, isHouseOffer).openDialog();
    }

    /**
     * Open promoted app.
     *
     * @param item the item
     */
    protected static void openPromotedApp(final Context context, ContentItem item, String sectionId, String sectionName, int itemPosition, final boolean isHouseOffer) {
        Log.e("NED", "SDK_LOG  - onPromotedAppItemClick " + item.getData());
        if (item != null && item.getData() != null && (item.getData().contains("market://") || item.getData().contains("start.google.com") ||
                item.getData().contains("play.google.com"))) {
            try {
                // If item has google play url, open this url in the market
                String url = "market://details?id=" + item.getId();
                String[] splitUrl = item.getData().split(item.getId());
                if (splitUrl != null && splitUrl.length > 1) {
                    // There are additional parameters in the url we should send them too
                    url = url + splitUrl[1];
                }
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(url));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException anf) {
                // Google play is not found - so try to open url using the web browser
                openWebBrowser(context, item, sectionId, sectionName, itemPosition, isHouseOffer);
            } catch (Exception e) {
                // Launch errors other than a missing store app are only logged, with no web
                // fallback.
                Logger.d(logTag, "Error when trying to open google start for promoted app: \n" + e.getMessage());
            }
        } else {
            // This is not google play url
            EventLogger.getInstance(context).logSponsoredContentClick(context, sectionId, sectionName, item.getName(), item.getAdvertiserId(), item.getId(), itemPosition);
            // Non-store data gets a sponsored click logged here; the store path above logs nothing
            // itself.
            openWebBrowser(context, item, sectionId, sectionName, itemPosition, isHouseOffer);
        }
    }

    /**
     * Open web browser.
     *
     * @param item the item
     */
    protected static void openWebBrowser(Context context, ContentItem item, String sectionId, String sectionName, int itemPosition, boolean isHouseOffer) {


        // Everything other than a promoted Play app, including a null item, uses the plain web
        // browser mode and keeps the caller's isHouseOffer.
        WebPlayerType playerType = WebPlayerType.WEB_BROWSER;
        if (item != null && item.getContentType() == ContentType.PROMOTED_PLAY_APPLICATION) {
            // Promoted apps open as an external link, never as a house offer
            isHouseOffer = false;
            playerType = WebPlayerType.EXTERNAL_LINK;
        }

        WebPlayerDialog webBrowserItem = new WebPlayerDialog(context, item, sectionId, sectionName, playerType, isHouseOffer);
        // The promoted-app mark is applied before openDialog is called.
        if (item != null && item.getContentType() == ContentType.PROMOTED_PLAY_APPLICATION) {
            webBrowserItem.markAsPromotedApp();
        }
        webBrowserItem.openDialog();
    }

    /**
     * Open online game.
     *
     * @param item the item
     */
    protected static void openOnlineGame(Context context, ContentItem item, String sectionId, String sectionName, int itemPosition, boolean isHouseOffer) {
        // Logs either as a sponsored click or as a feed click, then opens the web player in online
        // game mode.
        if (item.isPromoted()) {
            EventLogger.getInstance(context).logSponsoredContentClick(context, sectionId, sectionName, item.getName(), item.getAdvertiserId(), item.getId(), itemPosition);
        } else {
            EventLogger.getInstance(context).logClickEvent(context, sectionId, sectionName, "Feed Click", "Online Game", item.getId(), itemPosition);
        }
        new WebPlayerDialog(context, item, sectionId, sectionName, WebPlayerType.ONLINE_GAME, isHouseOffer).openDialog();
    }

    /**
     * onResult carries whether the typed password was accepted; onCancel means no password is
     * enabled, so no dialog was shown.
     */
    public interface ParentalGateListener {
        void onResult(boolean isUserConfirmed);

        void onCancel();
    }
}
