package com.mg.sdkhost;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int mg_host_plugin_permission_button_bg=0x7f050006;

    public static final int mg_host_plugin_permission_button_bg_cancel=0x7f050007;

    public static final int mg_host_plugin_permission_imei=0x7f050008;

    public static final int mg_host_plugin_permission_tips_bg=0x7f050009;

    /**
     *  标题栏返回图片
     */
    public static final int mg_ic_back_black=0x7f05000a;

    public static final int shape_solid_4_efefef=0x7f050019;

    private drawable() {}
  }

  public static final class id {
    public static final int iv_logo=0x7f070019;

    public static final int iv_sw_back=0x7f07001a;

    public static final int tv_cancel=0x7f07002c;

    public static final int tv_desc=0x7f07002d;

    public static final int tv_enter=0x7f07002e;

    public static final int tv_name=0x7f07002f;

    public static final int tv_sp_cancel=0x7f070030;

    public static final int tv_sp_confirm=0x7f070031;

    public static final int tv_sp_content=0x7f070032;

    public static final int tv_title=0x7f070034;

    public static final int wv_sw_webview=0x7f070037;

    private id() {}
  }

  public static final class layout {
    public static final int activity_mg_webview=0x7f090002;

    public static final int dialog_mg_privacy=0x7f090004;

    public static final int mg_host_plugin_dialog_permision_tip=0x7f090007;

    private layout() {}
  }
}
