/*
 * Starts MainActivity and checks the loaded game URL, the full-screen window and SDK start-up. It
 * also checks the reload on logout, the game id used when the box id is missing, and both answers
 * of the quit dialog.
 */
package com.sdk.xhxcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;

import com.mg.gamesdk.MGGameSDK;
import com.mg.gamesdk.util.PluginResourceBridge;
import com.mg.sqsdk.MainActivity;
import com.mg.sqsdk.R;
import com.taptap.sdk.core.TapTapSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the game screen. */
public class GameTest extends AppTest {

    @Test
    public void gameScreenLoadsTheGameAndStartsTheSdk() {
        MainActivity activity = startGame();
        WebView webView = activity.findViewById(R.id.webview);
        // With MG_BOX_ID present the URL carries gid 2001; the next test shows 1001 once that
        // value is removed.
        assertEquals("https://api2.gamehub.example/jump/?gid=2001&package=android", shadowOf(webView).getLastLoadedUrl());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Start-up must have configured TapTap and set the plugin resources, as MGGameSDK.init
        // does.
        assertNotNull(TapTapSdk.sdkOptions);
        assertNotNull(PluginResourceBridge.get());

        // Logout through the SDK must reach the activity's logout handling, which reloads the page
        // exactly once.
        MGGameSDK.getInstance().logout(() -> { });
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // Only checks that the permission result is passed on without throwing.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
    }

    @Test
    public void gameIdStandsInForAnEmptyBoxId() {
        // With MG_BOX_ID removed, the game id takes its place in the URL.
        meta("MG_BOX_ID", null);
        MainActivity activity = startGame();
        assertEquals("https://api2.gamehub.example/jump/?gid=1001&package=android",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backAsksBeforeQuitting() {
        MainActivity activity = startGame();
        activity.onBackPressed();
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming must both call System.exit, trapped by exits, and finish the activity.
        assertTrue(exits(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(activity.isFinishing());
    }
}
