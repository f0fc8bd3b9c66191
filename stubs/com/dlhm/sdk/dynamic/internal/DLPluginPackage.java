/*
 * Part of the DLPluginManager replacement: a loaded plugin APK.
 */
package com.dlhm.sdk.dynamic.internal;

import android.content.pm.PackageInfo;

public class DLPluginPackage {
    public final String path;
    public final PackageInfo packageInfo;

    public DLPluginPackage(String path, PackageInfo packageInfo) {
        this.path = path;
        this.packageInfo = packageInfo;
    }
}
