/*
 * Keeps the SDK's session state in one lazily created instance and connects game calls to the
 * plugin, the TapTap sign-in service, the server and the statistics partner. init must run first.
 * It loads the plugin and its resources, copies two contact settings from the manifest into
 * ConfigManager, and creates the sign-in service and partner that login, pay and the permission
 * hook use. login turns a TapTap token plus the stored game parameters into a server login and a
 * user id, and logout clears that user. pay tells the partner only when the server reports the
 * order paid.
 */
package com.mg.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.calsario.taptap.TapTapStatisticsImpl;
import com.mg.gamesdk.bean.PayParams;
import com.mg.gamesdk.bean.UserExtraData;
import com.mg.gamesdk.server.SdkServer;
import com.mg.gamesdk.util.PluginResourceBridge;
import com.mg.gamesdk.util.XmlUtil;
import com.mg.gamesdk.utils.PluginResourceManager;
import com.mg.gamesdk.utils.PluginUtil;
import com.mg.sdkplugin.bean.UserInfo;
import com.mg.sdkplugin.config.ConfigManager;
import com.mg.sdkplugin.statistics.BasePartners;
import com.mg.sdkplugin.taptap.TapTapLoginListener;
import com.mg.sdkplugin.taptap.TapTapService;
import com.mg.sdkplugin.taptap.TapTapTokenInfo;
import com.mg.taptap.MGTapTapServceImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game SDK: starts the plugin and the TapTap partner, signs users in, reports roles and
 * payments, and asks before the game quits.
 */
public class MGGameSDK {
    private static final String TAG = "mgSdk";
    /**
     * Created on the first getInstance call; tests reset it to null by reflection to start over.
     */
    private static MGGameSDK sInstance;

    private Activity mActivity;
    private TapTapService mTapTapService;
    private BasePartners mPartner;
    private LogoutCallback mLogoutCallback;
    /**
     * Starts empty, so a login before setGameInfoByUrl sends an empty map. setGameInfoByUrl stores
     * the caller's map itself, not a copy, so later edits by the caller reach the next login.
     */
    private HashMap<String, String> mGameInfo = new HashMap<>();
    /**
     * Set by a successful login and cleared by logout.
     */
    private UserInfo mUserInfo;

    public static synchronized MGGameSDK getInstance() {
        if (sInstance == null) {
            sInstance = new MGGameSDK();
        }
        return sInstance;
    }

    public void init(Activity activity, ApiCallback callback) {
        try {
            mActivity = activity;
            // The plugin must be prepared before its APK path can go to the resource injection
            // below. The bridge is set only after injection, so it holds the loaded resources.
            PluginUtil pluginUtil = new PluginUtil();
            pluginUtil.init(activity);
            PluginResourceManager.injectPluginResources(activity, pluginUtil.getPluginApkPath());
            PluginResourceBridge.set(PluginResourceManager.getPluginResources());

            // XmlUtil returns an empty string for an absent key, so once this runs these settings
            // are not null.
            ConfigManager.getInstance().setServiceQQ(XmlUtil.getStringValue(activity, "MG_O_SERVICE_QQ"));
            ConfigManager.getInstance().setServiceQQGroup(XmlUtil.getStringValue(activity, "MG_O_SERVICE_QQ_GROUP"));

            mTapTapService = new MGTapTapServceImpl();
            mTapTapService.attachBaseContext(activity.getApplication());
            mPartner = new TapTapStatisticsImpl();
            mPartner.onCreate(activity);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(0, String.valueOf(e));
            return;
        }
        callback.onSuccess("");
    }

    public void setOnLogoutCallback(LogoutCallback callback) {
        mLogoutCallback = callback;
    }

    /**
     * The game's parameters, handed on to the server at the next login.
     */
    public void setGameInfoByUrl(HashMap<String, String> gameInfo) {
        mGameInfo = gameInfo;
    }

    public void login(Activity activity, final ApiCallback callback) {
        // Needs init first, since mTapTapService is created there.
        mTapTapService.login(activity, new TapTapLoginListener() {
            @Override
            public void onSuccess(TapTapTokenInfo info) {
                try {
                    JSONObject data = SdkServer.login(info.kid, info.mac_key, mGameInfo);
                    mUserInfo = new UserInfo(data.getString("uid"));
                    mPartner.login(mUserInfo, true);
                    // Success answers with JSON such as {"state":1,"data":{...}}, where data is
                    // the server's login object unchanged. A missing uid makes getString throw
                    // JSONException, which becomes onFailure(0, message).
                    callback.onSuccess(new JSONObject().put("state", 1).put("data", data).toString());
                } catch (JSONException e) {
                    callback.onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                callback.onFailure(0, message);
            }
        });
    }

    public void logout(LogoutCallback callback) {
        mUserInfo = null;
        // The caller's callback runs before the one registered with setOnLogoutCallback, and
        // mUserInfo is already null for both.
        callback.onLogout();
        if (mLogoutCallback != null) {
            mLogoutCallback.onLogout();
        }
    }

    public void submitExtraData(UserExtraData data) {
        SdkServer.submitRole(data);
    }

    public void pay(Activity activity, PayParams params) {
        boolean paid = SdkServer.pay(params);
        Log.d(TAG, "pay " + params.cpOrderNum + " " + params.totalFee + (paid ? " paid" : " unpaid"));
        if (paid) {
            // Only a paid order reaches the partner. totalFee is parsed as a decimal and
            // truncated, so "6.9" is reported as 6.
            mPartner.payComplete(params, (int) Double.parseDouble(params.totalFee));
        }
    }

    public void sdkExit(Activity activity, final SdkExitCallBack callback) {
        // Each button answers with code 1 or 0. No cancel listener is set, so closing the dialog
        // without a button sends no callback at all.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSdkExit(1, "确定");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSdkExit(0, "取消");
                    }
                })
                .show();
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // mPartner is null before init, so a permission result that arrives earlier is dropped.
        if (mPartner != null) {
            mPartner.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        }
    }
}
