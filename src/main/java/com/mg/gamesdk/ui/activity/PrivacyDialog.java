/*
 * Shows a consent dialog that cannot be cancelled, built from the layout named dialog_mg_privacy,
 * which ResourceUtil looks up by name. Two bracketed phrases in its message become orange
 * clickable spans through CSSTextView, and each one opens WebViewActivity with a web_url extra for
 * the configured game's agreement or privacy page. Declining finishes the host activity and exits
 * the process. Agreeing dismisses the dialog and notifies the single registered
 * OnClickConfirmListener.
 */
package com.mg.gamesdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.mg.gamesdk.util.ResourceUtil;
import com.mg.gamesdk.util.XmlUtil;
import com.mg.gamesdk.widget.csstextview.CSSTextView;

/**
 * 隐私政策弹窗
 */
public class PrivacyDialog extends AlertDialog {
    private OnClickConfirmListener onClickConfirmListener;
    private CSSTextView contentTv;
    private String content;

    public PrivacyDialog(Context context) {
        super(context);
        // The message contains both phrases that onCreate later passes to setTextArrColor.
        this.content = "亲爱的用户，感谢您体验本游戏！如您已详细阅读并同意《用户协议》、《隐私政策》，请您点击“同意”开始使用我们的服务；如您拒绝点击“不同意”将会退出关闭游戏。\n为了提供完整的游戏体验我们会向您申请必要的权限。权限包括：为了提供完整的游戏游戏体验我们会向您申请必要的权限。权限包括：存储权限：目的为了实现账号、图片的缓存和使用。图片保存及分享\n电话权限：目的为验证用户身份、实现手机号码\n登录功能\n设备信息：我们可能收集您的设备型号、操作系统版本、设备标识符（如 IMEI、Android ID、OAID、UUID）、网络设备信息（如 MAC 地址、SSID（WiFi 名称）、IP 地址）等信息，用于网络诊断、安全防护及服务优化。";
        // With cancelable off, neither the Back key nor a touch outside closes the dialog, so the
        // user has to pick one of the two buttons.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found by resource name at runtime, so this layout has to provide views named
        // tv_sp_content, tv_sp_cancel and tv_sp_confirm for the lookups below.
        setContentView(ResourceUtil.getLayoutId(getContext(), "dialog_mg_privacy"));
        contentTv = (CSSTextView) getView("tv_sp_content");

        getView("tv_sp_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining dismisses the dialog, finishes the host, and then ends the whole
                // process with System.exit. The dialog's context wraps the Activity that
                // PrivacyActivity passes in a theme, so the wrapped base is what gets finished.
                dismiss();
                ((Activity) ((ContextWrapper) getContext()).getBaseContext()).finish();
                System.exit(0);
            }
        });
        getView("tv_sp_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the callback, so the listener can start another activity
                // and finish the host without the dialog still showing. If no listener is set,
                // confirming only closes the dialog.
                dismiss();
                if (onClickConfirmListener != null) {
                    onClickConfirmListener.onConfirm();
                }
            }
        });
        contentTv.setText(content);
        // A fully transparent highlight color hides the press flash on the clickable spans.
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setTextArrColor("《用户协议》", Color.parseColor("#FFFF8800"), new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String str) {
                Context context = getContext();
                Intent intent = new Intent(context, WebViewActivity.class);
                String web_url;
                // An alias id above zero adds ext_id to the query, while zero (the fallback passed
                // here) or a negative value leaves it out. For example, alias 7 gives
                // game_id=<id>&ext_id=7.
                int o_alias_id = XmlUtil.getIntValue(context, "MG_O_ALIAS_ID", 0);
                if (o_alias_id > 0){
                    web_url = "https://api2.sdk-service.example/?ct=jump&ac=agreement&game_id="+XmlUtil.getStringValue(context, "MG_GAME_ID")+"&ext_id="+o_alias_id;
                }else {
                    web_url = "https://api2.sdk-service.example/?ct=jump&ac=agreement&game_id="+XmlUtil.getStringValue(context, "MG_GAME_ID");
                }
                intent.putExtra("web_url",web_url);
                context.startActivity(intent);

            }
        });
        contentTv.setTextArrColor("《隐私政策》", Color.parseColor("#FFFF8800"), new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String str) {
                Context context = getContext();
                Intent intent = new Intent(context, WebViewActivity.class);
                String web_url;
                // This follows the same URL rule as the agreement span, but with ac=privacy in
                // place of ac=agreement.
                int o_alias_id = XmlUtil.getIntValue(context, "MG_O_ALIAS_ID", 0);
                if (o_alias_id > 0){
                    web_url = "https://api2.sdk-service.example/?ct=jump&ac=privacy&game_id="+XmlUtil.getStringValue(context, "MG_GAME_ID")+"&ext_id="+o_alias_id;
                }else {
                    web_url = "https://api2.sdk-service.example/?ct=jump&ac=privacy&game_id="+XmlUtil.getStringValue(context, "MG_GAME_ID");
                }
                intent.putExtra("web_url",web_url);
                context.startActivity(intent);
            }
        });

    }

    public void setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener) {
        this.onClickConfirmListener = onClickConfirmListener;
    }

    /**
     * Returns the view in this dialog's content whose id ResourceUtil resolves from the given
     * name.
     */
    public View getView(String idStr) {
        return super.findViewById(ResourceUtil.getId(getContext(), idStr));
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * The host implements this to continue after consent; PrivacyActivity uses it to store the
     * flag and jump on.
     */
    public interface OnClickConfirmListener {
        void onConfirm();
    }
}
