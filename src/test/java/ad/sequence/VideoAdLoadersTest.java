/*
 * Drives the reward and full-screen video loaders against a listener that records events, waiting
 * on each event before the next step so that load, show, play and close happen in order. The
 * reward test checks the exact event sequence, with the reward event carrying the loader's request
 * id, and then checks that showing again after the close adds nothing.
 */
package ad.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The reward and full-screen video loads, through the first agency the server lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdLoadersTest {

    @Test
    public void aLoadedRewardVideoShowsOnceAndRewardsWithTheRequestsTag() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        RewardVideoLoader loader = RewardVideoLoader.getInstance();
        loader.load(activity, "reward-slot", listener);
        listener.awaitEvent("onLoad");
        loader.show(activity);
        listener.awaitEvent("onVideoStart");
        AdTestSupport.play();
        listener.awaitEvent("onClose");
        // The expected reward entry is built from loader.requestId, so this check also ties the
        // reward to the id of this load; the next assertion makes sure that id was not empty.
        assertEquals(Arrays.asList("onLoad", "onShow", "onVideoStart", "onVideoEnd", "onReward:" + loader.requestId, "onClose"), listener.events);
        assertTrue(loader.requestId.length() > 0);

        // The loaded ad was used by the first show, so a second show and play must leave the six
        // recorded events unchanged.
        loader.show(activity);
        AdTestSupport.play();
        assertEquals(6, listener.events.size());
    }

    @Test
    public void aLoadedFullScreenVideoShowsAndCloses() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        FullScreenVideoLoader.getInstance().loadAd(activity, "full-screen-slot", listener);
        listener.awaitEvent("onLoad");
        FullScreenVideoLoader.getInstance().showAd(activity);
        listener.awaitEvent("onShow");
        AdTestSupport.play();
        listener.awaitEvent("onClose");
        assertTrue(listener.has("onVideoEnd"));
    }
}
