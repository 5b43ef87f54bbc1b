package ad.sequence;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.OSETSuspendListener;
import com.kc.openset.listener.OSETVideoContentFragmentListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adnetworks.PlainAd;
import app.core.AdConfig;
import server.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the ad SDK's tests: a visible screen whose content is one container, the SDK started
 * against the backend stand-in, waiting for answers, and a listener that writes down what it is
 * told.
 */
public class AdTestSupport {

    public static FrameLayout container;

    /** A started screen holding an empty container; the SDK is initialised for it (the flag is set again by this init). */
    public static Activity screen() {
        TestBackend.url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdConfig.kuaishouEnabled = false;
        forgetFileProviderRoots();
        SdkInitializer.getInstance().init(activity.getApplication(), "test-app");
        await(() -> AdConfig.kuaishouEnabled);
        return activity;
    }

    /**
     * FileProvider keeps each authority's roots for the process, but every test has new app
     * folders; forgetting them lets SdkInitializer's provider checks see this test's folders.
     */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds, while the HTTP answers come in on other threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets a shown full-screen stand-in ad play to its end. */
    public static void play() {
        ShadowLooper.idleMainLooper(PlainAd.SHOW_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Writes down each call as its name, then ":" and its first text argument if it has one. */
    public static class Recorder implements OSETListener, OSETVideoListener, OSETInformationListener,
            OSETDrawInformationListener, OSETSuspendListener, OSETVideoContentFragmentListener {
        public final List<String> events = new ArrayList<>();
        public List<View> views;
        public Fragment fragment;

        public boolean has(String event) {
            return events.contains(event);
        }

        public void awaitEvent(String event) {
            await(() -> has(event));
        }

        @Override public void onShow() { events.add("onShow"); }
        @Override public void onClick() { events.add("onClick"); }
        @Override public void onClose() { events.add("onClose"); }
        @Override public void onItemError(String code, String message) { events.add("onItemError:" + code); }
        @Override public void onError(String code, String message) { events.add("onError:" + code); }
        @Override public void onLoad() { events.add("onLoad"); }
        @Override public void onVideoStart() { events.add("onVideoStart"); }
        @Override public void onVideoEnd(String tag) { events.add("onVideoEnd"); }
        @Override public void onReward(String tag) { events.add("onReward:" + tag); }
        @Override public void onClose(String tag) { events.add("onClose"); }
        @Override public void loadSuccess(List<View> views) { this.views = views; events.add("loadSuccess"); }
        @Override public void onRenderSuess(View view) { events.add("onRenderSuess"); }
        @Override public void onRenderFail(View view) { events.add("onRenderFail"); }
        @Override public void onShow(View view) { events.add("onShow"); }
        @Override public void onClick(View view) { events.add("onClick"); }
        @Override public void onClose(View view) { events.add("onClose"); }
        @Override public void onVideoPlayError(View view, String code, String message) { events.add("onVideoPlayError"); }
        @Override public void onAdShow(View view) { events.add("onShow"); }
        @Override public void onAdClicked(View view) { events.add("onClick"); }
        @Override public void onVideoAdStartPlay() { events.add("onVideoStart"); }
        @Override public void onVideoAdPaused() { events.add("onVideoAdPaused"); }
        @Override public void onVideoAdContinuePlay() { events.add("onVideoAdContinuePlay"); }
        @Override public void onVideoAdComplete() { events.add("onVideoEnd"); }
        @Override public void loadSuccess() { events.add("loadSuccess"); }
        @Override public void loadSuccess(Fragment fragment) { this.fragment = fragment; events.add("loadSuccess"); }
        @Override public void startVideo(int position, boolean ad) { events.add("startVideo"); }
        @Override public void pauseVideo(int position, boolean ad) { events.add("pauseVideo"); }
        @Override public void resumeVideo(int position, boolean ad) { events.add("resumeVideo"); }
        @Override public void endVideo(int position, boolean ad) { events.add("endVideo"); }
    }
}
