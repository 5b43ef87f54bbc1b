/*
 * Each test starts a fresh screen and calls one public loader with a Recorder or callback. It
 * waits for the expected event, then uses what was delivered: it attaches or clicks a view, or
 * builds the activity that was started.
 */
package ad.sequence;

import static ad.sequence.AdTestSupport.container;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.kc.openset.TestContentAllianceActivity;
import com.kc.openset.activity.OSETWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feed, insert, floating, novel and video content loads, each from its public call. */
@RunWith(RobolectricTestRunner.class)
public class SequenceJobsTest {

    @Test
    public void requestSequenceDeliversTheAskedNumberOfFeedViews() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        // Asks for 2 feed views, and the next checks expect exactly that many.
        InfoFlowAdLoader.getInstance().requestSequence(activity, 300, 200, "feed-slot", 2, listener);
        listener.awaitEvent("loadSuccess");
        assertEquals(2, listener.views.size());
        // The first view reports onShow only after it is attached, and it reports onClick when
        // clicked.
        container.addView(listener.views.get(0));
        listener.awaitEvent("onShow");
        listener.views.get(0).performClick();
        listener.awaitEvent("onClick");
    }

    @Test
    public void startSequenceShowsAnInsertAdThatCloses() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        SequenceAdManager.getInstance().startSequence(activity, "insert-slot", listener);
        listener.awaitEvent("onShow");
        // play() runs the insert to its end, and that end must produce onClose.
        AdTestSupport.play();
        listener.awaitEvent("onClose");
    }

    @Test
    public void loadFloatingAdShowsTheLinkedImageWhichOpensItsPage() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        // The floating loader is built with new, not taken from a shared instance. It puts its
        // image into the container as the first child.
        new FloatingAdLoader().loadFloatingAd(activity, container, "float-slot", listener);
        listener.awaitEvent("loadSuccess");
        View image = container.getChildAt(0);
        assertTrue(image instanceof ImageView);
        // Clicking the image opens OSETWebViewActivity, and the page address is passed in the
        // "url" extra.
        image.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(OSETWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("url"));
    }

    @Test
    public void loadSequenceOpensTheNovelReader() {
        Activity activity = AdTestSupport.screen();
        // The ym config is set up before the novel slot is loaded. The only result checked is a
        // toast whose text contains "novel".
        SdkInitializer.getInstance().initYmConfig(activity.getApplication(), "ym-key");
        SequenceLoader.getInstance().loadSequence(activity, "novel-slot");
        AdTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("novel"));
    }

    @Test
    public void videoContentLoadsHandOnThePageTheEntryOrTheAllianceScreen() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        VideoContentLoader.getInstance().loadWithVideoListener(activity, "content-slot", listener);
        listener.awaitEvent("loadSuccess");
        // The listener form hands over a Fragment through loadSuccess, and the Recorder keeps it.
        assertNotNull(listener.fragment);

        final View[] entry = new View[1];
        // The inline form gives its entry view through onViewAttached; the test waits until that
        // view arrives.
        VideoContentLoader.getInstance().loadInlineContent(activity, "entry-slot", new FragmentCallback() {
            @Override
            public void onViewAttached(View v) {
                entry[0] = v;
            }

            @Override
            public void onResult(String host, String tag) {
            }
        });
        AdTestSupport.await(() -> entry[0] != null);

        VideoContentLoader.getInstance().loadInAllianceActivity(activity, "alliance-slot", new FragmentCallback() {
            @Override
            public void onResult(String host, String tag) {
            }
        });
        // peekNextStartedActivity waits without removing the Intent, so getNextStartedActivity on
        // the next line still returns it.
        AdTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent alliance = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestContentAllianceActivity.class.getName(), alliance.getComponent().getClassName());
        TestContentAllianceActivity page = Robolectric.buildActivity(TestContentAllianceActivity.class, alliance).setup().get();
        // Once built, the alliance screen holds exactly one fragment.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
    }
}
