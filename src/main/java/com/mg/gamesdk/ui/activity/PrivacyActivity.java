/*
 * Gates the game's start behind a privacy consent dialog, then launches the activity whose class
 * name comes from the MG_JUMP_MAIN value read through XmlUtil. When MG_CLOUD_SERVICE has a value,
 * it jumps at once. Otherwise it shows a blank white screen. If the consent flag privacyOk is
 * already stored in PreferenceUtil, it jumps straight away; if not, it shows PrivacyDialog and
 * stores the flag when the user confirms.
 */
package com.mg.gamesdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.mg.gamesdk.util.PreferenceUtil;
import com.mg.gamesdk.util.XmlUtil;

public class PrivacyActivity extends Activity {
    private static final String SP_KEY = "privacyOk";
    private static final int DEVICES_PERMISSION_REQUEST_CODE = 1020;
    private static final String DEVICES_PERMISSION_KEY = "request_device";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any non-empty value skips the consent flow entirely. An empty or null one, as
        // TextUtils.isEmpty judges it, leads to the dialog path.
        String cloudService = XmlUtil.getStringValue(this,"MG_CLOUD_SERVICE");
        Log.d("base","cloud_service:"+cloudService);
        if (TextUtils.isEmpty(cloudService)){
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(layoutParams);
            setContentView(frameLayout);
            // The confirm callback writes this flag with a synchronous commit, so on the next
            // launch it is already true and the dialog is skipped.
            if (PreferenceUtil.getBoolean(this, SP_KEY)) {
                requestPermission();
            } else {
                PrivacyDialog privacyDialog = new PrivacyDialog(this);
                privacyDialog.setOnClickConfirmListener(new PrivacyDialog.OnClickConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PreferenceUtil.putBoolean(PrivacyActivity.this, SP_KEY, true);
                        requestPermission();
                    }
                });
                privacyDialog.show();
            }
        }else {
            jump();
        }
    }

    private void requestPermission() {
        jump();
    }

    private void jump() {
        //获取meta里面的value值 XmlUtil.getStringValue(this,"value")这个方法就是获取meta里面的值
        String mainClassName = XmlUtil.getStringValue(this, "MG_JUMP_MAIN");
        //加载主Activity  因为在包里面 所以使用 Class.forName
        try {
            // Class.forName needs a fully qualified class name. If no such class can be loaded,
            // the exception is only printed, and this activity stays open on its white screen.
            Class<?> mainClass = Class.forName(mainClassName);
            Intent intent = new Intent(this, mainClass);
            this.startActivity(intent);
            // Finishing takes this launcher screen off the back stack, so pressing Back from the
            // launched activity does not return here.
            this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Results for this request code end in jump whatever was granted or denied.
            case DEVICES_PERMISSION_REQUEST_CODE:
                jump();
                break;
            default:
        }
    }

    private void logD(String msg){
        Log.d("privacy",msg);
    }
}
