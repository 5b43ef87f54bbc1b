// Stand-in for the com.zj.zjsdk ad mediation SDK: the callbacks of a content ad.
package com.zj.zjsdk.ad;

public interface ZjContentAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
