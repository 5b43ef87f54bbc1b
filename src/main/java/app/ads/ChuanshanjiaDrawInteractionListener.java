/*
 * Relays clicks and impressions of a draw express ad to DrawClickTask and DrawShowTask. Both run
 * on the UI thread of the activity held by outer, and each receives the view that fired.
 */
package app.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Only clicks and shows are relayed. Render results and dismiss are ignored.
 */
public class ChuanshanjiaDrawInteractionListener implements TTNativeExpressAd.AdInteractionListener{
    public final DrawLoadListener outer;

    public ChuanshanjiaDrawInteractionListener(DrawLoadListener outer) {
        this.outer=outer;
    }

    @Override
    public void onAdClicked(View view, int i) {
        // The int argument is dropped, so only the view reaches the task.
        outer.activity.runOnUiThread(new DrawClickTask(this,view));
    }

    @Override
    public void onAdShow(View view, int i) {
        outer.activity.runOnUiThread(new DrawShowTask(this,view));
    }

    @Override
    public void onRenderFail(View view, String s, int i) {

    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {

    }

    @Override
    public void onAdDismiss() {

    }
}
