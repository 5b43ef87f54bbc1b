package com.shop.kt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import server.TestBackend;

/**
 * Starts the SDK as a host app does, against the test backend, and waits for its answers.
 */
public final class KtTestSupport {
    public static final List<String> events = new ArrayList<>();

    private KtTestSupport() {
    }

    /** A fresh SDK started with app id "kt-app"; the host listener records event names. */
    public static KTSDK start() {
        TestBackend.url();
        KTSDK.instance = null;
        events.clear();
        Application app = RuntimeEnvironment.getApplication();
        KTSDK sdk = KTSDK.getInstance();
        sdk.init(app, new AppConfig.Builder().setAppId("kt-app").build(), (context, name, data) -> events.add(name));
        return sdk;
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
