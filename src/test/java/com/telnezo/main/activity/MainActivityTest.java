/*
 * A Robolectric test starts MainActivity through its forward method for a newly signed-up user. It
 * then walks the tabs and checks that the home, kinds and me pages each show the data loaded for
 * that user.
 */
package com.telnezo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.telnezo.common.CommonAppContext;
import com.telnezo.main.R;
import com.telnezo.mall.activity.MallMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Api;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnItsHomePageWithItsDataAndEachTabShowsItsPage() throws Exception {
        Api.signUp("13900000014");
        // The app keeps only the session; the "me" page fetches the user itself.
        CommonAppContext.sInstance.setUser(null);
        Activity from = Robolectric.setupActivity(Activity.class);
        MainActivity.forward(from, null);
        // The screen is built from the intent that forward started, so it gets the same extras the
        // app would pass.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MainActivity activity = screen.get();
        ViewPager pages = activity.findViewById(R.id.viewPager);
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(MallMainActivityTest.waitForText(activity, "星河无线耳机").contains("¥199.00"));
        // The home page's content view is saved before switching tabs, so that its visibility can
        // be checked after the kinds tab is picked.
        View home = ((ViewGroup) pages.getChildAt(0)).getChildAt(0);

        activity.findViewById(R.id.action_kinds).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(MallMainActivityTest.waitForText(activity, "生活超市").contains("餐饮美食"));
        assertEquals(View.GONE, home.getVisibility());

        activity.findViewById(R.id.action_me).performClick();
        // The me tab is the fourth page, index 3. Its text must show the user's name, u followed
        // by the phone, together with the member label.
        assertEquals(3, pages.getCurrentItem());
        assertTrue(MallMainActivityTest.waitForText(activity, "u13900000014").contains("普通会员"));
        MallMainActivityTest.close(screen);
    }
}
