/*
 * Sign-in service; MGGameSDK attaches it to the application during init, before any login.
 */
package com.mg.sdkplugin.taptap;

import android.app.Activity;
import android.app.Application;

public interface TapTapService {
    void attachBaseContext(Application app);

    void login(Activity activity, TapTapLoginListener loginListener);
}
