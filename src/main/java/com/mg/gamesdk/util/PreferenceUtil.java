/*
 * Provides static helpers over one SharedPreferences file named mgSdk, opened in private mode on
 * first use and then cached in a static field for the rest of the process. Each write opens a
 * fresh editor and commits synchronously. Reads fall back to an empty string, 0 or false when no
 * default is given.
 */
package com.mg.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences保存一些简单的标志
 *
 */
public class PreferenceUtil {
    /**
     * Preference name
     */
    private static final String SP_KEY = "mgSdk";

    /**
     * The instance is cached after the first lookup, and later calls reuse it whatever Context
     * they pass.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * putXxx 使用commit同步提交
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getEditor(context);
        edit.putString(key, value);
        // commit blocks the calling thread until the write has been stored, unlike apply.
        edit.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getEditor(context);
        edit.putInt(key, value);
        edit.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = getEditor(context);
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = getEditor(context);
        edit.putLong(key, value);
        edit.commit();
    }


    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * @param defValue 当没有对应的key时 返回这个
     */
    public static String getString(Context context, String key, String defValue) {
        // Reassigning the cached field here stores the same instance that getSharedPreferences has
        // just returned.
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(key, defValue);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }
    /**
     * The int default widens to long, so getLong(context, key) passes 0 and gets 0L when the key
     * is absent.
     */
    public static long getLong(Context context, String key, int defValue) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }
    /**
     * PrivacyActivity reads its privacyOk flag through this method, so an absent key counts as no
     * consent given.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defValue);
    }
}
