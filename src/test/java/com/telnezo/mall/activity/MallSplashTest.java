/*
 * Starts the app from its launcher intent with a saved-state bundle and checks the splash ad. The
 * ad and KT app keys are set as system properties for the whole class. Once the bottom bar shows,
 * the ad container must hold one ad. After the ad plays, the container must be empty and the
 * task-centre text must be on screen. The class teardown clears both properties, so later test
 * classes start without them.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.shop.kt.KTSDK;
import com.telnezo.common.MainThread;
import com.telnezo.mall.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.sequence.AdTestSupport;
import server.TestBackend;

/**
 * The app started with its keys for the embedded SDKs, then restored by the system: a splash ad
 * covers the launcher screen until it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MallSplashTest {

    @BeforeClass
    public static void startWithAnAdKey() {
        TestBackend.url();
        AdTestSupport.forgetFileProviderRoots();
        // These are set before any activity is built. The SDK's app id is read back in the test
        // and must equal this value.
        System.setProperty("ad.app.key", "mall-test");
        System.setProperty("kt.app.id", "mall-test");
    }

    @AfterClass
    public static void forgetTheAdKey() {
        System.clearProperty("ad.app.key");
        System.clearProperty("kt.app.id");
    }

    @Test
    public void theSplashAdShowsAndClosesIntoTheHomeTab() throws Exception {
        // Confirms the KT SDK picked up the kt.app.id property set in the class setup.
        assertEquals("mall-test", KTSDK.getInstance().getAppId());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup(new Bundle()) runs the activity through create, start, restoring the given empty
        // saved state, post-create, resume and visible. The screen therefore starts as if the
        // system had restored it.
        ActivityController<MallMainActivity> screen = Robolectric.buildActivity(MallMainActivity.class, intent).setup(new Bundle());
        Activity activity = screen.get();
        ViewGroup ad = activity.findViewById(R.id.fl);
        // Runs the main thread until the bottom bar shows. At that point the ad container must
        // still hold exactly one child, the splash ad covering the home screen.
        MainThread.runUntil(() -> activity.findViewById(R.id.bottom_layout).isShown());
        assertEquals(1, ad.getChildCount());

        // Playing the ad through removes it from the container. The home tab's task centre must
        // then show its contribution text.
        AdTestSupport.play();
        assertEquals(0, ad.getChildCount());
        assertTrue(MallMainActivityTest.waitForText(activity, "任务中心").contains("贡献值"));
        MallMainActivityTest.close(screen);
    }
}
