// Stands in for the Dorlebex ad/content SDK: init reads the app's config file and announces INIT_SDK.
package com.dorlebex.sdk.api;

import android.content.Context;

import com.dorlebex.sdk.api.general.SdkEvent;
import com.dorlebex.sdk.api.general.config.ConfigStore;
import com.dorlebex.sdk.api.general.utils.Logger;
import com.dorlebex.sdk.api.general.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;

public class DorlebexSdk {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /** Loads files/dorlebex/config.json (components' configs by name; none when absent), then posts INIT_SDK. */
    public static void init(Context context) {
        JSONObject configs = new JSONObject();
        try {
            configs = Utils.readJson(new File(context.getFilesDir(), "dorlebex/config.json"));
        } catch (Exception e) {
            Logger.error("DorlebexSdk | no config: " + e);
        }
        ConfigStore.getInstance().setConfigs(configs);
        initialized = true;
        EventBus.getDefault().post(new SdkEvent(SdkEvent.EventType.INIT_SDK));
    }
}
