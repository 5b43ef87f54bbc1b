package com.shop.kt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiConfig;
import app.kt.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class KtFragmentTest {

    /** The home as it shows when the config service can't be reached: from the stored config alone. */
    private KtFragment embedOffline() {
        ApiConfig.configsUrl = "http://127.0.0.1:1/config";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KtFragment fragment = new KtFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void withoutChannelsTheHomeShowsItsEmptyView() {
        KtTestSupport.start();
        KtFragment fragment = embedOffline();
        KtTestSupport.waitFor(() -> fragment.emptyLayout != null);
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
        assertEquals(View.GONE, fragment.refreshLayout.getVisibility());
        TextView title = fragment.emptyLayout.findViewById(R.id.tv_title);
        assertEquals(fragment.getString(R.string.kt_no_data_home), title.getText().toString());
    }

    @Test
    public void channelsAndPushAreasShowFromTheStoredConfig() {
        KtTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.putValue(app, "mainChannels", "[{\"id\":\"pdd\",\"sort\":2,\"text\":\"P\",\"list\":[{\"name\":\"精选\",\"channelId\":1}]},"
                + "{\"id\":\"jd\",\"sort\":1,\"text\":\"J\",\"list\":[{\"name\":\"热卖\",\"channelId\":2}]}]");
        PrefsUtils.putValue(app, "homePushSort", "[{\"type\":\"home_banner\",\"sort\":1,\"enable\":true}]");
        PrefsUtils.putValue(app, "homeBanner", "[{\"dataId\":\"b1\",\"image\":\"http://127.0.0.1:9/b.png\",\"sort\":1,\"url\":\"http://127.0.0.1:9/b\"}]");
        KtFragment fragment = embedOffline();
        KtTestSupport.waitFor(() -> fragment.headerFragment.bannerView != null);

        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
        LinearLayout tabs = fragment.headerFragment.tabContainer;
        assertEquals(2, tabs.getChildCount());
        assertEquals("J", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab)).getText().toString());
        assertEquals(1, fragment.headerFragment.bannerView.banner.count);
        assertEquals(2, fragment.contentFragment.tabs.size());
    }
}
