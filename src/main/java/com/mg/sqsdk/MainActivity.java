/*
 * Hosts a full-screen WebView that loads the game's web page and connects it to MGGameSDK.
 * onCreate sets up the window and configures the WebView, which hands URL interception to
 * MyWebViewClient. It then initialises the SDK, registers a logout callback that reloads the page,
 * and loads a start URL built from the box or game id in the app's XML config. Back presses go
 * through the SDK's exit flow, and permission results reach the SDK before the framework sees
 * them.
 */
package com.mg.sqsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mg.gamesdk.ApiCallback;
import com.mg.gamesdk.LogoutCallback;
import com.mg.gamesdk.MGGameSDK;
import com.mg.gamesdk.SdkExitCallBack;
import com.mg.gamesdk.util.XmlUtil;

/**
 * 主界面
 * 根据需要自行修改
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {

	private static final String TAG = "mgH5";

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// When the intent arrives with FLAG_ACTIVITY_BROUGHT_TO_FRONT, this extra instance
		// finishes at once, so no second WebView or SDK init is started.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		// requestWindowFeature has to run before setContentView, or Android throws, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		mWebView = findViewById(R.id.webview);

		// initWebView reads mWebView, so it has to come after findViewById.
		initWebView();

		MGGameSDK.getInstance().init(this, new ApiCallback() {
			@Override
			public void onSuccess(String data) {
				// 初始化成功
				LogHelper.logD("初始化成功");
			}

			@Override
			public void onFailure(int code, String message) {
				// 初始化失败
				LogHelper.logE("初始化失败=" + message);
			}
		});

		// 设置登出回调
		MGGameSDK.getInstance().setOnLogoutCallback(new LogoutCallback() {
			@Override
			public void onLogout() {
				//用户已经退出账号
				mWebView.reload();
			}
		});

		// MG_GAME_ID is used only when MG_BOX_ID is null or empty, and the chosen id becomes the
		// gid query value; if both are missing, String.format writes the text "null".
		String boxId = XmlUtil.getStringValue(this, "MG_BOX_ID");
		if (boxId == null || boxId.isEmpty()) {
			boxId = XmlUtil.getStringValue(this, "MG_GAME_ID");
		}
		XmlUtil.getStringValue(this, "MG_PACKAGE_NAME");

		//获取游戏参数（非必要，但是做统计参数方便）
		String pn = "android";

		String urlStr = String.format("https://api2.gamehub.example/jump/?gid=%s&package=%s", boxId, pn);
		mWebView.loadUrl(urlStr);
	}

	private void initWebView() {
		// Remote WebView debugging is switched on only for builds flagged debuggable.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			//允许debug远程调试
			WebView.setWebContentsDebuggingEnabled(true);
		}
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.setWebViewClient(new MyWebViewClient(this));
		// Lets the game page start audio or video without waiting for a tap.
		mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				// Sends page console output to logcat under the tag LayaConsole with its source
				// and position; returning true marks the message as handled.
				Log.d("LayaConsole", "[JS] " + consoleMessage.message()
						+ " (" + consoleMessage.sourceId() + ":"
						+ consoleMessage.lineNumber() + ")");
				return true;
			}
		});
	}

	private void log(String msg) {
		Log.d("TAG", msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the activity directly: only when the SDK reports code 1 (the user
		// confirmed) does it finish and kill the process with System.exit(0), and any other code
		// leaves the game running.
		MGGameSDK.getInstance().sdkExit(this, new SdkExitCallBack() {
			@Override
			public void onSdkExit(int code, String msg) {
				//code如果等于1，user确认退出游戏，一般在此实现游戏退出逻辑
				if (code == 1) {
					MainActivity.this.finish();
					System.exit(0);
				}
			}
		});
	}

	// 需要申请相关权限的回调函数
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The SDK gets the permission result before the Activity's own handling runs.
		MGGameSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
