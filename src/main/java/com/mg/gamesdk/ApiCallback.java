package com.mg.gamesdk;

/**
 * Result of an SDK call: onSuccess with its data, or onFailure with a code and the reason.
 */
public interface ApiCallback {
    void onSuccess(String data);

    void onFailure(int code, String message);
}
