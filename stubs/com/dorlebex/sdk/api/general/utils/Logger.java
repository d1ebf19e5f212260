// Stands in for the Dorlebex ad/content SDK's logger: writes to the Android log (logcat).
package com.dorlebex.sdk.api.general.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Dorlebex";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
