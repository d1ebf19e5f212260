// Stands in for the Dorlebex ad/content SDK's config store: holds the configs DorlebexSdk.init read.
package com.dorlebex.sdk.api.general.config;

import org.json.JSONObject;

public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();
    private JSONObject configs = new JSONObject();

    public static ConfigStore getInstance() {
        return instance;
    }

    public void setConfigs(JSONObject configs) {
        this.configs = configs;
    }

    /** The config of the named component, or null when there is none. */
    public JSONObject getConfig(String key) {
        return configs.optJSONObject(key);
    }
}
