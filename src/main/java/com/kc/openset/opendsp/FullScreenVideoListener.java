/*
 * Receives full-screen video callbacks from the OpenDsp SDK and posts each one to the activity's
 * UI thread as its own runnable. This means the app's OSETVideoListener is reached on that thread.
 * The load, show, click, close and error runnables each track their event with type 3 before
 * notifying the app. Errors end at the SDKErrorListener after the app has been told.
 */
package com.kc.openset.opendsp;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.od.util.ODVideoListener;

public class FullScreenVideoListener implements ODVideoListener {

    public final Activity activity; // final 修饰，不可改变
    public final String slotId; // final 修饰，不可改变
    public final String codeId; // final 修饰，不可改变
    public final OSETVideoListener videoListener; // final 修饰，不可改变
    public final SDKErrorListener errorListener; // final 修饰，不可改变
    public final OpenDspAdapter adapter; // final 修饰，不可改变

    /**
     * OpenDspAdapter.showFullScreenVideo passes its adId as slotId and its adxId as codeId. The
     * runnables therefore track the same two ids, in the same order, as its request event.
     */
    public FullScreenVideoListener(OpenDspAdapter adapter,Activity activity, OSETVideoListener osetVideoListener, String slotId, String adxId, SDKErrorListener errorListener) {
        this.adapter =adapter;
        this.activity = activity;
        this.videoListener = osetVideoListener;
        this.slotId = slotId;
        this.codeId = adxId;
        this.errorListener = errorListener;
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new FullScreenShowRunnable(this));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new FullScreenClickRunnable(this));
    }

    @Override
    public void onNo(int code, String msg) {
        activity.runOnUiThread(new FullScreenErrorRunnable(this, code, msg));
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new FullScreenCloseRunnable(this));
    }

    @Override
    public void onVideoEnd() {
        activity.runOnUiThread(new FullScreenVideoEndRunnable(this));
    }

    @Override
    public void onVideoSkip() {

    }

    @Override
    public void onLoad() {
        activity.runOnUiThread(new FullScreenLoadRunnable(this));
    }

}
