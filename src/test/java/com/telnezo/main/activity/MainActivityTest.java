package com.telnezo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    public void showsItsPagesAndMarksTheSelectedOneShown() throws Exception {
        Api.signUp("13900000014");
        // The app keeps only the session; the "me" page fetches the user itself.
        CommonAppContext.sInstance.setUser(null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        ViewPager pages = activity.findViewById(R.id.viewPager);
        assertEquals(4, pages.getAdapter().getCount());
        View home = ((ViewGroup) pages.getChildAt(0)).getChildAt(0);

        pages.setCurrentItem(1);
        assertTrue(MallMainActivityTest.waitForText(activity, "生活超市").contains("餐饮美食"));
        assertEquals(View.GONE, home.getVisibility());

        pages.setCurrentItem(3);
        assertTrue(MallMainActivityTest.waitForText(activity, "u13900000014").contains("普通会员"));
        MallMainActivityTest.close(screen);
    }
}
