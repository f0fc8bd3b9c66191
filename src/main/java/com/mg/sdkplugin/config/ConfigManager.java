/*
 * Eagerly created singleton holding two contact strings. They stay null until MGGameSDK.init sets
 * them, then hold the manifest value or an empty string when the key is absent.
 */
package com.mg.sdkplugin.config;

/**
 * The SDK's settings, filled from the manifest's meta-data when the SDK starts.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private String mServiceQQ;
    private String mServiceQQGroup;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getServiceQQ() {
        return mServiceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        mServiceQQ = serviceQQ;
    }

    public String getmServiceQQGroup() {
        return mServiceQQGroup;
    }

    public void setServiceQQGroup(String serviceQQGroup) {
        mServiceQQGroup = serviceQQGroup;
    }
}
