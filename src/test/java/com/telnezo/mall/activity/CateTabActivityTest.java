/*
 * Checks that the category-tab screen, opened with a "startpage" extra of 1, selects that tab
 * among the tabs built from the test backend's top categories, and that the selected page then
 * lists a goods of its category. The activity is built and set up through Robolectric. The test
 * waits until tabs exist, advances the main looper past the page's delayed search, then waits for
 * the goods text with MallMainActivityTest's helper before closing the controller through that
 * same helper.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.telnezo.common.MainThread;
import com.telnezo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CateTabActivityTest {

    @Test
    public void opensTheStartPagesCategoryAmongTheServersTopCategories() throws Exception {
        // The returned URL is discarded; only the call itself is wanted before the screen is
        // built.
        TestBackend.url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CateTabActivity.class).putExtra("startpage", 1);
        ActivityController<CateTabActivity> screen = Robolectric.buildActivity(CateTabActivity.class, intent).setup();
        CateTabActivity activity = screen.get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        MainThread.runUntil(() -> tabs.getTabCount() > 0);
        assertEquals("精选商城", tabs.getTabAt(0).getText());
        // Tab 0 is checked by its text while tab 1 is the selected one, so the extra acts as a
        // zero-based tab position.
        assertEquals(1, tabs.getSelectedTabPosition());
        // The page searches its category half a second after it is first shown.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        List<String> texts = MallMainActivityTest.waitForText(activity, "爆款坚果礼盒");
        assertTrue(texts.toString(), texts.contains("爆款坚果礼盒"));
        MallMainActivityTest.close(screen);
    }
}
