/*
 * Holds one process-wide Resources reference that some caller sets; get returns whatever set last
 * stored, or null if set was never called.
 */
package com.mg.gamesdk.util;

import android.content.res.Resources;

public class PluginResourceBridge {
    private static Resources pluginResources;

    public static void set(Resources res) {
        pluginResources = res;
    }

    public static Resources get() {
        return pluginResources; // may be null if plugin not loaded
    }
}
