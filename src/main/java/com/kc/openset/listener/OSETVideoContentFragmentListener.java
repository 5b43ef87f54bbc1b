package com.kc.openset.listener;

import androidx.fragment.app.Fragment;

/**
 * Handed the video content page to show, then told as each item's video starts, pauses, resumes
 * and ends (ad says whether the item is an ad).
 */
public interface OSETVideoContentFragmentListener {
    void loadSuccess(Fragment fragment);

    void startVideo(int position, boolean ad);

    void pauseVideo(int position, boolean ad);

    void resumeVideo(int position, boolean ad);

    void endVideo(int position, boolean ad);

    void onError(String code, String message);
}
