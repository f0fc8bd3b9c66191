package com.sdk.xhxcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.gamesdk.bean.UserExtraData;
import com.mg.gamesdk.server.SdkServer;
import com.mg.sqsdk.MainActivity;
import com.mg.sqsdk.R;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;

import org.junit.Before;
import org.junit.Test;

/** Job 5: the game page's mjsdkapi:// links, as MainActivity's WebView hands them on. */
public class BridgeTest extends AppTest {
    /**
     * The URL the activity loads at start; used to show that a failed sign-in loads nothing new.
     */
    private static final String GAME_URL = "https://api2.gamehub.example/jump/?gid=2001&package=android";
    private WebView webView;
    private WebViewClient client;

    @Before
    public void openGame() {
        MainActivity activity = startGame();
        webView = activity.findViewById(R.id.webview);
        client = shadowOf(webView).getWebViewClient();
    }

    private void click(String url) {
        // Each URL must be consumed by the client, which returns true, instead of being left to
        // the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
    }

    @Test
    public void loginAnswersThePageWithUidAndCode() {
        // The page is loaded as given, and its query values g and sid are expected in the server
        // login request that follows.
        click("https://h5.game.example/play/index.html?g=55&sid=3&bs=1");
        assertEquals("https://h5.game.example/play/index.html?g=55&sid=3&bs=1", shadowOf(webView).getLastLoadedUrl());

        click("mjsdkapi://login");
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The answer calls loginRespond with state 1, the uid and 32 lowercase hex characters.
        assertTrue(answer, answer.matches("javascript:loginRespond\\('1','100001','[0-9a-f]{32}'\\)"));
        assertEquals("55", SdkServer.LOGINS.get(0).get("g"));
        assertEquals("3", SdkServer.LOGINS.get(0).get("sid"));
        assertEquals("100001", TapTapEvent.userId);

        click("mjsdkapi://login");
        String again = shadowOf(webView).getLastLoadedUrl();
        // A second login keeps the uid but must produce a different third value.
        assertTrue(again.startsWith("javascript:loginRespond('1','100001','"));
        assertTrue(!again.equals(answer));
    }

    @Test
    public void failedSignInLoadsNothing() {
        // Clearing the options set at start-up makes sign-in fail, so nothing new is loaded and
        // the server sees no login.
        TapTapSdk.sdkOptions = null;
        click("mjsdkapi://login");
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(SdkServer.LOGINS.isEmpty());
    }

    @Test
    public void logoutReloadsAndRoleIsSubmitted() {
        click("mjsdkapi://logout");
        // Logout must reload the page.
        assertTrue(shadowOf(webView).getReloadInvocations() > 0);

        // Percent-encoded UTF-8 values must arrive decoded in the submitted role.
        click("mjsdkapi://role?server_id=3&server_name=%E4%B8%80%E5%8C%BA&role_id=77&role_name=%E5%BC%A0%E4%B8%89"
                + "&role_level=12&update_time=1700000000");
        UserExtraData role = SdkServer.ROLES.get(0);
        assertEquals("3", role.serverId);
        assertEquals("一区", role.serverName);
        assertEquals("77", role.roleId);
        assertEquals("张三", role.roleName);
        assertEquals("12", role.roleLevel);
        assertEquals("1700000000", role.updateTime);
    }

    @Test
    public void payIsAnsweredUnpaid() {
        click("mjsdkapi://pay?server_id=3&role_id=77&role_name=abc&role_level=12&cp_order_num=A1&total_fee=6&ext=x");
        // AppTest leaves SdkServer.paid false, so this order is unpaid. No purchase event is
        // expected, and no upload entry holds 2 at index 1.
        assertTrue(TapTapEvent.PURCHASES.isEmpty());
        for (int[] upload : SdkServer.UPLOADS) {
            assertTrue(upload[1] != 2);
        }
    }
}
