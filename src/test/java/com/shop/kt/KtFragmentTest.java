/*
 * Hosts the SDK's fragments in a bare FragmentActivity and runs the main looper until the
 * backend's answers arrive. The first test checks the home fragment's channel feed, its first
 * channel's sub-tabs, and that the banner pushed to its header opens the search screen. The second
 * test puts a tab page on the back stack and brings it back, checking that its tabs and current
 * page come back.
 */
package com.shop.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shop.kt.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kt.order.TeamOrderFragment;

@RunWith(RobolectricTestRunner.class)
public class KtFragmentTest {

    @Test
    public void aHostsHomeListsTheBackendsChannelsTheirGoodsAndThePushedBannerWhichOpensItsLink() {
        KtTestSupport.start();
        // A plain host with no SDK code, so only the fragment's own setup runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KtFragment fragment = new KtFragment();
        // commitNow adds the fragment at once, so its views exist before waiting starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the feed list has an adapter with 3 items, since the list and its adapter
        // appear only after the backend answers.
        KtTestSupport.waitFor(() -> {
            RecyclerView feed = host.findViewById(R.id.recycler_view);
            return feed != null && feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3;
        });
        // The first channel the backend sends is 精选.
        assertEquals("精选", fragment.contentFragment.tabs.get(0).getChannelName());
        // That channel's page is a tab fragment with 2 tabs of its own.
        assertEquals(2, ((kt.base.BaseTabFragment) fragment.contentFragment.tabs.get(0).getFragment()).tabs.size());

        // The banner arrives separately, so this waits for its view and its single page.
        KtTestSupport.waitFor(() -> fragment.headerFragment.bannerView != null
                && fragment.headerFragment.bannerView.banner.viewPager.getChildCount() == 1);
        ViewPager banner = fragment.headerFragment.bannerView.banner.viewPager;
        // Tapping the only banner page opens its link, which here is the search screen.
        banner.getChildAt(0).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabPageBackFromTheBackStackShowsItsTabsAndPagesAgain() {
        KtTestSupport.start();
        // Only the fragment manager of the built host is kept.
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        TeamOrderFragment orders = new TeamOrderFragment();
        manager.beginTransaction().add(android.R.id.content, orders).commitNow();
        // Lets the tab page's posted work run before it is replaced.
        shadowOf(Looper.getMainLooper()).idle();
        // Replacing with an empty fragment and adding to the back stack tears down the tab page's
        // view while keeping the fragment.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        // Runs the replace now, so the pop below has an entry to undo.
        manager.executePendingTransactions();
        // Popping recreates the tab page's view from the kept fragment.
        manager.popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated view has its 2 tabs again.
        assertEquals(2, orders.tabLayout.getTabCount());
        // The current tab's page is added once more, not left detached.
        assertTrue(orders.getCurrentTab().getFragment().isAdded());
    }
}
