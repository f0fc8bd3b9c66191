/*
 * Builds a Resources object for the archive at a given path by reflectively adding that path to a
 * fresh AssetManager and reusing the host context's display metrics and configuration;
 * getPluginResources returns the static result.
 */
package com.mg.gamesdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * 插件资源注入类
 */

public class PluginResourceManager {

    private static Resources pluginResources;

    public static Resources getPluginResources() {
        return pluginResources;
    }

    /**
     * 对宿主内的资源进行扩展
     */
    public static void injectPluginResources(Context ctx, String dexPath) {
        try {
            final AssetManager assetManager = AssetManager.class.newInstance();
            final Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, dexPath);
            final Resources r = ctx.getResources();

            pluginResources = new Resources(assetManager, r.getDisplayMetrics(), r.getConfiguration());
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure clears the field, so getPluginResources returns null rather than
            // resources from an earlier injection.
            pluginResources = null;
        }
    }
}
