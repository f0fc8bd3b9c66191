/*
 * Debug and error logging under a tag separate from the SDK's.
 */
package com.mg.sqsdk;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "mgH5";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
