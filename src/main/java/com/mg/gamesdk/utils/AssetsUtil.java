/*
 * Copies a bundled asset to a file path. A missing asset or a write failure prints the stack trace
 * and returns false.
 */
package com.mg.gamesdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    /**
     * Copies the asset named assetName to dstPath.
     */
    public static boolean copyFileWithAssets(Context context, String assetName, String dstPath) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return FileUtil.copy(in, dstPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
