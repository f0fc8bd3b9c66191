/*
 * Token fields from sign-in; MGGameSDK sends kid and mac_key to the server.
 */
package com.mg.sdkplugin.taptap;

public class TapTapTokenInfo {
    public String kid;
    public String mac_key;
    public String token_type;
    public String mac_algorithm;
}
