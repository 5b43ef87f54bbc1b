// Stand-in for the com.qq.e ad network SDK: the callbacks of an express reward video ad.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface ExpressRewardVideoAdListener {
    void onAdLoad();

    void onVideoCached();

    void onAdShow();

    void onAdExpose();

    void onReward(Map<String, Object> map);

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onError(AdError error);

    void onVideoError();
}
