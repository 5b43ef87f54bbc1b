// Stand-in for the com.qq.e ad network SDK: its global manager; init needs no server.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }

    public PM getPM() {
        return new PM();
    }

    /** The plugin manager, asked only for its version. */
    public static class PM {
        public String getPluginVersion() {
            return "stand-in";
        }
    }
}
