package com.mg.gamesdk;

/**
 * code 1: the user confirmed leaving the game; code 0: the user stays.
 */
public interface SdkExitCallBack {
    void onSdkExit(int code, String msg);
}
