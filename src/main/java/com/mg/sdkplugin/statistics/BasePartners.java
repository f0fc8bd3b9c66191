package com.mg.sdkplugin.statistics;

import android.app.Activity;

import com.mg.gamesdk.bean.PayParams;
import com.mg.gamesdk.server.SdkServer;
import com.mg.sdkplugin.bean.UserInfo;

/**
 * A partner that the SDK tells of its events; upload reports one to the SDK's server.
 * upload types: 0 init, 1 login, 2 pay.
 */
public abstract class BasePartners {

    public abstract void onCreate(Activity activity);

    public abstract void login(UserInfo info, boolean isUser);

    public abstract void payComplete(PayParams params, int status);

    protected abstract int getChannelId();

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void upload(int type, int status) {
        SdkServer.upload(getChannelId(), type, status);
    }
}
