/*
 * Checks how the SDK starts up and how it comes back after its singleton is dropped. The first
 * test checks the config URL, the device id format, and that restoreConfig recovers the app id and
 * the same device id. The second signs up a user before start, opens a page, and checks that the
 * SDK then holds the app's token.
 */
package com.shop.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.shop.kt.ui.rebate.RebateActivity;
import com.telnezo.common.CommonAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiConfig;
import server.Api;

@RunWith(RobolectricTestRunner.class)
public class KTSDKTest {

    @Test
    public void initPointsTheSdkAtTheBackendAndRestoreConfigBringsTheAppBack() {
        KTSDK sdk = KtTestSupport.start();
        // The config URL is built under the server address that the mall.server.url system
        // property names.
        assertTrue(ApiConfig.configsUrl.startsWith(System.getProperty("mall.server.url") + "/kt-sdk-mall/"));
        // The device id is 32 lowercase hex characters.
        assertTrue(sdk.getDeviceId().matches("[0-9a-f]{32}"));

        // Clearing the singleton makes getInstance build a new SDK with nothing carried over in
        // memory.
        KTSDK.instance = null;
        KTSDK restored = KTSDK.getInstance();
        restored.restoreConfig(RuntimeEnvironment.getApplication());
        assertEquals("kt-app", restored.getAppId());
        // The same device id after restoring shows it was kept outside the dropped instance.
        assertEquals(sdk.getDeviceId(), restored.getDeviceId());
    }

    @Test
    public void aPageAsksTheAppToSignInAndGetsTheUserItKeptFromAnEarlierStart() throws Exception {
        // Signs up before the SDK starts, so the app already holds this user when a page needs
        // one.
        Api.signUp("13900000032");
        KTSDK sdk = KtTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // The SDK has no token right after start, before any page asks for it.
        assertNull(sdk.getUserToken());
        sdk.openRebate(app);
        // The rebate page still opens from the application context.
        assertEquals(RebateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the page gave the SDK the app's token for the kept user.
        assertEquals(CommonAppContext.sInstance.getUserToken(), sdk.getUserToken());
        // The scale handed over with the user is 1.
        assertEquals(1f, sdk.getScale(), 0);
    }
}
