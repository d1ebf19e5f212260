/*
 * Checks that SubscriptionListProvider.getActiveSubscriptions turns each active SIM reported by
 * Android's SubscriptionManager into a SimSubscription, in the order the manager gives them. It
 * runs three cases in turn through Robolectric's shadow of the single manager from the application
 * context: two fake SIMs, then none, then a context with no service. The last two cases must both
 * give an empty list, not null or an exception.
 */
package com.yandex.metrica.impl.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.SubscriptionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionListProviderTest {
    @Test
    public void listsEachActiveSimOrNoneWhenTheListCannotBeRead() {
        Context context = RuntimeEnvironment.getApplication();
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        shadowOf(manager).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("250").setMnc("01").setDataRoaming(1).setCarrierName("North").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("310").setMnc("260").setDataRoaming(0).setCarrierName("West").buildSubscriptionInfo());

        List<SimSubscription> sims = SubscriptionListProvider.getActiveSubscriptions(context);
        assertEquals(2, sims.size());
        SimSubscription first = sims.get(0);
        SimSubscription second = sims.get(1);
        // The expected text shows the MNC "01" coming out as 1 and the roaming value 1 as true,
        // with 0 as false. So the provider converts these fields rather than copying the raw
        // values.
        assertEquals("250 1 true North", first.mcc + " " + first.mnc + " " + first.dataRoaming + " " + first.carrierName);
        assertEquals("310 260 false West", second.mcc + " " + second.mnc + " " + second.dataRoaming + " " + second.carrierName);

        shadowOf(manager).setActiveSubscriptionInfos();
        assertTrue(SubscriptionListProvider.getActiveSubscriptions(context).isEmpty());
        Context noService = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        assertTrue(SubscriptionListProvider.getActiveSubscriptions(noService).isEmpty());
    }
}
