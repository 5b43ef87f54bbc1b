/*
 * Runs a TopTipsBanner with three drawables inside a bare activity and checks the looping pager it
 * builds, its dots, its tap reporting and its automatic advance. The pager holds one more page
 * than there are tips and starts on index 1, the first tip. Time is moved on with playFor, which
 * also calls computeScroll so the pager's smooth scrolls finish as they would while the screen
 * draws.
 */
package com.telnezo.common.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telnezo.common.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopTipsBannerTest {

    /** Lets time pass, running the pager's scroll each frame as drawing the screen does. */
    private static void playFor(ViewPager pager, long millis) {
        // Steps in 50 ms slices so each delayed post and each scroll step runs in turn; millis is
        // rounded up to a whole slice.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
    }

    @Test
    public void playsTheTipsInALoopAndReportsTaps() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TopTipsBanner banner = new TopTipsBanner(activity);
        activity.setContentView(banner);
        final List<Integer> taps = new ArrayList<>();
        banner.setOnTopTipsClickListener(taps::add);
        List<Integer> tips = new ArrayList<>(Arrays.asList(R.drawable.showimage_back,
                R.drawable.showimage_video_cover, R.drawable.wc_people_map_show));
        banner.setTipsList(tips).setDelayTime(1000).start();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = banner.findViewById(R.id.tipsBannerViewPager);
        LinearLayout points = banner.findViewById(R.id.point_layout);
        // Four pages for three tips: the adapter adds a copy to loop through, while there are
        // still only three dots.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, points.getChildCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager lays out the shown page first: the first tip.
        pager.getChildAt(0).performClick();
        // The tap reports the tip's own index 0, not the pager position 1.
        assertEquals(Arrays.asList(0), taps);

        playFor(pager, 1000);
        assertEquals(2, pager.getCurrentItem());
        // After one 1000 ms delay the pager is on position 2, and the second dot, index 1, carries
        // the selected background.
        assertEquals(R.drawable.bg_home_indicator_selected, shadowOf(points.getChildAt(1).getBackground()).getCreatedFromResId());

        // Past the last tip it jumps back to the copy of it and on to the first.
        playFor(pager, 2000);
        assertEquals(1, pager.getCurrentItem());
    }
}
