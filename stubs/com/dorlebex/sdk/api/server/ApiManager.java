// Stands in for the Dorlebex ad/content SDK's server: the waterfall of a zone is the app's file
// files/dorlebex/waterfall_<zoneId>.json ({"items": [item, ...]}, see ContentItem), answered later on the main looper.
package com.dorlebex.sdk.api.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorlebex.sdk.api.general.utils.Logger;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.structure.ContentData;

import java.io.File;

public class ApiManager {
    private static final ApiManager instance = new ApiManager();

    public static ApiManager getInstance(Context context) {
        return instance;
    }

    public void getWaterfallContent(final Context context, final String zoneId, String sdkPlacement, String feedContentType, final ApiResultCallback<ContentData> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ContentData data;
            try {
                data = new ContentData(Utils.readJson(new File(context.getFilesDir(), "dorlebex/waterfall_" + zoneId + ".json")));
            } catch (Exception e) {
                Logger.error("ApiManager | waterfall " + zoneId + " failed: " + e);
                callback.onFailed();
                return;
            }
            callback.onServerResult(new ResultData<>(data));
        });
    }
}
