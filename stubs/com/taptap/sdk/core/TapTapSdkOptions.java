/*
 * Stand-in for the TapTap SDK (sign-in and event service), which no registry here serves: it
 * keeps what it is given so that the app's calls can run and be seen.
 */
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    public final String clientId;
    public final String clientToken;
    public final int region;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }
}
