/*
 * Result of a TapTap sign-in: token info on success, otherwise a message.
 */
package com.mg.sdkplugin.taptap;

public interface TapTapLoginListener {
    void onSuccess(TapTapTokenInfo info);

    void onFailed(String message);
}
