package com.kc.openset.listener;

/**
 * Told whether a floating ad was shown.
 */
public interface OSETSuspendListener {
    void loadSuccess();

    void onError(String code, String message);
}
