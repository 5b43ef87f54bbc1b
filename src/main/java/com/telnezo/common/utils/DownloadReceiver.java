package com.telnezo.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import event.EventBusHelper;

/**
 * Registered by the screens that download (for DownloadManager.ACTION_DOWNLOAD_COMPLETE): posts
 * "donloadDonwe" on the event bus, which those screens listen for.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBusHelper.getDefault().post("donloadDonwe");
    }
}
