/*
 * Receives rewarded video callbacks from the OpenDsp SDK and posts each one to the activity's UI
 * thread as its own runnable. The load, show, click, close, video-end and error callbacks each get
 * a runnable that reaches the app's OSETVideoListener. All of these except video end first track
 * their event with type 4. Errors also reach the SDKErrorListener. onVideoSkip posts nothing.
 */
package com.kc.openset.opendsp;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.od.util.ODVideoListener;

public class RewardVideoListener implements ODVideoListener {

    public final Activity activity; // final 修饰，不可改变
    public final String slotId; // final 修饰，不可改变
    public final String codeId; // final 修饰，不可改变
    public final OSETVideoListener videoListener; // final 修饰，不可改变
    public final SDKErrorListener errorListener; // final 修饰，不可改变
    public final OpenDspAdapter adapter; // final 修饰，不可改变
    /**
     * Chosen by the caller of OpenDspAdapter.showRewardVideo. RewardShowRunnable reads it to
     * decide whether to post the reward record.
     */
    public final boolean isPost; // final 修饰，不可改变

    /**
     * OpenDspAdapter.showRewardVideo passes its adId as slotId and its adxId as codeId. The events
     * therefore carry the same ids as its request event, and the reward path and extra parsing
     * both start from that adId.
     */
    public RewardVideoListener(OpenDspAdapter adapter, Activity activity, OSETVideoListener osetVideoListener, String slotId, String adxId, SDKErrorListener errorListener, boolean isPost) {
        this.adapter = adapter;
        this.activity = activity;
        this.videoListener = osetVideoListener;
        this.slotId = slotId;
        this.codeId = adxId;
        this.errorListener = errorListener;
        this.isPost = isPost;
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new RewardShowRunnable(this));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new RewardClickRunnable(this));
    }

    @Override
    public void onNo(int code, String msg) {
        activity.runOnUiThread(new RewardErrorRunnable(this, code, msg));
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new RewardCloseRunnable(this));
    }

    @Override
    public void onVideoEnd() {
        activity.runOnUiThread(new RewardVideoEndRunnable(this));
    }

    @Override
    public void onVideoSkip() {

    }

    @Override
    public void onLoad() {
        activity.runOnUiThread(new RewardLoadRunnable(this));
    }

}
