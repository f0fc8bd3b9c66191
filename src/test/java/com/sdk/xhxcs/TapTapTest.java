/*
 * Checks the TapTap partner and TapTap sign-in from the outside. The game is started, and
 * custom-scheme URLs are fed to the WebView client as if the page had navigated. The test then
 * reads what reached the static fields of TapTapSdk and TapTapEvent and the upload list of
 * SdkServer. Within a test those static lists only grow, so checks look for a matching entry
 * anywhere instead of at one position.
 */
package com.sdk.xhxcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calsario.taptap.TapTapStatisticsImpl;
import com.mg.gamesdk.server.SdkServer;
import com.mg.sdkplugin.bean.UserInfo;
import com.mg.sdkplugin.taptap.TapTapLoginListener;
import com.mg.sdkplugin.taptap.TapTapTokenInfo;
import com.mg.sqsdk.MainActivity;
import com.mg.sqsdk.R;
import com.mg.taptap.MGTapTapServceImpl;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapPurchasedEvent;
import com.taptap.sdk.core.TapTapSdk;

import org.junit.Test;

/** Jobs 10 and 11: the TapTap partner and TapTap sign-in, as the SDK drives them. */
public class TapTapTest extends AppTest {

    /**
     * Matches on type and status only, ignoring channelId, so {0, 1, 0} satisfies uploaded(1, 0).
     */
    private static boolean uploaded(int type, int status) {
        for (int[] upload : SdkServer.UPLOADS) {
            if (upload[1] == type && upload[2] == status) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void partnerIsSetUpAndReportsLoginAndPayment() throws Exception {
        MainActivity activity = startGame();
        assertEquals("xhxcs_taptap_client", TapTapSdk.sdkOptions.clientId);
        assertEquals("xhxcs_taptap_token", TapTapSdk.sdkOptions.clientToken);
        assertEquals(0, TapTapSdk.sdkOptions.region);
        assertEquals("taptap", TapTapSdk.eventOptions.channel);
        // The first upload after start must be channel 0, type 0, status 0.
        assertArrayEquals(new int[] {0, 0, 0}, SdkServer.UPLOADS.get(0));

        WebView webView = activity.findViewById(R.id.webview);
        // SdkServer numbers kids from 100001 upward, so the first signed-in account reports user
        // id 100001.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mjsdkapi://login");
        assertEquals("100001", TapTapEvent.userId);
        assertTrue(uploaded(1, 0));

        // Setting paid makes SdkServer.pay answer true; total_fee=6 is then recorded as amount 600
        // in CNY, with an upload of type 2 and status 6.
        setStatic(SdkServer.class, "paid", true);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "mjsdkapi://pay?server_id=3&role_id=77&role_name=abc&role_level=12&cp_order_num=A1&total_fee=6&ext=x");
        TapTapPurchasedEvent purchase = TapTapEvent.PURCHASES.get(0);
        assertEquals("A1", purchase.orderId);
        assertEquals(600, purchase.amount);
        assertEquals("CNY", purchase.currencyType);
        assertTrue(uploaded(2, 6));
    }

    @Test
    public void channelFallsBackToPackageNameAndOnlyUsersAreReported() {
        // With MG_O_APP_PARAM2 set to null, the event channel falls back to the package name.
        meta("MG_O_APP_PARAM2", null);
        TapTapStatisticsImpl partner = new TapTapStatisticsImpl();
        partner.onCreate(startGame());
        assertEquals("com.sdk.xhxcs", TapTapSdk.eventOptions.channel);

        // Logging in with false sets the TapTap user id but records no (1, 0) upload.
        partner.login(new UserInfo("42"), false);
        assertEquals("42", TapTapEvent.userId);
        assertFalse(uploaded(1, 0));

        // debug() records a login upload and a purchase of 600 with its (2, 6) upload.
        partner.debug();
        assertTrue(uploaded(1, 0));
        assertEquals(600, TapTapEvent.PURCHASES.get(0).amount);
        assertTrue(uploaded(2, 6));
    }

    @Test
    public void signInGivesTheTokenOrTheFailure() {
        MainActivity activity = startGame();
        // One-element arrays let the anonymous listener hand results back, since captured locals
        // must be effectively final.
        TapTapTokenInfo[] token = new TapTapTokenInfo[1];
        String[] failure = new String[1];
        TapTapLoginListener listener = new TapTapLoginListener() {
            @Override
            public void onSuccess(TapTapTokenInfo info) {
                token[0] = info;
            }

            @Override
            public void onFailed(String message) {
                failure[0] = message;
            }
        };
        new MGTapTapServceImpl().login(activity, listener);
        // The token fields mirror the AccessToken that TapTapLogin builds: random kid and mac_key,
        // type mac and algorithm hmac-sha-1.
        assertFalse(token[0].kid.isEmpty());
        assertFalse(token[0].mac_key.isEmpty());
        assertEquals("mac", token[0].token_type);
        assertEquals("hmac-sha-1", token[0].mac_algorithm);

        // With sdkOptions null, TapTapLogin fails with this exact message, and onFailed must pass
        // it on unchanged.
        TapTapSdk.sdkOptions = null;
        new MGTapTapServceImpl().login(activity, listener);
        assertEquals("TapTapSdk.init has not been called", failure[0]);
    }
}
