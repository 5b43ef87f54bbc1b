package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * Told what happens to a draw (full-screen video feed) load: the ad views, then each view's show,
 * click and video stages.
 */
public interface OSETDrawInformationListener {
    void loadSuccess(List<View> views);

    void onAdShow(View view);

    void onAdClicked(View view);

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();

    void onItemError(String code, String message);
}
