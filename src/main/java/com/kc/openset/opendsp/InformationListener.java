/*
 * Receives native information callbacks from the OpenDsp SDK and posts each one to the activity's
 * UI thread as a runnable. That runnable tracks the event with type 5 and then calls the app's
 * OSETInformationListener. Load passes the whole view list, while show, click and close pass a
 * single view. Errors also reach the SDKErrorListener. The load runnable tags views by index, and
 * click tracking depends on those tags.
 */
package com.kc.openset.opendsp;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.od.util.ODInformationListener;

import java.util.List;

public class InformationListener implements ODInformationListener {
    public final Activity activity; // final 修饰，不可改变
    public final String slotId; // final 修饰，不可改变
    public final String adId; // final 修饰，不可改变
    public final OSETInformationListener informationListener; // final 修饰，不可改变
    public final SDKErrorListener errorListener; // final 修饰，不可改变
    public final OpenDspAdapter adapter;

    /**
     * OpenDspAdapter.showInformation passes its adId into slotId and its slotId into adId. The
     * runnables track owner.slotId before owner.adId, which matches the request event's order.
     */
    public InformationListener(OpenDspAdapter adapter, Activity activity, String slotId, String adId, OSETInformationListener informationListener, SDKErrorListener errorListener) {
        this.adapter = adapter;
        this.activity = activity;
        this.slotId = slotId;
        this.adId = adId;
        this.informationListener = informationListener;
        this.errorListener = errorListener;
    }

    @Override
    public void loadSuccess(List<View> list) {
        activity.runOnUiThread(new InformationLoadRunnable(this, list));
    }

    @Override
    public void onShow(View view) {
        activity.runOnUiThread(new InformationShowRunnable(this, view));
    }

    @Override
    public void onClick(View view) {
        activity.runOnUiThread(new InformationClickRunnable(this, view));
    }

    @Override
    public void onClose(View view) {
        activity.runOnUiThread(new InformationCloseRunnable(this, view));
    }

    @Override
    public void onError(String code, String msg) {
        activity.runOnUiThread(new InformationErrorRunnable(this, code, msg));
    }
}
