/*
 * Stand-in for the TapTap SDK (sign-in and event service), which no registry here serves: it
 * keeps what it is given so that the app's calls can run and be seen.
 */
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

public class TapTapLogin {
    /** The signed-in account; later logins answer the same one. */
    private static TapTapAccount sAccount;

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        if (TapTapSdk.sdkOptions == null) {
            callback.onFail(new TapTapException("TapTapSdk.init has not been called"));
            return;
        }
        if (sAccount == null) {
            sAccount = new TapTapAccount(new AccessToken(UUID.randomUUID().toString(),
                    UUID.randomUUID().toString(), "mac", "hmac-sha-1"));
        }
        callback.onSuccess(sAccount);
    }
}
