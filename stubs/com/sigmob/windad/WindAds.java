// Stand-in for the com.sigmob ad network SDK: its entry point; start needs no server, loads answer with plain ads.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds ADS = new WindAds();

    public static WindAds sharedAds() {
        return ADS;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        return true;
    }
}
