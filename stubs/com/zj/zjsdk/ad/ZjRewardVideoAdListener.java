// Stand-in for the com.zj.zjsdk ad mediation SDK: the callbacks of a reward video ad.
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdExpose();

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdReward(String id);

    void onZjAdTradeId(String tradeId, String extra, boolean verified);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);

    void onZjAdShowError(ZjAdError error);
}
