/*
 * Holds a user id; MGGameSDK builds one from the server's uid at login.
 */
package com.mg.sdkplugin.bean;

public class UserInfo {
    private String userId;

    public UserInfo() {
    }

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
