/*
 * Small replacement for the dynamic-plugin library's DLPluginManager, which no registry here
 * serves: it loads a plugin APK by reading the archive's package info through the PackageManager.
 */
package com.dlhm.sdk.dynamic.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DLPluginManager {
    private static DLPluginManager sInstance;
    private Context mContext;
    private DLPluginPackage mPluginPackage;

    public static synchronized DLPluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new DLPluginManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns the loaded package, or null when the archive cannot be read.
     */
    public DLPluginPackage loadApk(String dexPath) {
        PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES);
        mPluginPackage = info == null ? null : new DLPluginPackage(dexPath, info);
        return mPluginPackage;
    }

    public DLPluginPackage getDlPluginPackage() {
        return mPluginPackage;
    }
}
