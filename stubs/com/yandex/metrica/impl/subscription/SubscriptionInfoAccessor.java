// Stands in for AppMetrica's SubscriptionInfoAccessor: MCC/MNC from the Android Q+ string getters.
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

@DoNotInline
@TargetApi(29)
public final class SubscriptionInfoAccessor {
    private SubscriptionInfoAccessor() {
    }

    private static Integer toInteger(String code) {
        return code == null ? null : Integer.valueOf(code);
    }

    public static Integer getMcc(SubscriptionInfo info) {
        return toInteger(info.getMccString());
    }

    public static Integer getMnc(SubscriptionInfo info) {
        return toInteger(info.getMncString());
    }
}
