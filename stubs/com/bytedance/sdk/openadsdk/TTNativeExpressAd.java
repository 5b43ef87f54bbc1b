// Stand-in for the com.bytedance ad network SDK: an express (template) ad: a plain view; render answers at once, a tap clicks, a long press closes it ("not interested"); an interstitial shows over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adnetworks.PlainAd;

public class TTNativeExpressAd {

    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private ExpressVideoAdListener videoListener;

    TTNativeExpressAd(Context context, String kind) {
        view = PlainAd.view(context, "com.bytedance " + kind + " ad", v -> listener.onAdClicked(v, 0));
        view.setOnLongClickListener(v -> {
            if (dislike != null) {
                dislike.onSelected(0, "", false);
            }
            return true;
        });
        PlainAd.onShown(view, () -> {
            listener.onAdShow(view, 0);
            if (videoListener != null) {
                videoListener.onVideoAdStartPlay();
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Render always succeeds and never calls onRenderFail, where the SDK renders the template and
     * can fail.
     */
    public void render() {
        PlainAd.post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight()));
    }

    public void showInteractionExpressAd(Activity activity) {
        PlainAd.cover(activity, view, () -> ((AdInteractionListener) listener).onAdDismiss());
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and a long press reports option 0 at once, where the SDK shows its
     * dislike dialog in that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void destroy() {
        dislike = null;
        videoListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
