/*
 * Serves as the onGranted action for LocationUtil.locateLatLngAndAddress. It stores the context,
 * dialog flag and callback until the user grants permission, then starts a single high-accuracy
 * fix. The result goes to an OnceLocationListener, which reads the context and callback back from
 * this object, so these fields must stay set for the lifetime of the fix.
 */
package com.telnezo.common.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.telnezo.common.utils.DialogUitl;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * 定位权限授予后发起单次定位
 */
public class PermissionLocator implements Action<List<String>> {
    public final Context context;
    public final Boolean showDialog;
    public final LocationUtil.IGetLatLngAndAddress callback;

    public PermissionLocator(Context context, Boolean showDialog, LocationUtil.IGetLatLngAndAddress callback) {
        this.context = context;
        this.showDialog = showDialog;
        this.callback = callback;
    }

    @Override
    public void onAction(List<String> permissions) {
        // A null context skips everything, so no fix runs and the callback is never called.
        if (context != null) {
            AlertDialog dialog = null;
            // showDialog is unboxed here. A dialog is shown only for an Activity context;
            // otherwise the listener gets null and skips dismissal.
            if (showDialog) {
                if (context instanceof Activity) {
                    dialog = DialogUitl.createLoadingDialog(context, "定位信息加载中...");
                    dialog.show();
                }
            }
            // 声明AMapLocationClient类对象
            AMapLocationClient client = LocationUtil.createClient(context);
            // 设置定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            option.setOnceLocation(true);
            // 给定位客户端对象设置定位参数
            client.setLocationOption(option);
            // 启动定位
            client.startLocation();
            // 设置定位监听
            client.setLocationListener(new OnceLocationListener(this, dialog, client));
        }
    }
}
