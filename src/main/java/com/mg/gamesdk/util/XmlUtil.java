package com.mg.gamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class XmlUtil {

    /**
     * Returns the value as text, numbers included, or an empty string when it is absent.
     */
    public static String getStringValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getIntValue(Context context, String key, int defValue) {
        try {
            return Integer.parseInt(getStringValue(context, key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
