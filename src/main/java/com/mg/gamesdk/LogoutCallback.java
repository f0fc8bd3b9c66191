/*
 * Callback invoked when the player is signed out of the SDK.
 */
package com.mg.gamesdk;

public interface LogoutCallback {
    void onLogout();
}
