/*
 * Loads typefaces from the assets/fonts folder through the global application context; each call
 * creates a new Typeface and nothing is cached.
 */
package app.util;

import android.graphics.Typeface;

import com.telnezo.common.CommonAppContext;

public class FontUtils {

    public static Typeface loadBebasNeue() {
        // Every loader reads assets through CommonAppContext.sInstance, so that must be set before
        // any of them runs.
        return Typeface.createFromAsset(CommonAppContext.sInstance.getAssets(), "fonts/BebasNeue-Regular.ttf");
    }

    public static Typeface loadDinBlack() {
        return Typeface.createFromAsset(CommonAppContext.sInstance.getAssets(), "fonts/DIN-Black.ttf");
    }

    public static Typeface loadDinBold() {
        return Typeface.createFromAsset(CommonAppContext.sInstance.getAssets(), "fonts/DIN-Bold.ttf");
    }

    public static Typeface loadDinLight() {
        return Typeface.createFromAsset(CommonAppContext.sInstance.getAssets(), "fonts/DIN-Light.ttf");
    }

    public static Typeface loadDinMedium() {
        return Typeface.createFromAsset(CommonAppContext.sInstance.getAssets(), "fonts/DIN-Medium.ttf");
    }

    public static Typeface loadDinRegular() {
        return Typeface.createFromAsset(CommonAppContext.sInstance.getAssets(), "fonts/DIN-Regular.ttf");
    }
}
