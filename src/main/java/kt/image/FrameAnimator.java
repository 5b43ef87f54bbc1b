/*
 * Loads a list of frame images through Universal Image Loader and, once every frame has arrived,
 * plays them as a frame animation on the target's ImageView. loadFrames resets the shared counters
 * and map, then starts one asynchronous load per URL. Each callback stores its bitmap and
 * increments loadedCount. Any null or failed load switches the view to its placeholder through
 * showPlaceholder. frameUrls, fps, options and target must be set before loadFrames is called.
 */
package kt.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The type Frame animator.
 */
public class FrameAnimator {
    /**
     * Decoded frames keyed by URL, so a URL listed twice is stored once but reused for both
     * frames.
     */
    public final Map<String, Bitmap> bitmaps = new HashMap<>();
    public DisplayImageOptions options;
    /**
     * Counts finished loads and is compared against frameUrls.size() to detect the last frame.
     */
    public int loadedCount;
    public AnimationTarget target;
    public List<String> frameUrls;
    /**
     * Set once the animation has started or the placeholder has been shown; it stops a later
     * failure from replacing a running animation.
     */
    public boolean complete;

    /**
     * Show the placeholder when a frame fails to load.
     *
     * @param animator the animator
     */
    @SuppressWarnings("all")
    public static void showPlaceholder(FrameAnimator animator) {
        animator.loadedCount = 0;
        // The target is cast to ImageViewTarget, so any other AnimationTarget implementation fails
        // here.
        if (animator.target != null && !animator.complete) {
            ImageViewTarget target = (ImageViewTarget) animator.target;
            target.imageView.setImageResource(target.placeholderRes);
        }
        animator.complete = true;
    }

    /**
     * The interface Animation target.
     */
    public interface AnimationTarget {
    }

    /**
     * Frame duration is 1000 / fps in integer milliseconds: 10 gives 100 ms and 3 gives 333 ms.
     */
    public int fps = 10;

    /**
     * Load frames.
     *
     * @param context the context
     */
    public void loadFrames(Context context) {
        // With no URLs, the call returns without touching the previous state.
        if (frameUrls == null || frameUrls.isEmpty()) {
            return;
        }
        loadedCount = 0;
        bitmaps.clear();
        complete = false;
        for (String url : frameUrls) {
            ImageSize imageSize = new ImageSize(0, 0);
            // NonViewAware lets the loader decode a bitmap without binding it to a view; the
            // bitmap arrives in onLoadingComplete.
            ImageLoader.getInstance().displayImage(url, new NonViewAware(null, imageSize, ViewScaleType.CROP), options, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String url, View view) {

                }

                @Override
                public void onLoadingStarted(String url, View view) {

                }

                @Override
                public void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {
                    if (loadedBitmap == null) {
                        showPlaceholder(FrameAnimator.this);
                        return;
                    }
                    bitmaps.put(url, loadedBitmap);
                    loadedCount += 1;
                    // Frames are added in frameUrls order, not in the order they finished loading.
                    if (loadedCount >= frameUrls.size()) {
                        // Without a target the frames stay in the map, and neither the count nor
                        // complete is reset.
                        if (target != null) {
                            loadedCount = 0;
                            AnimationDrawable drawable = new AnimationDrawable();
                            for (String frameUrl : frameUrls) {
                                drawable.addFrame(new BitmapDrawable(context.getResources(), bitmaps.get(frameUrl)), 1000 / fps);
                            }
                            ((ImageViewTarget) target).imageView.setImageDrawable(drawable);
                            drawable.start();
                            complete = true;
                        }
                    }
                }

                @Override
                public void onLoadingFailed(String url, View view, FailReason reason) {
                    // A failed frame shows the placeholder once and marks the load complete, and
                    // the later frames are then ignored for display.
                    showPlaceholder(FrameAnimator.this);
                }
            }, null);
        }
    }
}
