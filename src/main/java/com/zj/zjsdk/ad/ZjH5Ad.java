/*
 * Starts an H5 ad for a position. It looks up the position's "H5AD" config, logs a start event,
 * and hands the activity, user, listener and ad id to ZjSdkManager.playGame. The activity is held
 * weakly, so getActivity may return null once the activity is gone.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdkManager;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.config.ZjSdkConfig.AdConfig;

import adlog.AdLogRecord;
import adlog.AdLogger;

import java.lang.ref.WeakReference;

import base.BaseH5Ad;

public class ZjH5Ad extends BaseH5Ad {
    private static final String TAG = ZjH5Ad.class.getSimpleName();

    public WeakReference<Activity> reference;
    public String platform;
    public AdLogger adLog;

    public ZjSdkManager zjSdkManager;

    public ZjH5Ad(Activity context, ZjUser user, ZjH5ContentListener mContentListener,
                  String posId) {
        reference = new WeakReference<>(context);
        // The log record is created before the config is read; setPlatAndId fills in its platform
        // and position later.
        adLog = new AdLogRecord(platform, posId);
        adLog.adType = "H5";
        AdConfig config = ZjSdkConfig.instance().getAdConfig(posId, "H5AD");
        if (config != null && config.isAvailable()) {
            Log.i(TAG, config.platform);
            Log.i(TAG, config.adId);
            // An available config with another platform name does nothing. Only a missing or
            // unavailable config shows the not-found toast.
            if (config.platform.equals("H5AD")) {
                // Logging runs first so that the start event is pushed before the game opens.
                setPlatAndId(config.platform, posId);
                showh5(context, user, mContentListener, config.adId,posId);
            }
        }else{
            Toast.makeText(context,"未找到广告位",Toast.LENGTH_SHORT).show() ;
        }
    }

    private void showh5(Activity context, ZjUser mZjUser, final ZjH5ContentListener mContentListener,String adId,String posId){
        zjSdkManager = ZjSdkManager.instance();
        zjSdkManager.playGame(context, mContentListener, mZjUser,adId,posId);
    }

    public Activity getActivity() {
        return reference != null ? reference.get() : null;
    }

    public void onDestory() {
        // Does nothing if playGame never ran or if the activity has been released.
        if (zjSdkManager != null && getActivity() != null)
            zjSdkManager.onPause(getActivity());
    }

    /** 日志推送 */
    public void setPlatAndId(String adType, String posId) {
        adLog.platform = adType;
        adLog.posId = posId;

        adLog.recordEvent("Event_Start", "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }
}
