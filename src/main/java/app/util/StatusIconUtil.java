package app.util;

import android.content.Context;
import android.widget.TextView;

/** Puts an icon beside a text: the status icons left of it, the sort and state marks right of it. */
public class StatusIconUtil {

    public static void setIcon(Context context, TextView view, int drawableRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public static void setTextDrawable(Context context, TextView view, int drawableRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public static void setRightDrawable(Context context, TextView view, int drawableRes) {
        setTextDrawable(context, view, drawableRes);
    }

    public static void setDrawableRight(Context context, TextView view, int drawableRes) {
        setTextDrawable(context, view, drawableRes);
    }
}
