package util;

import android.content.Context;

/**
 * Converts between the pixels a view measures and the dp sizes the ad slots ask for.
 */
public class ViewUtil2 {

    /** Pixels to dp, rounded. */
    public static int convert(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** Dp to pixels, rounded. */
    public static int toPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
