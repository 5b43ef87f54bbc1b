/*
 * Gets a one-shot AMap location fix and reports it through one of several callback interfaces:
 * coordinates, province, province/city/district, a street address, or coordinates plus a
 * '#'-separated region string. Each locate method first checks for both coarse and fine location
 * permission. If they are held, it starts a single high-accuracy fix at once; if not, it asks for
 * them at runtime, starts the same fix only when they are granted, and shows a denied dialog
 * otherwise. Each fix gets a new client from createClient, and the listener stops, unregisters and
 * destroys that client once a non-null fix arrives. locateLatLngAndAddress sends its fix through
 * deliverLocation, which reverse-geocodes it and falls back to the fix's own fields.
 */
package com.telnezo.common.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telnezo.common.utils.DialogUitl;
import com.yanzhenjie.permission.Action;

import java.util.List;

import permission.PermissionUtils;
import app.util.AppLogger;
import app.util.ToastUtils;

/**
 * 封装高德地图定位相关功能
 */
public class LocationUtil {
    /**
     * Receives the coordinates of a successful fix; it is not called when the fix reports an
     * error.
     */
    public interface IGetLatLngLisenter {
        void getLatLng(double latitude, double longitude);
    }

    /**
     * Reports only a successful fix: a non-zero error code produces no callback at all, so callers
     * waiting on this must allow for silence. The permission-granted branch repeats the same
     * client setup and listener as the branch that runs when permission is already held.
     */
    public static void locateLatLng(final Context context, final IGetLatLngLisenter callback) {
        // Both coarse and fine location must already be held for the fix to start right away; if
        // either is missing, the runtime request below runs instead.
        if (PermissionUtils.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            // 声明AMapLocationClient类对象
            final AMapLocationClient client = createClient(context);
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
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Only a non-null fix leads to a callback and releases the client.
                    if (null != location) {
                        // Error code 0 is the only value treated as a valid fix here.
                        if (location.getErrorCode() == 0) {
                            if (callback != null) {
                                callback.getLatLng(location.getLatitude(), location.getLongitude());
                            }
                        }
                        // Teardown happens after the callback, so the client stays alive while the
                        // caller handles the coordinates. Because setOnceLocation(true) was set,
                        // no second fix is expected after this.
                        client.stopLocation();
                        client.unRegisterLocationListener(this);
                        client.onDestroy();
                    }
                }
            });
        } else {
            // The request asks for both location permissions together, and the fix starts only
            // from onGranted, so a denied request never creates a client.
            PermissionUtils.with(context)
                    .runtime()
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // The "定位" label names the denied feature in the shared permission
                            // dialog; the last argument is passed as null.
                            DialogUitl.showPermissionDeniedDialog(context, permissions, "定位", null);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        // Runs the same one-shot fix as the branch that runs when permission is
                        // already held, but only after the user grants the permissions.
                        @Override
                        public void onAction(List<String> permissions) {
                            // 声明AMapLocationClient类对象
                            final AMapLocationClient client = createClient(context);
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
                            client.setLocationListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation location) {
                                    if (null != location) {
                                        if (location.getErrorCode() == 0) {
                                            if (callback != null) {
                                                callback.getLatLng(location.getLatitude(), location.getLongitude());
                                            }
                                        }
                                        client.stopLocation();
                                        client.unRegisterLocationListener(this);
                                        client.onDestroy();
                                    }
                                }
                            });
                        }
                    }).start();
        }
    }

    /**
     * Receives the province of a fix, or an empty string when the fix reports an error.
     */
    public interface IGetProvince {
        void getProvince(String province);
    }

    /**
     * Unlike locateLatLng, this always calls back once a non-null fix arrives: with the province
     * on success and with "" on an error code, so callers can tell failure by the empty string.
     */
    public static void locateProvince(final Context context, final IGetProvince callback) {
        if (PermissionUtils.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            // 声明AMapLocationClient类对象
            final AMapLocationClient client = createClient(context);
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
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A non-null fix leads to exactly one callback, success or not, and then the
                    // client is torn down.
                    if (null != location) {
                        if (location.getErrorCode() == 0) {
                            String province = location.getProvince();
                            if (callback != null) {
                                callback.getProvince(province);
                            }
                        } else {
                            // An empty string, not null, marks a failed fix, so callers can test
                            // it with isEmpty.
                            if (callback != null) {
                                callback.getProvince("");
                            }
                        }
                        client.stopLocation();
                        client.unRegisterLocationListener(this);
                        client.onDestroy();
                    }
                }
            });
        } else {
            PermissionUtils.with(context)
                    .runtime()
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            DialogUitl.showPermissionDeniedDialog(context, permissions, "定位", null);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 声明AMapLocationClient类对象
                            final AMapLocationClient client = createClient(context);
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
                            client.setLocationListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation location) {
                                    if (null != location) {
                                        if (location.getErrorCode() == 0) {
                                            String province = location.getProvince();
                                            if (callback != null) {
                                                callback.getProvince(province);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.getProvince("");
                                            }
                                        }
                                        client.stopLocation();
                                        client.unRegisterLocationListener(this);
                                        client.onDestroy();
                                    }
                                }
                            });
                        }
                    }).start();
        }
    }

    /**
     * Receives province, city and district; on a failed fix, all three are empty strings.
     */
    public interface IGetLocation {
        void getProvince(String province, String city, String district);
    }

    /**
     * Same flow as locateProvince, but it passes three fields from the same fix. On an error code
     * each of the three arguments is "".
     */
    public static void locateRegion(final Context context, final IGetLocation callback) {
        if (PermissionUtils.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            // 声明AMapLocationClient类对象
            final AMapLocationClient client = createClient(context);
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
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (null != location) {
                        // All three fields come from the one fix object, so they always describe
                        // the same position.
                        if (location.getErrorCode() == 0) {
                            String province = location.getProvince();
                            String city = location.getCity();
                            String district = location.getDistrict();
                            if (callback != null) {
                                callback.getProvince(province, city, district);
                            }
                        } else {
                            if (callback != null) {
                                // All three arguments are "" together, so checking any one of them
                                // is enough to detect the failure.
                                callback.getProvince("", "", "");
                            }
                        }
                        client.stopLocation();
                        client.unRegisterLocationListener(this);
                        client.onDestroy();
                    }
                }
            });
        } else {
            PermissionUtils.with(context)
                    .runtime()
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            DialogUitl.showPermissionDeniedDialog(context, permissions, "定位", null);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 声明AMapLocationClient类对象
                            final AMapLocationClient client = createClient(context);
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
                            client.setLocationListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation location) {
                                    if (null != location) {
                                        if (location.getErrorCode() == 0) {
                                            String province = location.getProvince();
                                            String city = location.getCity();
                                            String district = location.getDistrict();
                                            if (callback != null) {
                                                callback.getProvince(province, city, district);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.getProvince("", "", "");
                                            }
                                        }
                                        client.stopLocation();
                                        client.unRegisterLocationListener(this);
                                        client.onDestroy();
                                    }
                                }
                            });
                        }
                    }).start();
        }
    }

    /**
     * Receives a street address, or "" when the fix fails.
     */
    public interface IGetAddress {
        void getResult(String address);
    }

    /**
     * Can show a loading dialog while the fix runs. showDialog is unboxed, so it is read as a
     * plain boolean. A null context skips the work in both the immediate and the granted branch,
     * and then no callback is made.
     */
    public static void locateAddress(final Context context, final Boolean showDialog, final IGetAddress callback) {
        if (PermissionUtils.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            if (context != null) {
                AlertDialog dialog = null;
                // The loading dialog is created only when asked for and only for an Activity
                // context, because a dialog needs a window; for any other context loadingDialog
                // stays null.
                if (showDialog) {
                    if (context instanceof Activity) {
                        dialog = DialogUitl.createLoadingDialog(context, "定位信息加载中...");
                        dialog.show();
                    }
                }
                // The effectively final copy lets the anonymous listener capture the dialog,
                // whether it is null or not.
                final AlertDialog loadingDialog = dialog;
                // 声明AMapLocationClient类对象
                final AMapLocationClient client = createClient(context);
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
                client.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        if (null != location) {
                            if (location.getErrorCode() == 0) {
                                // The address is built by plain concatenation of three SDK fields
                                // with no separator. For example, "A", "B" and "C" give "ABC".
                                String address = location.getAddress() + location.getStreet() + location.getStreetNum();
                                if (callback != null) {
                                    callback.getResult(address);
                                }
                            } else {
                                // The failure toast is shown only when the context is an Activity,
                                // so calls made from a non-UI context fail without a message.
                                if (context instanceof Activity) {
                                    ToastUtils.showMessage("定位信息获取失败，请重试！");
                                }
                                if (callback != null) {
                                    callback.getResult("");
                                }
                            }
                            // The dialog is dismissed on success and on failure alike. The
                            // isShowing check avoids dismissing a dialog the user has already
                            // closed.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            client.stopLocation();
                            client.unRegisterLocationListener(this);
                            client.onDestroy();
                        }
                    }
                });
            }
        } else {
            PermissionUtils.with(context)
                    .runtime()
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            DialogUitl.showPermissionDeniedDialog(context, permissions, "定位", null);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Repeats the null-context guard and the dialog handling of the
                            // immediate branch, because this runs later, from the permission
                            // callback.
                            if (context != null) {
                                AlertDialog dialog = null;
                                if (showDialog) {
                                    if (context instanceof Activity) {
                                        dialog = DialogUitl.createLoadingDialog(context, "定位信息加载中...");
                                        dialog.show();
                                    }
                                }
                                final AlertDialog loadingDialog = dialog;
                                // 声明AMapLocationClient类对象
                                final AMapLocationClient client = createClient(context);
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
                                client.setLocationListener(new AMapLocationListener() {
                                    @Override
                                    public void onLocationChanged(AMapLocation location) {
                                        if (null != location) {
                                            if (location.getErrorCode() == 0) {
                                                String address = location.getAddress() + location.getStreet() + location.getStreetNum();
                                                if (callback != null) {
                                                    callback.getResult(address);
                                                }
                                            } else {
                                                if (context instanceof Activity) {
                                                    ToastUtils.showMessage("定位信息获取失败，请重试！");
                                                }
                                                if (callback != null) {
                                                    callback.getResult("");
                                                }
                                            }
                                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }

                                            client.stopLocation();
                                            client.unRegisterLocationListener(this);
                                            client.onDestroy();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
        }
    }

    /**
     * Receives coordinates and a '#'-separated region string; on a failed fix it gets 0, 0 and "".
     */
    public interface IGetLatLngAndAddress {
        void getResult(double latitude, double longitude, String address);
    }

    /**
     * The same permission and dialog flow as locateAddress. Here the result handling is moved out
     * to deliverLocation, and the granted branch is handled by PermissionLocator, so both paths
     * end in the same resolveAddress logic.
     */
    public static void locateLatLngAndAddress(final Context context, final Boolean showDialog, final IGetLatLngAndAddress callback) {
        if (PermissionUtils.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            if (context != null) {
                AlertDialog dialog = null;
                if (showDialog) {
                    if (context instanceof Activity) {
                        dialog = DialogUitl.createLoadingDialog(context, "定位信息加载中...");
                        dialog.show();
                    }
                }
                final AlertDialog loadingDialog = dialog;
                // 声明AMapLocationClient类对象
                final AMapLocationClient client = createClient(context);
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
                client.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // Delivery comes first, and it may only start an asynchronous geocode
                        // request. The client teardown that follows does not wait for that request
                        // to finish, so the callback can arrive after the client has been
                        // destroyed.
                        deliverLocation(context, location, loadingDialog, callback);

                        client.stopLocation();
                        client.unRegisterLocationListener(this);
                        client.onDestroy();
                    }
                });
            }
        } else {
            // On grant, PermissionLocator runs the same fix with an OnceLocationListener that
            // calls deliverLocation, matching the immediate branch above.
            PermissionUtils.with(context)
                    .runtime()
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            DialogUitl.showPermissionDeniedDialog(context, permissions, "定位", null);
                        }
                    })
                    .onGranted(new PermissionLocator(context, showDialog, callback)).start();
        }
    }

    /**
     * Sets the SDK's privacy show and agree flags on the application context before constructing
     * the client. Any exception from these steps is printed and null is returned instead of a
     * client.
     */
    public static AMapLocationClient createClient(Context context) {
        AMapLocationClient client = null;

        try {
            // The flags are set on the application context, so every client created afterward in
            // the process sees the same consent state.
            AMapLocationClient.updatePrivacyAgree(context.getApplicationContext(), true);
            AMapLocationClient.updatePrivacyShow(context.getApplicationContext(), true, true);
            // The client itself is built with the caller's context, not the application context
            // used for the privacy flags.
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return client;
    }

    /**
     * A public entry point used by both locateLatLngAndAddress and OnceLocationListener, so a fix
     * is handled the same way whether permission was already held or was just granted.
     */
    public static void deliverLocation(Context context, AMapLocation location, AlertDialog dialog, final IGetLatLngAndAddress callback) {
        resolveAddress(context, location, dialog, callback);
    }

    /**
     * Ends in exactly one callback and one dialog dismissal on every path: a null or error fix
     * gives 0, 0 and ""; a geocode that cannot start or that fails gives the fix's own
     * province/city/district; a successful geocode gives the geocoded region. In every non-null
     * case, the coordinates come from the fix.
     */
    private static void resolveAddress(final Context context, final AMapLocation location, final AlertDialog dialog, final IGetLatLngAndAddress callback) {
        // A null fix is still reported to the caller as a failure at the bottom of this method,
        // unlike the other locate methods, which ignore null.
        if (null != location) {
            if (location.getErrorCode() == 0) {
                // Built from the fix's own fields and used only if the geocode request cannot be
                // started or fails. The district takes no trailing '#', so the result reads "P#C#D", or
                // "P#C#" when the district is empty.
                final StringBuffer addressBuilder = new StringBuffer();
                if (!TextUtils.isEmpty(location.getProvince())) {
                    addressBuilder.append(location.getProvince()).append("#");
                }
                if (!TextUtils.isEmpty(location.getCity())) {
                    addressBuilder.append(location.getCity()).append("#");
                }
                if (!TextUtils.isEmpty(location.getDistrict())) {
                    addressBuilder.append(location.getDistrict());
                }
                // The reverse-geocode query uses the fix's own latitude and longitude, tagged with
                // GeocodeSearch.AMAP as the coordinate type.
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0, GeocodeSearch.AMAP);
                try {
                    // Creating GeocodeSearch can throw AMapException, so the construction and the
                    // request are both inside the try, and the fallback below covers either
                    // failure.
                    GeocodeSearch geocodeSearch = new GeocodeSearch(context);
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                            // A null result is treated the same as a null address, so the check
                            // below needs only one condition to catch both.
                            RegeocodeAddress regeocodeAddress = result != null ? result.getRegeocodeAddress() : null;
                            // Any code other than 1000, or a missing address, counts as a failed
                            // geocode and sends the fallback built from the fix.
                            if (rCode != 1000 || regeocodeAddress == null) {
                                // 逆地理查询失败时，退回使用定位结果自带的省市区
                                if (callback != null) {
                                    callback.getResult(location.getLatitude(), location.getLongitude(), addressBuilder.toString());
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // Returning here keeps the success path below from running, so the
                                // callback fires only once.
                                return;
                            }
                            if (!TextUtils.isEmpty(regeocodeAddress.getTownship())) {
                                addressBuilder.append("#").append(regeocodeAddress.getTownship());
                            }
                            // The delivered string is built only from the geocoded address. Every
                            // present part except the last is followed by '#'. For example,
                            // province "P", empty city, district "D" and township "T" give
                            // "P#D#T"; if the township is empty, the result keeps a trailing '#',
                            // as in "P#D#".
                            StringBuffer addressBuilder2 = new StringBuffer();
                            if (!TextUtils.isEmpty(regeocodeAddress.getProvince())) {
                                addressBuilder2.append(regeocodeAddress.getProvince()).append("#");
                            }
                            if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
                                addressBuilder2.append(regeocodeAddress.getCity()).append("#");
                            }
                            if (!TextUtils.isEmpty(regeocodeAddress.getDistrict())) {
                                addressBuilder2.append(regeocodeAddress.getDistrict()).append("#");
                            }
                            if (!TextUtils.isEmpty(regeocodeAddress.getTownship())) {
                                addressBuilder2.append(regeocodeAddress.getTownship());
                            }
                            // The coordinates still come from the location fix, not from the
                            // geocode result.
                            if (callback != null) {
                                callback.getResult(location.getLatitude(), location.getLongitude(), addressBuilder2.toString());
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                        }
                    });
                    // This request is asynchronous: the callback and the dialog dismissal happen
                    // later in onRegeocodeSearched, not before this method returns.
                    geocodeSearch.getFromLocationAsyn(query);
                } catch (AMapException e) {
                    // 逆地理查询无法发起时，退回使用定位结果自带的省市区
                    if (callback != null) {
                        callback.getResult(location.getLatitude(), location.getLongitude(), addressBuilder.toString());
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The full stack trace is logged only after the caller has already received
                    // the fallback result.
                    AppLogger.error("高德地图逆地理获取信息有异常，e = 【" + Log.getStackTraceString(e) + "】");
                }
            } else {
                // A fix with a non-zero error code never reaches the geocoder. It shows a toast
                // when the context is an Activity and reports 0, 0 and "".
                if (context instanceof Activity) {
                    ToastUtils.showMessage("定位信息获取失败，请重试！");
                }
                if (callback != null) {
                    // The coordinates 0, 0 together with an empty string mark failure; callers
                    // should check the string rather than treat 0, 0 as a real position.
                    callback.getResult(0, 0, "");
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else {
            // The null-fix path gives the same failure result as an error code: an optional toast,
            // then 0, 0 and "", then the dialog dismissal.
            if (context instanceof Activity) {
                ToastUtils.showMessage("定位信息获取失败，请重试！");
            }
            if (callback != null) {
                callback.getResult(0, 0, "");
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
