/*
 * Checks the query parsing in URLUtil, and the defaults and round trips of PreferenceUtil.
 */
package com.sdk.xhxcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mg.gamesdk.util.PreferenceUtil;
import com.mg.sqsdk.URLUtil;

import org.junit.Test;

import java.util.TreeMap;

/** Jobs 7 and 8: URL parameters and stored flags. */
public class UtilTest extends AppTest {

    @Test
    public void urlParameters() {
        // For A=X1&b=&c the keys are lower-cased, an empty value is kept and a pair without = is
        // dropped; the TreeMap sorts the keys so the printed order is fixed.
        assertEquals("{a=X1, b=}", new TreeMap<>(URLUtil.getRequestParamMap("https://a.example/p?A=X1&b=&c")).toString());
        assertNull(URLUtil.getRequestParamMap("https://a.example/p"));
        assertNull(URLUtil.getRequestParamMap(""));

        assertEquals("abc", URLUtil.getValueByName("https://a.example/p?sid=5&name=abc", "name"));
        // A missing name gives an empty string, whereas a URL with no query at all gives a null
        // map.
        assertEquals("", URLUtil.getValueByName("https://a.example/p?sid=5", "name"));
    }

    @Test
    public void storedFlagsWithDefaults() {
        // Unset keys give an empty string, the supplied default, 0L or false.
        assertEquals("", PreferenceUtil.getString(app, "s"));
        assertEquals("d", PreferenceUtil.getString(app, "s", "d"));
        assertEquals(7, PreferenceUtil.getInt(app, "i", 7));
        assertEquals(0L, PreferenceUtil.getLong(app, "l"));
        assertFalse(PreferenceUtil.getBoolean(app, "privacyOk"));

        PreferenceUtil.putString(app, "s", "v");
        PreferenceUtil.putInt(app, "i", 3);
        // 1L << 40 is 1099511627776, beyond int range, so this round trip fails unless the full
        // long is kept.
        PreferenceUtil.putLong(app, "l", 1L << 40);
        PreferenceUtil.putBoolean(app, "privacyOk", true);
        assertEquals("v", PreferenceUtil.getString(app, "s"));
        assertEquals(3, PreferenceUtil.getInt(app, "i"));
        assertEquals(1L << 40, PreferenceUtil.getLong(app, "l"));
        assertTrue(PreferenceUtil.getBoolean(app, "privacyOk"));
    }
}
