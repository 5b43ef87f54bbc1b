/*
 * Handles one location fix for PermissionLocator. It sends the fix to
 * LocationUtil.deliverLocation, together with the locator's context and callback and the loading
 * dialog, and then releases the client it was attached to.
 */
package com.telnezo.common.map;

import android.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位监听：回传结果后停止并销毁定位客户端
 */
public class OnceLocationListener implements AMapLocationListener {
    public final PermissionLocator locator;
    public final AlertDialog dialog;
    public final AMapLocationClient client;

    public OnceLocationListener(PermissionLocator locator, AlertDialog dialog, AMapLocationClient client) {
        this.locator = locator;
        this.dialog = dialog;
        this.client = client;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        LocationUtil.deliverLocation(locator.context, location, dialog, locator.callback);

        // Teardown comes after delivery and does not wait for the asynchronous geocode that
        // delivery may have started.
        client.stopLocation();
        client.unRegisterLocationListener(this);
        client.onDestroy();
    }
}
