/*
 * Thin wrappers over Android's MimeTypeMap; getMimeTypeFromUrl chains extension extraction and
 * lookup, giving null when the URL has no known extension.
 */
package com.mg.sqsdk;

import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    public static String getFileExtensionFromUrl(String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getMimeTypeFromUrl(String url) {
        return getMimeTypeFromExtension(getFileExtensionFromUrl(url));
    }
}
