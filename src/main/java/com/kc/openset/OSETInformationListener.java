package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * Told what happens to a feed (information flow) load: the ad views, then each view's render,
 * show, click, close and video error.
 */
public interface OSETInformationListener {
    void loadSuccess(List<View> views);

    void onRenderSuess(View view);

    void onRenderFail(View view);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onVideoPlayError(View view, String code, String message);

    void onItemError(String code, String message);

    void onError(String code, String message);
}
