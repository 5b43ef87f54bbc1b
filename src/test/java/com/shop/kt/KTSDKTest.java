package com.shop.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.shop.kt.ui.rebate.RebateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import api.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class KTSDKTest {

    @Test
    public void initPointsTheSdkAtTheBackendAndRestoreConfigBringsTheAppBack() {
        KTSDK sdk = KtTestSupport.start();
        assertTrue(ApiConfig.configsUrl.startsWith(System.getProperty("mall.server.url") + "/kt-sdk-mall/"));
        assertTrue(sdk.getDeviceId().matches("[0-9a-f]{32}"));

        KTSDK.instance = null;
        KTSDK restored = KTSDK.getInstance();
        restored.restoreConfig(RuntimeEnvironment.getApplication());
        assertEquals("kt-app", restored.getAppId());
        assertEquals(sdk.getDeviceId(), restored.getDeviceId());
    }

    @Test
    public void pagesAskTheHostToLogInUntilUpdateUserInfoGivesAToken() {
        KTSDK sdk = KtTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        sdk.openRebate(app);
        assertEquals(Collections.singletonList("login"), KtTestSupport.events);
        assertNull(shadowOf(app).getNextStartedActivity());

        sdk.updateUserInfo("user-1", 0.5f);
        assertEquals(0.5f, sdk.getScale(), 0);
        sdk.openRebate(app);
        assertEquals(RebateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        sdk.updateUserInfo("", 0.5f);
        assertEquals(0f, sdk.getScale(), 0);
    }
}
