/*
 * Shows the agreement or privacy page full-screen. It loads the URL passed in the web_url extra
 * into a WebView with JavaScript and DOM storage enabled, and its back view simply finishes the
 * activity. If no URL arrives, it falls back to the agreement page for MG_GAME_ID.
 */
package com.mg.gamesdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.gamesdk.util.ResourceUtil;
import com.mg.gamesdk.util.XmlUtil;

public class WebViewActivity extends Activity {
    private WebView webview;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_mg_webview"));
        webview = (WebView) getView("wv_sw_webview");
        getView("iv_sw_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            webUrl = bundle.getString("web_url");
        }
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
        //开启javascript 脚本支持
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        if (TextUtils.isEmpty(webUrl)){
            webUrl = "https://api2.sdk-service.example/?ct=jump&ac=agreement&game_id="+ XmlUtil.getStringValue(this,"MG_GAME_ID");
        }
        webview.loadUrl(webUrl);
    }

    public View getView(String idStr) {
        return super.findViewById(ResourceUtil.getId(this, idStr));
    }
}
