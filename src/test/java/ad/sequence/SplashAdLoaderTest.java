/*
 * Loads a splash ad into the shared container and checks both outcomes. A listed slot shows and
 * then closes; an empty slot id is refused with an error code.
 */
package ad.sequence;

import static ad.sequence.AdTestSupport.container;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest {

    @Test
    public void loadSplashShowsTheFirstEnabledAgencysAdThenCloses() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        SplashAdLoader.getInstance().loadSplash(activity, container, "splash-slot", listener);
        listener.awaitEvent("onShow");
        // The splash ad is the only child the container gets.
        assertEquals(1, container.getChildCount());
        AdTestSupport.play();
        listener.awaitEvent("onClose");
    }

    @Test
    public void aSlotTheServerRefusesIsReportedWithItsCode() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        SplashAdLoader.getInstance().loadSplash(activity, container, "", listener);
        // Waits for the first event of any kind, so the check below can see that nothing else came
        // with the error.
        AdTestSupport.await(() -> !listener.events.isEmpty());
        // The refused slot gives only onError with code S0; there is no onShow or onClose.
        assertEquals(Collections.singletonList("onError:S0"), listener.events);
    }
}
