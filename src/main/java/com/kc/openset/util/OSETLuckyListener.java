package com.kc.openset.util;

import android.app.Activity;

/**
 * Asked by the lottery pages to share; the app does the sharing.
 */
public interface OSETLuckyListener {
    void share(Activity activity);
}
