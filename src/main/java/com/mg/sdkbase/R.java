package com.mg.sdkbase;

public final class R {
  private R() {}

  public static final class drawable {
    /**
     *  标题栏返回图片
     */
    public static final int mg_ic_back_black=0x7f05000a;

    private drawable() {}
  }
}
