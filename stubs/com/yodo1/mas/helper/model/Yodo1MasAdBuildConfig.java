// Stands in for the Yodo1 MAS ad SDK's build config.
package com.yodo1.mas.helper.model;

public class Yodo1MasAdBuildConfig {
    private final boolean userPrivacyDialog;

    private Yodo1MasAdBuildConfig(boolean userPrivacyDialog) {
        this.userPrivacyDialog = userPrivacyDialog;
    }

    public static class Builder {
        private boolean userPrivacyDialog;

        public Builder enableUserPrivacyDialog(boolean enable) {
            userPrivacyDialog = enable;
            return this;
        }

        public Yodo1MasAdBuildConfig build() {
            return new Yodo1MasAdBuildConfig(userPrivacyDialog);
        }
    }
}
