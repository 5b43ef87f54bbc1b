// Stand-in for the com.od ad network SDK: the callbacks of its full-screen and reward video ads.
package com.od.util;

public interface ODVideoListener extends ODListener {
    void onLoad();

    void onVideoEnd();

    void onVideoSkip();
}
