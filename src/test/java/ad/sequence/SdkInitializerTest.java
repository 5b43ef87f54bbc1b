/*
 * Checks what SDK initialisation leaves in AdConfig and in the device store after the screen is
 * set up.
 */
package ad.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AdConfig;
import util.DeviceUtil;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void initStartsTheAgenciesTheServerListsAndKeepsTheirKeys() {
        Activity activity = AdTestSupport.screen();
        // screen() waits only for the kuaishou flag, so these two flags may still be unset when it
        // returns; the test waits for them.
        AdTestSupport.await(() -> AdConfig.openDspEnabled && AdConfig.xuefeiEnabled);
        assertEquals("test-app", AdConfig.appKey);
        assertTrue(AdConfig.chuanshanjiaEnabled && AdConfig.guangdiantongEnabled && AdConfig.sigmobEnabled);
        assertFalse(DeviceUtil.getConfigValue(activity, "kuaishou_appkey").isEmpty());
        assertFalse(DeviceUtil.getDeviceId(activity).isEmpty());
        // After initialisation the working width matches the measured screen width, and that width
        // is above zero.
        assertTrue(AdConfig.screenWidth > 0 && AdConfig.width == AdConfig.screenWidth);
    }
}
