package com.mg.taptap;

import android.app.Activity;
import android.app.Application;

import com.mg.sdkplugin.taptap.TapTapLoginListener;
import com.mg.sdkplugin.taptap.TapTapService;
import com.mg.sdkplugin.taptap.TapTapTokenInfo;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

/**
 * Adapts TapTap login to the plugin's TapTapService. login asks only for the basic_info scope. On
 * success it copies the access token's kid, MAC key, token type and MAC algorithm into a
 * TapTapTokenInfo for the listener, and on failure it passes the exception message to onFailed.
 * attachBaseContext does no work.
 */
public class MGTapTapServceImpl implements TapTapService {

    @Override
    public void attachBaseContext(Application app) {
    }


    @Override
    public void login(Activity activity, final TapTapLoginListener loginListener) {
        TapTapLogin.loginWithScopes(activity,new String[]{"basic_info"}, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount account) {
                AccessToken accessToken = account.getAccessToken();
                TapTapTokenInfo tokenInfo = new TapTapTokenInfo();
                tokenInfo.kid = accessToken.getKid();
                tokenInfo.mac_key = accessToken.getMacKey();
                tokenInfo.token_type = accessToken.getTokenType();
                tokenInfo.mac_algorithm = accessToken.getMacAlgorithm();
                loginListener.onSuccess(tokenInfo);

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(TapTapException exception) {
                loginListener.onFailed(exception.getMessage());
            }
        });
    }
}
