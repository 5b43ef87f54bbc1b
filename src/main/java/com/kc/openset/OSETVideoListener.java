package com.kc.openset;

/**
 * Told what happens to a reward or full-screen video. The String of onReward, onVideoEnd and
 * onClose is the tag of the request the reward was recorded under.
 */
public interface OSETVideoListener {
    void onLoad();

    void onShow();

    void onClick();

    void onVideoStart();

    void onVideoEnd(String tag);

    void onReward(String tag);

    void onClose(String tag);

    void onItemError(String code, String message);

    void onError(String code, String message);

    /** The guangdiantong full-screen video's media stages, which only that agency reports. */
    default void onLoading() {
    }

    default void onReadyComplete() {
    }

    default void onVideoPlayPause() {
    }

    default void onVideoPlayError(String message) {
    }
}
