// Stand-in for the com.od ad network SDK: the callbacks of its banner, splash and interstitial ads.
package com.od.util;

public interface ODListener {
    void onShow();

    void onClick();

    void onNo(int code, String message);

    void onClose();
}
