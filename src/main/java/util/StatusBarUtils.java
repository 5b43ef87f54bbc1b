/*
 * Gives the window of an Activity a white status bar with dark icons; a context that is not an
 * Activity is left alone with no error. Each public method only forwards to the private style
 * step, so none of them differs from another whatever its name says.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Styles a screen's status bar: a white bar with dark icons above the content, which stays below
 * it. The screens call it under many names, all for this one style.
 */
public class StatusBarUtils {

    /**
     * Only an Activity has a window to style, so an application or service context passes through
     * and nothing changes.
     */
    private static void style(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            window.setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces the whole flag set with this single flag, so
            // fullscreen or layout flags set earlier on the decor view are cleared and the content
            // stays below the bar; the light flag gives the dark icons a white bar needs to stay
            // readable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void initStatusBar(Context context) {
        style(context);
    }

    public static void setStatusBar(Context context) {
        style(context);
    }

    public static void init(Context context) {
        style(context);
    }

    public static void setupStatusBar(Context context) {
        style(context);
    }

    public static void updateStatusBar(Context context) {
        style(context);
    }

    public static void applyDefaultStyle(Context context) {
        style(context);
    }

    /**
     * Despite the name, gives the same opaque white bar as every other entry point.
     */
    public static void setTransparent(Context context) {
        style(context);
    }

    public static void applyStatusBar(Context context) {
        style(context);
    }

    public static void updateIntegralPageStyle(Context context) {
        style(context);
    }

    public static void updateAcceptPageStyle(Context context) {
        style(context);
    }

    public static void transparentStatusBar(Context context) {
        style(context);
    }

    public static void setup(Context context) {
        style(context);
    }

    public static void setTranslucent(Context context) {
        style(context);
    }

    public static void setStatusBarStyle(Context context) {
        style(context);
    }

    public static void applyImmersiveStyle(Context context) {
        style(context);
    }

    /**
     * Does not hide the bar; it gives the same white style as the rest.
     */
    public static void applyFullScreenStyle(Context context) {
        style(context);
    }

    public static void applyCartStyle(Context context) {
        style(context);
    }

    public static void apply(Context context) {
        style(context);
    }
}
