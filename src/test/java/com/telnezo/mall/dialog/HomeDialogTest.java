/*
 * Shows the home pop-up dialog on a minimal AbsActivity host and taps its first banner page. The
 * first test reads the pop-up list through the API layer from the test backend and parses it into
 * HomeDialogBean with fastjson. It expects the tap to dismiss the dialog and start
 * GoodsDetailActivity with the goods id. The second test shows a banner entry with no fields set
 * and expects the tap to leave everything as it was.
 */
package com.telnezo.mall.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.HomeDialogBean;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.api.MallApi;
import server.Api;
import server.TestBackend;

/** The home page's pop-up: the pictures the server lists, and a tap that opens the picture's page. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest {

    /** A page of the app to show the pop-up on, as the home tab does. */
    public static class Host extends AbsActivity {
        @Override
        public int getLayoutId() {
            // The test reads none of this layout's views.
            return R.layout.pcg_hangye_lebal_item;
        }

        @Override
        public void onAnitionEnd() {
        }
    }

    @Test
    public void tappingThePictureOpensItsPageAndCloses() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The server's answer of /api/client/groupdata/home_popups, read as the home tab reads it.
        TestBackend.url();
        // The body is turned back into JSON text and parsed into the bean, so the bean's field
        // names decide what is read.
        HomeDialogBean popups = JSON.parseObject(Api.call(MallApi::getHomePopups).body.toJSONString(), HomeDialogBean.class);
        HomeDialog dialog = new HomeDialog(host);
        dialog.showWithBanners(popups.getData());
        assertTrue(dialog.isShowing());

        Banner<?, ?> banner = dialog.findViewById(R.id.banner);
        // A ViewPager2's child 0 is its internal RecyclerView, whose children are the laid-out
        // pages.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 640);
        // Measured and laid out by hand at 480×640, then the looper is idled so the pager's first
        // page exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        pages.getChildAt(0).performClick();

        // The one tap both dismisses the dialog and starts the page.
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("104", started.getStringExtra("goodsid"));
    }

    @Test
    public void tappingAPictureWithoutItsPageKeepsTheDialogOpen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HomeDialog dialog = new HomeDialog(host);
        // A single entry with no fields set.
        dialog.showWithBanners(List.of(new HomeDialogBean.HomeBannerList()));
        Banner<?, ?> banner = dialog.findViewById(R.id.banner);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 640);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();

        assertTrue(dialog.isShowing());
        // getNextStartedActivity returns null when no activity was started.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
