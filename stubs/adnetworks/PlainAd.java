// Shared by the ad network stand-ins under stubs/: a plain view that names the ad, and the main-looper posts their callbacks go through.
package adnetworks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PlainAd {

    /** How long a splash or full-screen stand-in ad stays up before it ends by itself. */
    public static final long SHOW_MILLIS = 3000;

    private PlainAd() {
    }

    /** Runs the callback on the main looper, after the caller's current work, as the SDKs call back. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Runs the callback on the main looper once the ad has been up for SHOW_MILLIS. */
    public static void postLater(Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, SHOW_MILLIS);
    }

    /** The ad itself: a text saying which network's ad it is; a tap on it is the ad's click. */
    public static TextView view(Context context, String name, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Runs onShow (posted) the first time the view is on screen, that is attached to a window: the ad's exposure. */
    public static void onShown(View view, final Runnable onShow) {
        if (view.isAttachedToWindow()) {
            post(onShow);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows the view over the whole of the activity's window; after SHOW_MILLIS it is taken away and onEnd runs. */
    public static void cover(Activity activity, final View view, final Runnable onEnd) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        postLater(new Runnable() {
            @Override
            public void run() {
                content.removeView(view);
                onEnd.run();
            }
        });
    }
}
