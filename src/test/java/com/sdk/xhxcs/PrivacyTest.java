/*
 * Checks how PrivacyActivity behaves under Robolectric: the consent dialog on a first run, and a
 * direct jump to MainActivity when consent is stored or MG_CLOUD_SERVICE is on. It also covers
 * staying put when the main class cannot be found, the permission result, declining, the clickable
 * phrases that open WebViewActivity, and how WebViewActivity picks its page. Each test builds
 * fresh activities through launch() and reads results through helpers inherited from AppTest, such
 * as nextStarted, view and meta.
 */
package com.sdk.xhxcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.gamesdk.ui.activity.PrivacyActivity;
import com.mg.gamesdk.ui.activity.WebViewActivity;
import com.mg.gamesdk.util.PreferenceUtil;
import com.mg.sqsdk.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 2 and 3: launch and consent, the agreement and privacy links, the web page screen. */
public class PrivacyTest extends AppTest {

    /**
     * setup() drives a new instance through create, start, resume and visible, so every call gives
     * a separate activity, while stored preferences stay in place between calls in one test.
     */
    private Activity launch() {
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeingOpensTheGame() {
        Activity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast requires the first child of the content frame to carry a plain ColorDrawable,
        // and that drawable must be white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may be started while the dialog waits, so the game opens only after consent.
        assertNull(nextStarted(activity));

        // One confirm click must close the dialog, store privacyOk as true, start MainActivity and
        // finish the privacy screen.
        view(dialog.getWindow().getDecorView(), "tv_sp_confirm").performClick();

        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtil.getBoolean(app, "privacyOk"));
        assertEquals(MainActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedConsentOrCloudServiceOpensTheGameAtOnce() {
        PreferenceUtil.putBoolean(app, "privacyOk", true);
        Activity later = launch();
        assertEquals(MainActivity.class, nextStarted(later));
        assertTrue(later.isFinishing());

        // The flag is reset to false first, so only the MG_CLOUD_SERVICE value can explain the
        // second jump.
        PreferenceUtil.putBoolean(app, "privacyOk", false);
        meta("MG_CLOUD_SERVICE", "on");
        Activity cloud = launch();
        assertEquals(MainActivity.class, nextStarted(cloud));
        assertTrue(cloud.isFinishing());
    }

    @Test
    public void unknownMainClassLeavesTheWhiteScreen() {
        PreferenceUtil.putBoolean(app, "privacyOk", true);
        // Consent is stored, but this class name does not resolve, so nothing is started and the
        // activity does not finish.
        meta("MG_JUMP_MAIN", "com.mg.sqsdk.NoSuchActivity");
        Activity activity = launch();
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permissionResultJumpsOnlyForItsRequestCode() {
        Activity activity = launch();
        // Request code 7 is ignored and only 1020 starts the game; the empty arrays show the jump
        // does not depend on what was granted.
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertNull(nextStarted(activity));
        activity.onRequestPermissionsResult(1020, new String[0], new int[0]);
        assertEquals(MainActivity.class, nextStarted(activity));
    }

    @Test
    public void decliningFinishesAndExits() {
        Activity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exits helper must report true for the cancel click; afterwards the activity is
        // finishing and consent stays false.
        assertTrue(exits(() -> view(dialog.getWindow().getDecorView(), "tv_sp_cancel").performClick()));
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceUtil.getBoolean(app, "privacyOk"));
    }

    /**
     * The phrase is located in the dialog's text, and exactly one ClickableSpan must cover it;
     * clicking that span yields the Intent that this launch started.
     */
    private Intent clickPhrase(String phrase) {
        Activity activity = launch();
        TextView content = (TextView) view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_sp_content");
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf(phrase);
        ClickableSpan[] spans = text.getSpans(at, at + phrase.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(content);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void phrasesOpenAgreementAndPrivacyPages() {
        Intent agreement = clickPhrase("《用户协议》");
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // Both pages share one base URL and differ only in ac, agreement or privacy, with
        // game_id=1001.
        assertEquals("https://api2.sdk-service.example/?ct=jump&ac=agreement&game_id=1001",
                agreement.getStringExtra("web_url"));
        assertEquals("https://api2.sdk-service.example/?ct=jump&ac=privacy&game_id=1001",
                clickPhrase("《隐私政策》").getStringExtra("web_url"));

        // Once MG_O_ALIAS_ID is 7, a fresh launch appends &ext_id=7 after game_id.
        meta("MG_O_ALIAS_ID", "7");
        assertEquals("https://api2.sdk-service.example/?ct=jump&ac=privacy&game_id=1001&ext_id=7",
                clickPhrase("《隐私政策》").getStringExtra("web_url"));
    }

    @Test
    public void webPageLoadsItsUrlOrTheAgreementAndBackFinishes() {
        // A web_url extra is loaded exactly as given.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("web_url", "https://pages.example/privacy");
        Activity given = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://pages.example/privacy",
                shadowOf((android.webkit.WebView) view(given.getWindow().getDecorView(), "wv_sw_webview")).getLastLoadedUrl());

        // With no extra at all, the agreement URL is loaded instead.
        Activity fallback = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("https://api2.sdk-service.example/?ct=jump&ac=agreement&game_id=1001",
                shadowOf((android.webkit.WebView) view(fallback.getWindow().getDecorView(), "wv_sw_webview")).getLastLoadedUrl());
        // The back image finishes the web page screen.
        view(fallback.getWindow().getDecorView(), "iv_sw_back").performClick();
        assertTrue(fallback.isFinishing());
    }
}
