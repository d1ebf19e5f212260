// Stands in for AppMetrica's ServiceCallHelper: calls a system service, answering null instead of throwing.
package com.yandex.metrica.impl.subscription;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.functions.Function1;

public final class ServiceCallHelper {
    private ServiceCallHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <S, R> R callSafely(Function1<S, R> function, Context context, String serviceName, String description, String managerName) {
        try {
            S service = (S) context.getSystemService(serviceName);
            if (service != null) {
                return function.invoke(service);
            }
            Log.w("AppMetrica", managerName + " is null, skipping " + description);
        } catch (Throwable e) {
            Log.w("AppMetrica", "Exception while " + description, e);
        }
        return null;
    }

    public static boolean hasApiLevel(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
