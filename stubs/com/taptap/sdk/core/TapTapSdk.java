/*
 * Stand-in for the TapTap SDK (sign-in and event service), which no registry here serves: it
 * keeps what it is given so that the app's calls can run and be seen.
 */
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {
    public static TapTapSdkOptions sdkOptions;
    public static TapTapEventOptions eventOptions;

    public static void init(Context context, TapTapSdkOptions options, TapTapEventOptions eventOptions) {
        TapTapSdk.sdkOptions = options;
        TapTapSdk.eventOptions = eventOptions;
    }
}
