/*
 * Every test starts a fresh screen, loads through the ad managers with a Recorder as listener,
 * then waits for named events while AdTestSupport pumps the main looper. The static container is
 * shared by each load in a test, and play() moves the looper on by the show time so full-screen
 * ads finish.
 */
package ad.sequence;

import static ad.sequence.AdTestSupport.container;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Arrays;

import com.kc.openset.opendsp.OpenDspAdapter;
import com.kc.openset.sdk.SDKErrorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.KsAdManager;
import util.DeviceUtil;

/** The banner, insert, draw, feed and reward video loads of the chuanshanjia (AdManager) and guangdiantong (GdtAdManager) managers, and the feed clicks of chuanshanjia, kuaishou (KsAdManager) and opendsp (OpenDspAdapter). */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    /**
     * Wraps a Recorder as the error listener. It writes the lowercase "onerror", kept apart from
     * the Recorder's own "onError:code", so a test can check it with has("onerror").
     */
    private static SDKErrorListener failures(AdTestSupport.Recorder listener) {
        return () -> listener.events.add("onerror");
    }

    @Test
    public void bannerLoadsShowInTheirContainers() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder csj = new AdTestSupport.Recorder();
        // The chuanshanjia banner goes straight into the shared container as its first child.
        AdManager.getInstance().loadBannerAd(activity, "banner-slot", "request", "11", container, 0.16, csj, failures(csj));
        csj.awaitEvent("onShow");
        // A second frame is added as the container's next child so the guangdiantong banner lands
        // apart from the first one. After both shows the container holds 2 children (the first
        // banner and this frame), and the frame holds the 1 second banner.
        FrameLayout second = new FrameLayout(activity);
        container.addView(second);
        AdTestSupport.Recorder gdt = new AdTestSupport.Recorder();
        GdtAdManager.getInstance().loadBanner(activity, "banner-slot", "request", second, "12", gdt, failures(gdt));
        gdt.awaitEvent("onShow");
        assertEquals(2, container.getChildCount());
        assertEquals(1, second.getChildCount());
    }

    @Test
    public void insertLoadsShowThenClose() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder csj = new AdTestSupport.Recorder();
        AdManager.getInstance().loadInsertAd(activity, "insert-slot", "request", "21", csj, failures(csj));
        AdTestSupport.Recorder gdt = new AdTestSupport.Recorder();
        GdtAdManager.getInstance().loadInterstitial(activity, "insert-slot", "request", "22", gdt, failures(gdt));
        // Both inserts are loaded before either is awaited, so they are shown side by side.
        csj.awaitEvent("onShow");
        gdt.awaitEvent("onShow");
        // One play() call is enough to reach onClose for both inserts.
        AdTestSupport.play();
        csj.awaitEvent("onClose");
        gdt.awaitEvent("onClose");
    }

    @Test
    public void drawAndFeedLoadsDeliverTheirViews() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder csjDraw = new AdTestSupport.Recorder();
        // Each of the four loads asks for 2 ads, and the loop below checks that each listener
        // receives exactly 2 views.
        AdManager.getInstance().loadDrawFeedAd(activity, "31", "draw-slot", "request", 2, 300, 400, csjDraw, failures(csjDraw));
        AdTestSupport.Recorder gdtDraw = new AdTestSupport.Recorder();
        GdtAdManager.getInstance().loadDrawFeed(activity, "request", "draw-slot", "32", 2, gdtDraw, failures(gdtDraw));
        AdTestSupport.Recorder csjFeed = new AdTestSupport.Recorder();
        AdManager.getInstance().loadInfoAd(activity, "request", "feed-slot", 300, 200, 2, "33", csjFeed, failures(csjFeed));
        AdTestSupport.Recorder gdtFeed = new AdTestSupport.Recorder();
        GdtAdManager.getInstance().loadExpressFeed(activity, "request", "feed-slot", 300, 200, 2, "34", gdtFeed, failures(gdtFeed));
        for (AdTestSupport.Recorder listener : new AdTestSupport.Recorder[]{csjDraw, gdtDraw, csjFeed, gdtFeed}) {
            listener.awaitEvent("loadSuccess");
            assertEquals(2, listener.views.size());
        }
        // Only the first guangdiantong feed view is attached. Its onShow must follow the attach,
        // with no error reported through the wrapped error listener.
        container.addView(gdtFeed.views.get(0));
        gdtFeed.awaitEvent("onShow");
        assertTrue(!gdtFeed.has("onerror"));
    }

    @Test
    public void aFeedAdIsTrackedAgainWhereAnEarlierLoadsAdWasClicked() {
        Activity activity = AdTestSupport.screen();
        // Two passes load the same three feed slots. The second pass reads the same marks after
        // the first pass's clicks, so each new load must again find the mark empty and its click
        // must again reach onClick.
        for (int load = 0; load < 2; load++) {
            AdTestSupport.Recorder ks = new AdTestSupport.Recorder();
            KsAdManager.getInstance().loadFeedAd(activity, "request", "ks-feed", "41", 300, 200, 1, ks, failures(ks));
            AdTestSupport.Recorder csj = new AdTestSupport.Recorder();
            AdManager.getInstance().loadInfoAd(activity, "csj-feed", "request", 300, 200, 1, "42", csj, failures(csj));
            AdTestSupport.Recorder od = new AdTestSupport.Recorder();
            OpenDspAdapter.getInstance().showInformation(activity, "od-feed", "request", 300, "43", 1, od, failures(od));
            AdTestSupport.Recorder[] feeds = {ks, csj, od};
            // Each mark is the slot id followed by 0, the index of the load's first ad, and
            // DeviceUtil stores it.
            String[] marks = {"ks-feed0", "csj-feed0", "od-feed0"};
            for (int i = 0; i < feeds.length; i++) {
                feeds[i].awaitEvent("loadSuccess");
                // No click mark yet on this load's first ad, so its click is reported.
                assertEquals(marks[i], "", DeviceUtil.getString(activity, marks[i]));
                feeds[i].views.get(0).performClick();
                feeds[i].awaitEvent("onClick");
            }
        }
    }

    @Test
    public void anExpressRewardVideoShowsItselfThenRewards() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder plain = new AdTestSupport.Recorder();
        // Loaded with the flag false and its own request id, the plain video must send its
        // listener nothing during the whole test; the last check holds this.
        GdtAdManager.getInstance().loadRewardVideo(activity, false, "plain-request", "41", "reward-slot", plain, failures(plain));
        AdTestSupport.Recorder express = new AdTestSupport.Recorder();
        GdtAdManager.getInstance().loadExpressRewardVideo(activity, true, "request", "42", "reward-slot", express, failures(express));
        express.awaitEvent("onVideoStart");
        AdTestSupport.play();
        express.awaitEvent("onClose");
        // Gives the exact order for the express video. Its reward tag is the request id it was
        // loaded with ("request"), so the app's server can find the reward.
        assertEquals(Arrays.asList("onShow", "onVideoStart", "onVideoEnd", "onReward:request", "onClose"), express.events);
        assertTrue(plain.events.isEmpty());
    }
}
