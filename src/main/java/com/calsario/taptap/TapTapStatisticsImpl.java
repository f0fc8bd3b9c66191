/*
 * Forwards game events from a BasePartners plug-in to the TapTap SDK. onCreate must run first: it
 * stores the activity that getChannel reads, initializes the SDK from configuration values, then
 * reports upload(0, 0). login sets the TapTap user id and calls upload(1, 0) only when isUser is
 * true; payComplete logs a purchase and reports upload(2, status).
 */
package com.calsario.taptap;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mg.gamesdk.bean.PayParams;
import com.mg.gamesdk.util.XmlUtil;
import com.mg.sdkplugin.bean.UserInfo;
import com.mg.sdkplugin.statistics.BasePartners;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapEventOptions;
import com.taptap.sdk.core.TapTapPurchasedEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;

import org.json.JSONObject;

public class TapTapStatisticsImpl extends BasePartners {

    /**
     * Assigned only in onCreate, so getChannel relies on onCreate having run first.
     */
    private Activity mActivity;

    public void onCreate(Activity activity) {
        mActivity = activity;
        log("Taptap init");
        String appId = XmlUtil.getStringValue(activity, "MG_O_APP_ID");
        String clientToken = XmlUtil.getStringValue(activity, "MG_O_APP_KEY");
        // The region read here defaults to 0 when MG_O_APP_PARAM1 is not configured.
        int region = XmlUtil.getIntValue(activity, "MG_O_APP_PARAM1", 0);
        log("appId=" + appId);
        log("appChannel=" + clientToken);
        // getChannel runs while the options are built, so mActivity must already be set above.
        TapTapEventOptions options = TapTapEventOptions.builder()
                .channel(getChannel()) // 渠道信息
                .autoIAPEventEnabled(true) //内购自动打点开关
                .overrideBuiltInParameters(false) //内置参数覆盖
                .properties(new JSONObject())  // SDK初始化完成后，发送init事件携带的数据
                .disableAutoLogDeviceLogin(false)  // 不关闭自动记录设备登录
                .disableReflectionOAID(true)  // 不尝试通过反射读取OAID
                .build();

        TapTapSdk.init(
                activity,
                new TapTapSdkOptions(appId, clientToken, region),
                options
        );
        upload(0, 0);
    }

    public void login(UserInfo info, boolean isUser) {
        JSONObject object = new JSONObject();

        TapTapEvent.setUserId(info.getUserId(), object);
        if (isUser) {
            upload(1, 0);
        }
    }

    public void payComplete(PayParams params, int status) {
        JSONObject object = new JSONObject();
        // The amount is status multiplied by 100, so status 6 gives 600, with currency fixed to
        // CNY.
        TapTapEvent.logPurchasedEvent(
                new TapTapPurchasedEvent(params.cpOrderNum, params.productName, status*100, "CNY", "支付宝", object)
        );
        upload(2, status);
    }


    private void log(String msg) {
        Log.d("taptap", msg);
    }

    public String getChannel() {
        String channel ="";
        try {
            channel = XmlUtil.getStringValue(mActivity,"MG_O_APP_PARAM2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to MG_PACKAGE_NAME when MG_O_APP_PARAM2 is empty or its lookup threw.
        if (TextUtils.isEmpty(channel)){
            channel = XmlUtil.getStringValue(mActivity,"MG_PACKAGE_NAME");
        }
        return channel ;
    }


    // 调试使用的业务代码
    public void debug() {
        // Runs login and then payComplete, with an empty user and order, one second apart,
        // blocking the calling thread for the sleep.
        login(new UserInfo(),true);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        payComplete(new PayParams(), 6);
    }

    protected int getChannelId() {
        return 0;
    }


    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    @Override
    public void  onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the result on to BasePartners, with no handling of its own.
        super.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }
}
