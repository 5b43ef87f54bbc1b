// Stand-in for the com.od ad network SDK: reward video ads (see VideoAd).
package com.od.reward;

import com.od.util.ODVideoListener;

public class ODRewardVideo extends VideoAd {

    private static final ODRewardVideo INSTANCE = new ODRewardVideo();

    private ODRewardVideo() {
        super("com.od reward video ad");
    }

    public static ODRewardVideo getInstance() {
        return INSTANCE;
    }

    public void showReward(String adId, ODVideoListener listener) {
        load(listener);
    }
}
