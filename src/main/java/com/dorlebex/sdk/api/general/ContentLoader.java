/*
 * Fetches waterfall content for a placement and zone through ApiManager and reports the outcome to
 * a single ContentLoadListener. A loader runs one request at a time: isLoading is set before the
 * call and cleared in both server callbacks, and a call made in the meantime is dropped with no
 * listener callback. A successful response is tagged with the placement and zone and an impression
 * count is logged. The listener then gets onContentReady or onNoOffers, while a null response,
 * null data or a failure gives onLoadFailed.
 */
package com.dorlebex.sdk.api.general;

import android.content.Context;
import android.util.Log;

import com.dorlebex.sdk.api.server.ApiManager;
import com.dorlebex.sdk.api.server.ApiResultCallback;
import com.dorlebex.sdk.api.server.ResultData;
import com.dorlebex.sdk.api.structure.ContentData;
import com.dorlebex.sdk.api.structure.ContentItem;

import sdk.event.logging.EventLogger;

public class ContentLoader {
    /**
     * True from the moment a request starts until onServerResult or onFailed finishes; while it is
     * true, loadWaterfall does nothing.
     */
    private boolean isLoading;
    ContentLoadListener listener;

    public interface ContentLoadListener {
        void onLoadFailed();

        void onNoOffers();

        void onContentReady(ContentData response);

    }

    public ContentLoader(ContentLoadListener listener) {
        this.listener = listener;
    }

    public void loadWaterfall(final Context context, final String sdkPlacement, final String zoneId, String feedContentType) {
        if (!isLoading)
        {
            isLoading = true;
            ApiManager.getInstance(context)
                    .getWaterfallContent(context, zoneId, sdkPlacement, feedContentType, new ApiResultCallback<ContentData>() {


                @Override
                public void onServerResult(ResultData<?> response) {

                    if (response != null && response.getData() != null) {
                        // Attach the placement and zone to the response
                        final ContentData waterfallResponse = (ContentData) response.getData();
                        waterfallResponse.setPlacement(sdkPlacement);
                        waterfallResponse.setZoneId(zoneId);

                        if (waterfallResponse != null) {
                            //Log event about fetching data from server
                            int houseItems = 0;
                            // Counts items flagged as promoted. When there is no content to show,
                            // the count stays 0 and the impression event is still logged. Example:
                            // three items, two of them promoted, logs a count of 2.
                            if (waterfallResponse.isHasContentToShow()) {
                                for (ContentItem item : waterfallResponse.getContentItems()) {
                                    if (item.isPromoted()) {
                                        houseItems++;
                                    }
                                }
                            }
                            EventLogger.getInstance(context).logEventWithCount(context, sdkPlacement, zoneId, EventLogger.EVENT_TYPE_IMPRESSION, "Sponsored Content", "Impression Served", null, houseItems);
                        }

                        if (waterfallResponse.isHasContentToShow()) {
                            // Notify that the response from server is ready
                            if (listener != null) {
                                listener.onContentReady(waterfallResponse);
                            }


                        } else {
                            // No items from the server - send that no apps are available

                            if (listener != null) {
                                Log.d("ContentLogicLoader", "loadWaterfall | isHasContentToShow() = false. No offers.");
                                listener.onNoOffers();
                            }

                        }
                    } else {
                        // response is null
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }

                    // Loading finished
                    isLoading = false;
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }

                    isLoading = false;
                }
            });
        }
    }
}
