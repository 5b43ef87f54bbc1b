package imageutils;

import android.util.Log;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * Logs the loader's failures while enabled.
 */
public final class Logger {
    public static boolean enabled = true;

    public static void e(Throwable t) {
        if (enabled) {
            Log.e("ImageLoader", t.toString(), t);
        }
    }
}
