// Stand-in for the com.od ad network SDK: full-screen video ads (see VideoAd).
package com.od.reward;

import com.od.util.ODVideoListener;

public class ODFullScreenVideo extends VideoAd {

    private static final ODFullScreenVideo INSTANCE = new ODFullScreenVideo();

    private ODFullScreenVideo() {
        super("com.od full-screen video ad");
    }

    public static ODFullScreenVideo getInstance() {
        return INSTANCE;
    }

    public void showFullScreenVideo(String adId, ODVideoListener listener) {
        load(listener);
    }
}
