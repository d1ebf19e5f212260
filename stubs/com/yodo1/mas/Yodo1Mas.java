// Stands in for the Yodo1 MAS ad SDK: init succeeds and answers on the main looper.
package com.yodo1.mas;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;

public class Yodo1Mas {
    private static final Yodo1Mas instance = new Yodo1Mas();
    private Yodo1MasAdBuildConfig adBuildConfig;

    public interface InitListener {
        void onMasInitSuccessful();

        void onMasInitFailed(@NonNull Yodo1MasError error);
    }

    public static Yodo1Mas getInstance() {
        return instance;
    }

    public void setAdBuildConfig(Yodo1MasAdBuildConfig adBuildConfig) {
        this.adBuildConfig = adBuildConfig;
    }

    /**
     * Ignores the activity and app key and always reports success, whereas the real SDK can call
     * onMasInitFailed.
     */
    public void initMas(Activity activity, String appKey, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onMasInitSuccessful);
    }
}
