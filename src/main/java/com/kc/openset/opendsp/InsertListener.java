/*
 * Receives insert ad callbacks from the OpenDsp SDK and posts each one to the activity's UI thread
 * as its own runnable. Each runnable tracks the event with type 2 and then calls the app's
 * OSETListener. Errors also reach the SDKErrorListener. The fields are fixed at construction and
 * read only by those runnables.
 */
package com.kc.openset.opendsp;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.od.util.ODListener;

public class InsertListener implements ODListener {

    public final Activity activity; // final 修饰，不可改变
    public final String slotId; // final 修饰，不可改变
    public final String adId; // final 修饰，不可改变
    public final OSETListener osetListener; // final 修饰，不可改变
    public final SDKErrorListener errorListener; // final 修饰，不可改变
    public final OpenDspAdapter adapter;

    /**
     * OpenDspAdapter.showInsert passes its adId into slotId and its slotId into adId. The
     * runnables send owner.adId before owner.slotId, restoring the request event's order.
     */
    public InsertListener(OpenDspAdapter adapter,Activity activity, String slotId, String adId, OSETListener osetListener, SDKErrorListener errorListener) {
        this.adapter = adapter;
        this.activity = activity;
        this.adId = adId;
        this.slotId = slotId;
        this.osetListener = osetListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new InsertShowRunnable(this));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new InsertClickRunnable(this));
    }

    @Override
    public void onNo(int code, String msg) {
        activity.runOnUiThread(new InsertErrorRunnable(this, code, msg));
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new InsertCloseRunnable(this));
    }

}
