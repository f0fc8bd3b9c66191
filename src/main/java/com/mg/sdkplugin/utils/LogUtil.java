/*
 * Debug logging under the same tag that MGGameSDK uses.
 */
package com.mg.sdkplugin.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "mgSdk";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }
}
