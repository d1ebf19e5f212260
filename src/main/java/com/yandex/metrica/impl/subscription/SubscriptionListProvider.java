/*
 * Builds SimSubscription values from the device's active SIM subscriptions, reading each
 * SubscriptionInfo's country and network codes, data roaming flag and carrier name through a
 * guarded system-service call.
 */
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@DoNotInline
@TargetApi(23)
public final class SubscriptionListProvider {
    public static final SubscriptionListProvider instance = new SubscriptionListProvider();

    private SubscriptionListProvider() {
    }

    // Yields an empty list when the subscription info list cannot be obtained.
    public static final List<SimSubscription> getActiveSubscriptions(Context context) {
        // A null result, whatever its cause, sends control to the empty-list return at the end.
        List<SubscriptionInfo> infos = ServiceCallHelper.callSafely((SubscriptionManager manager) -> manager.getActiveSubscriptionInfoList(),
                context, "telephony_subscription_service", "getting active subcription info list", "SubscriptionManager");
        if (infos != null) {
            List<SimSubscription> subscriptionList = new ArrayList<>(infos.size());
            for (SubscriptionInfo info : infos) {
                CharSequence carrierName;
                // On API 29 (Q) and later the codes come through SubscriptionInfoAccessor, while
                // older levels box the int getters. Roaming is true only for the value 1, and a
                // null carrier name stays null.
                subscriptionList.add(new SimSubscription(
                        ServiceCallHelper.hasApiLevel(Build.VERSION_CODES.Q)?(SubscriptionInfoAccessor.getMcc(info)): Integer.valueOf(info.getMcc()),
                        ServiceCallHelper.hasApiLevel(Build.VERSION_CODES.Q)?(SubscriptionInfoAccessor.getMnc(info)): Integer.valueOf(info.getMnc()),
                        info.getDataRoaming() == 1,
                        (carrierName = info.getCarrierName()) != null ? carrierName.toString() : null));
            }
            return subscriptionList;
        }
        // Kotlin's shared empty list is read-only, unlike the ArrayList returned above.
        return CollectionsKt.emptyList();
    }

    }
