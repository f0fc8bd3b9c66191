/*
 * Reads query parameters from URL strings. getRequestParamMap uses truncateUrlPage to take the
 * text after the first '?' and maps every key=value pair with lower-cased keys. getValueByName
 * scans that text for one exact, case-sensitive name and returns its raw value.
 */
package com.mg.sqsdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class URLUtil {

    private static String truncateUrlPage(String strURL) {
        if (TextUtils.isEmpty(strURL)) {
            return null;
        }
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim();
        // Only the part between the first and second '?' is kept, so "a?b?c" gives "b", and a URL
        // without '?' gives null.
        arrSplit = strURL.split("[?]");
        if (arrSplit.length > 1 && arrSplit[1] != null) {
            strAllParam = arrSplit[1];
        }
        return strAllParam;
    }


    public static Map<String, String> getRequestParamMap(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String query = truncateUrlPage(url);
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        Map<String, String> requestParamMap = new HashMap<>();

        String[] allParam = query.split("[&]");

        for (String pairString : allParam) {

            // Limit 2 keeps later '=' in the value ("t=a=b" gives t → "a=b"); pairs without '='
            // are dropped, and a repeated key keeps its last value.
            String[] pair = pairString.split("[=]", 2);

            if (pair.length > 1) {
                requestParamMap.put(pair[0].toLowerCase(), pair[1]);
            }
        }

        return requestParamMap;
    }

    public static String getValueByName(String url, String name) {
        String query = "?";
        // Without a '?', indexOf is -1 and the whole string is scanned; the first match wins, and
        // "" is returned when none is found.
        String urlStr = url.substring(url.indexOf(query) + 1);
        String[] params = urlStr.split("&");
        for (String param : params) {
            // Matching on name plus '=' keeps "idx=9" from answering "id": in "x?idx=9&id=7" the
            // name "id" yields "7".
            if (param.startsWith(name + "=")) {
                return param.substring(name.length() + 1);
            }
        }
        return "";
    }
}
