// Stand-in for the com.od ad network SDK: its entry point; init needs no server, its ads are plain views.
package com.od;

import android.content.Context;

public class OpenDsp {

    public static void init(Context context, String appId) {
    }

    public static void updateAppKey(String appKey) {
    }

    public static void setIsDebug(boolean debug) {
    }
}
