/*
 * Wraps AMap geocoding and location lookups behind one shared instance that caches the device's
 * last known position in currentLatLng. Address-based calls build a GeocodeQuery and attach an
 * OnGeocodeSearchListener. They then either run the query asynchronously or run it inline and feed
 * the result through the same listener with code 1000, so both paths share one result handler.
 * Distance calls measure a target point against currentLatLng, first filling it through
 * LocationUtil when it is null; requestLocation refreshes it and resetCurrentLatLng clears it.
 * Results reach callers only through the listener interfaces, as text, coordinates or
 * province/city/district triples, with null or fixed status messages on failure.
 */
package com.telnezo.common.map;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telnezo.common.CommonAppContext;

import java.util.List;

import permission.PermissionUtils;

public class MapUtils {
    /**
     * Created lazily by getInstance; the constructor is public too, so other instances can exist,
     * each with its own cached position.
     */
    private static MapUtils instance;

    private static Context appContext;

    /**
     * Last device position; null means no fix yet, which makes the distance methods locate first.
     * Every caller that goes through getInstance shares this value.
     */
    private LatLng currentLatLng;

    public MapUtils( ) {

    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    /**
     * Returns the value just stored, so a caller can store and use it in one expression.
     */
    public LatLng setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;

        return currentLatLng;
    }

    /**
     * Turns a search-service point into the map model type that AMapUtils distance math and the
     * map view take; the point must be non-null.
     */
    public  LatLng convertToLatLng(LatLonPoint point){
        return pointToLatLng(point);
    }


    private LatLng pointToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }



    /**
     * The null check and the creation both run under the class lock, so two threads calling at
     * once still receive the same instance.
     */
    public static MapUtils getInstance() {
        synchronized (MapUtils.class) {
            if (instance == null) {
                synchronized (MapUtils.class) {
                    instance = new MapUtils();
                }
            }
            return instance;
        }
    }

    /**
     * Receives province, city and district of the first geocode match, or three nulls when the
     * search fails or finds nothing.
     */
    public interface IGetAddressDetailLisenter {

        void getResult(String province, String city, String district);
    }

    /**
     * Receives the first geocode match as a LatLng, or null on any failure.
     */
    public interface IGetLatlntLisenter {
        void getResult(LatLng latLng);
    }

    /**
     * 地理编码，通过地址名字获取省、市、区
     */
    private void geocodeAddress(Context context, String address, final IGetAddressDetailLisenter listener){
        // No city is passed, so the lookup relies on the address text alone.
        GeocodeQuery query = new GeocodeQuery(address, "");
        GeocodeSearch search = null;
        try {
            search = new GeocodeSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only status 1000 counts as success; any other code reports three nulls. When
                // several matches come back, only the first is used.
                if (i == 1000) {
                    List<GeocodeAddress> list = geocodeResult.getGeocodeAddressList();
                    if (list != null && list.size() > 0) {
                        GeocodeAddress address = list.get(0);
                        String province =  address.getProvince(); //获取省
                        String city = address.getCity();//获取市
                        String countyName =  address.getDistrict();//获取区

                        Log.d("map", "onGeocodeSearched: list!=null "+province+city+countyName);
                        if (listener!= null) {
                            listener.getResult(province, city, countyName);
                        }
                    }else {
                        Log.d("map", "onGeocodeSearched: list==null");
                        if (listener!= null) {
                            listener.getResult(null, null, null);
                        }
                    }
                }else {
                    if (listener!= null) {
                        listener.getResult(null, null, null);
                    }
                }
            }
        });

        // Returns at once; the listener above fires later with the result, so the caller gets
        // nothing on return.
        search.getFromLocationNameAsyn(query);
    }

    /**
     * Formats to one decimal place, e.g. 1.5f gives "1.5" and 2f gives "2.0"; formatDistance
     * relies on this fixed one-digit form when it trims.
     */
    private String formatOneDecimal(float f){
        return  String.format("%.1f", Double.valueOf(String.valueOf(f))) ;
    }

    /**
     * 坐标偏移换算，返回偏移后的 [x, y]
     */
    public double[] offsetLatLng(double x, double y){

        // Converts (x, y) to radius and angle, nudges the radius by a sine term of y and the angle
        // by a cosine term of x, then converts back and adds fixed offsets. Example: x = 0, y = 0
        // gives radius 0 and angle 0.000003, so the result is [0.0065, 0.006].
        double[] latLng = new double[2];

        double new_z = Math.sqrt((x * x) + (y * y)) + (0.00002 * Math.sin(y * 52.35987755982988));

        double new_theta = Math.atan2(y, x) + (0.000003 * Math.cos(x * 52.35987755982988));

        latLng[0] = (new_z * Math.cos(new_theta)) + 0.0065;
        latLng[1] = (new_z * Math.sin(new_theta)) + 0.006;

        return latLng;
    }


    /**
     * 根据地址获取地理位置详情
     */
    public  synchronized void getAddressDetail(Context context,String address,final IGetAddressDetailLisenter listener){
        // Only the issuing of the request is synchronized; the listener is called later from the
        // geocoder's callback.
        geocodeAddress(context,address,listener);
    }

    /**
     * 获取从当前位置到指定经纬度的距离
     */
    public  synchronized void getDistanceByLatLng(final Context context, final String latitude, final String longitude, boolean isAsync, final IGetDistanceLisenter listener) {

        // Without either location permission the listener gets a status text instead of a number,
        // so callers must tell numeric strings from messages.
        if (!PermissionUtils.hasPermissions(context,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")){

            listener.getResult("无定位权限");
            return;
        }

        // When there is no cached fix, LocationUtil is asked for one, it is stored, and only then
        // is the distance measured; later calls reuse the cached point without locating again.
        if (currentLatLng == null ){
            LocationUtil.locateLatLng(context, new LocationUtil.IGetLatLngLisenter() {
                @Override
                public void getLatLng(double lat, double lon) {
                    setCurrentLatLng(new LatLng(lat,lon));
                    // Target strings are parsed with Double.valueOf, so non-numeric input throws
                    // NumberFormatException. calculateLineDistance gives a straight-line distance
                    // in meters, passed on as text such as "1500.0".
                    float distance = AMapUtils.calculateLineDistance(new LatLng(Double.valueOf(latitude),Double.valueOf(longitude)),getCurrentLatLng());
                    if (listener!=null){
                        listener.getResult(String.valueOf(distance));
                    }
                }
            });

        }else {
            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.valueOf(latitude),Double.valueOf(longitude)),currentLatLng);
            if (listener!=null){
                listener.getResult(String.valueOf(distance));
            }
        }

    }

    /**
     * 获取从当前位置到某地址的距离
     */
    public synchronized void getDistanceByAddress(final Context context, String address, boolean isAsync, final IGetDistanceLisenter listener) {

        // Same permission gate as getDistanceByLatLng; after it the address is geocoded and the
        // first match is measured against the cached or freshly located position.
        if (!PermissionUtils.hasPermissions(context,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")){

            listener.getResult("无定位权限");
            return;
        }
        GeocodeQuery query = new GeocodeQuery(address, "");
        GeocodeSearch search = null;
        try {
            search = new GeocodeSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        final GeocodeSearch.OnGeocodeSearchListener searchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Failure codes and empty result lists both report "定位失败", the same text sent when
                // the synchronous search throws.
                if (i == 1000) {
                    List<GeocodeAddress> list = geocodeResult.getGeocodeAddressList();
                    if (list!=null &&  list.size()>0){
                        GeocodeAddress address = list.get(0);
                        LatLonPoint latLonPoint = address.getLatLonPoint();
                        final LatLng latLng = convertToLatLng(latLonPoint);

                        // The cache is checked when the geocode result arrives, not when the
                        // request was made, so a position stored in between is reused.
                        if (getCurrentLatLng() == null){
                            LocationUtil.locateLatLng(context, new LocationUtil.IGetLatLngLisenter() {
                                @Override
                                public void getLatLng(double lat, double lon) {
                                    setCurrentLatLng(new LatLng(lat,lon));
                                    float distance = AMapUtils.calculateLineDistance(latLng,getCurrentLatLng());

                                    if (listener!=null) {
                                        listener.getResult(String.valueOf(distance));
                                    }
                                }
                            });
                        }else {
                            float distance = AMapUtils.calculateLineDistance(latLng,getCurrentLatLng());
                            if (listener!=null) {
                                listener.getResult(String.valueOf(distance));
                            }
                        }
                    }else {
                        listener.getResult("定位失败");
                    }
                }else {
                    listener.getResult("定位失败");
                }
            }
        };
        search.setOnGeocodeSearchListener(searchListener);

        // Synchronous mode blocks the calling thread until the lookup returns; the returned list
        // is wrapped as a GeocodeResult with code 1000 and passed through searchListener, so both
        // modes share one handler.
        if (isAsync) {
            search.getFromLocationNameAsyn(query);
        }else {
            try {
                searchListener.onGeocodeSearched(new GeocodeResult(search.getFromLocationName(query)), 1000);
            } catch (AMapException e) {
                e.printStackTrace();
                listener.getResult("定位失败");
            }
        }
    }

    /**
     * Values of 1000 and above take the kilometer branch; smaller ones are given in meters.
     * Examples: 1500 gives "1.5公里", 2000 gives "2.0" trimmed to "2公里", 30 gives "30.0" trimmed
     * to "30米", and 0 gives "0米".
     */
    public  String formatDistance(float distance){

        // Negative input is clamped to "0米" before any formatting.
        if (distance<0){
            return "0米";
        }

        String string ="";
        // The branch is chosen on the raw value: 999 meters gives 0.999 kilometers and stays in
        // meters.
        float kilometer = distance/1000;
        if (kilometer>=1){
            string = formatOneDecimal(kilometer);
            if (string!=null){
                if (string.endsWith("0")){
                    // Drops the last two characters, the separator and the trailing zero, so whole
                    // values print without ".0"; a value ending in a non-zero digit keeps its
                    // decimal.
                    string = string.substring(0,string.length()-2);
                }
            }

            return string+"公里";

        }else{
            // Rounding happens after the branch is chosen, so 999.96 formats as "1000.0" and
            // prints as "1000米" rather than in kilometers.
            string = formatOneDecimal(distance);

            if (string!=null){
                if (string.endsWith("0")){
                    string = string.substring(0,string.length()-2);
                }
            }

            return string+"米";
        }

    }

    /**
     * 根据地址获取经纬度
     */
    public synchronized void getLatLngByAddress(Context context, String address, boolean isAsync, final IGetLatlntLisenter listener){

        // Works like getDistanceByAddress but with no permission gate: the first match becomes a
        // LatLng, and every failure path, including an AMapException in synchronous mode, reports
        // null.
        GeocodeQuery query = new GeocodeQuery(address, "");
        GeocodeSearch search = null;
        try {
            search = new GeocodeSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        final GeocodeSearch.OnGeocodeSearchListener searchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i == 1000) {
                    List<GeocodeAddress> list = geocodeResult.getGeocodeAddressList();
                    if (list!=null &&  list.size()>0){
                        GeocodeAddress address = list.get(0);
                        LatLonPoint latLonPoint = address.getLatLonPoint();
                        LatLng latLng = convertToLatLng(latLonPoint);
                        if (listener!=null){

                            listener.getResult(latLng);
                        }
                    }else if (listener!=null){
                        listener.getResult(null);
                    }
                }else if (listener!=null){
                    listener.getResult(null);
                }
            }
        };
        search.setOnGeocodeSearchListener(searchListener);

        if (isAsync) {
            search.getFromLocationNameAsyn(query);
        }else {
            try {
                searchListener.onGeocodeSearched(new GeocodeResult(search.getFromLocationName(query)), 1000);
            } catch (AMapException e) {
                e.printStackTrace();
                if (listener!=null){
                    listener.getResult(null);
                }
            }
        }
    }

    /**
     * Refreshes the cached fix without notifying anyone; distance calls made before LocationUtil
     * answers still see the old value, or locate on their own if it is null.
     */
    public void requestLocation(Activity activity){
        LocationUtil.locateLatLng(activity, new LocationUtil.IGetLatLngLisenter() {
            @Override
            public void getLatLng(double lat, double lon) {
                setCurrentLatLng(new LatLng(lat,lon));
            }
        });
    }

    /**
     * Reads the system setting through CommonAppContext.sInstance, not a passed context, so that
     * instance must be set first. From KitKat on, any mode other than LOCATION_MODE_OFF counts as
     * on and a missing setting as off. Earlier versions count any non-empty allowed-providers
     * string as on.
     */
    public boolean isLocationEnabled(){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(CommonAppContext.sInstance.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }else{
            String locationProviders = Settings.Secure.getString(CommonAppContext.sInstance.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }

    /**
     * With the cache cleared, the next distance call locates again.
     */
    public void resetCurrentLatLng() {
        currentLatLng = null;
    }

    /**
     * Receives a distance in meters as text, or one of the fixed status messages.
     */
    public interface IGetDistanceLisenter {
        void getResult(String distance);
    }
}
