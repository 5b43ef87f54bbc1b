// Stand-in for the com.kwad ad network SDK: its short-video content page, a fragment with a plain view; its one item (content, not an ad) plays while the page is resumed and ends after SHOW_MILLIS.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adnetworks.PlainAd;

/**
 * Each resume of the fragment reports onPageEnter and onVideoPlayStart, then onVideoPlayCompleted
 * after PlainAd.postLater if still resumed; each pause reports the video paused, then the page
 * paused. onPageResume, onPageLeave, onVideoPlayResume and onVideoPlayError are never called, and
 * setAddSubEnable ignores its argument.
 */
public class KsContentPage {

    private final ContentFragment fragment = new ContentFragment();
    private PageListener pageListener;
    private VideoListener videoListener;

    KsContentPage() {
        fragment.page = this;
    }

    public void setAddSubEnable(boolean enable) {
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public static class ContentItem {
        public int position;
        /** 1 content, 2 ad, 3 another network's ad. */
        public int materialType = 1;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** The page's fragment; recreated by the system it has no page and tells no one. */
    public static class ContentFragment extends Fragment {

        KsContentPage page;
        private final ContentItem item = new ContentItem();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return PlainAd.view(inflater.getContext(), "com.kwad content page", null);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) {
                return;
            }
            if (page.pageListener != null) {
                page.pageListener.onPageEnter(item);
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayStart(item);
                PlainAd.postLater(() -> {
                    if (isResumed()) {
                        page.videoListener.onVideoPlayCompleted(item);
                    }
                });
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null) {
                return;
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(item);
            }
            if (page.pageListener != null) {
                page.pageListener.onPagePause(item);
            }
        }
    }
}
