package com.kc.openset.util;

/**
 * Told that a lottery chance or share was added, so the lottery page can refresh.
 */
public interface OSETCallBackListener {
    void onSucess();
}
