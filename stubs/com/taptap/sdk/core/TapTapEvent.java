/*
 * Stand-in for the TapTap SDK (sign-in and event service), which no registry here serves: it
 * keeps what it is given so that the app's calls can run and be seen.
 */
package com.taptap.sdk.core;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TapTapEvent {
    public static String userId;
    public static final List<TapTapPurchasedEvent> PURCHASES = new ArrayList<>();

    public static void setUserId(String userId, JSONObject properties) {
        TapTapEvent.userId = userId;
    }

    public static void logPurchasedEvent(TapTapPurchasedEvent event) {
        PURCHASES.add(event);
    }
}
