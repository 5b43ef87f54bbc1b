package com.shop.kt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import kt.cache.CloudConfigCache;
import server.TestBackend;

/**
 * Starts the SDK as the app does, against the test backend, and waits for its answers.
 */
public final class KtTestSupport {
    private KtTestSupport() {
    }

    /** A fresh SDK (no settings kept from an earlier test) started by the app's start with app id "kt-app" (the setting kt.app.id). */
    public static KTSDK start() {
        TestBackend.url();
        KTSDK.instance = null;
        CloudConfigCache.cache.clear();
        System.setProperty("kt.app.id", "kt-app");
        try {
            RuntimeEnvironment.getApplication().onCreate();
        } finally {
            System.clearProperty("kt.app.id");
        }
        return KTSDK.getInstance();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
