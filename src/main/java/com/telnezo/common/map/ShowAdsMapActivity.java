/*
 * Shows one place on an AMap map view, taken from the "address", "lat" and "lng" intent extras,
 * and lets the user open a navigation-app chooser for it. main wires the toolbar and geocoder,
 * then after a 50 ms delay checks or requests location permission and builds the map. With
 * coordinates it runs a reverse geocode to get the address text; with only an address it runs a
 * forward geocode to get the point. Either callback centers the camera, moves the marker, shows
 * the address and stores it in daohangAdr, which enables the navigation button. The activity
 * forwards its lifecycle callbacks to the MapView.
 */
package com.telnezo.common.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telnezo.common.R;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.utils.DialogUitl;
import com.yanzhenjie.permission.Action;

import java.util.List;

import org.xutils.x;

import permission.PermissionUtils;
import app.util.TransitionHelper;

public class ShowAdsMapActivity extends AbsActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private Toolbar toolbar;
    private AMap aMap;
    private MapView mMapView;
    private String latitude;
    private String longitude;
    /**
     * Marker icon, loaded when the activity is constructed and used for the single marker added in
     * main.
     */
    public BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.wc_people_map_show);
    private String mapAddress;
    private TextView addreeeView;
    private GeocodeSearch geocoderSearch ;
    /**
     * Address text from the last successful geocode callback; it stays null until then, which
     * leaves the navigation button inactive.
     */
    private String daohangAdr;
    private Marker regeoMarker;
    /**
     * Point being shown: taken from the intent before a reverse geocode, or from the first match
     * of a forward geocode. Both paths set it before daohangAdr, so the navigation click can read
     * it once daohangAdr is non-empty.
     */
    private LatLonPoint latLonPoint;




    @Override
    public int getLayoutId() {
        return R.layout.wc_people_sms_map_show;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    private static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(),point.getLongitude());
    }





    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void main(@Nullable final Bundle savedInstanceState) {

        toolbar = ((Toolbar)findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);

        // Privacy consent is recorded before the GeocodeSearch is built, because AMap search
        // classes check it when they are constructed.
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The activity itself receives both geocode callbacks, so forward and reverse results land
        // in the two methods at the end of the class.
        geocoderSearch.setOnGeocodeSearchListener(ShowAdsMapActivity.this);


        // An address is needed even when coordinates are given; the delayed task finishes the
        // activity without one.
        mapAddress = getIntent().getStringExtra("address");
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");



        addreeeView = (TextView) findViewById(R.id.address);



        findViewById(R.id.daohang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // daohangAdr is only set by a successful geocode callback, and by then latLonPoint
                // holds the shown location, so both are usable here.
                if (!TextUtils.isEmpty(daohangAdr)) {
                    ChoiceMapSoftBottomSheetFragment fragment = new ChoiceMapSoftBottomSheetFragment(daohangAdr, String.valueOf(latLonPoint.getLatitude()),
                            String.valueOf(latLonPoint.getLongitude()));
                    fragment.show(getSupportFragmentManager(), "MapChoiceFragment");
                }

            }
        });




        // Map setup waits 50 ms on the xUtils task controller. mMapView.onCreate and getMap run
        // only inside this task, so aMap and regeoMarker stay null until a permission branch
        // reaches them.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Granted: build the map at once. Not granted: request at runtime and build it
                // only in onGranted; on denial a dialog explains, and the map is never created.
                if (PermissionUtils.hasPermissions(mContext,
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")){

                    if (TextUtils.isEmpty(mapAddress)) {
                        Toast.makeText(ShowAdsMapActivity.this, "定位错误", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    Log.e("mapAddress",mapAddress);
                    mMapView.onCreate(savedInstanceState);
                    aMap = mMapView.getMap();
                    aMap.getUiSettings().setZoomControlsEnabled(false);
                    // Anchor 0.5, 0.5 centers the icon on its point; the marker starts with no
                    // position and is moved by the geocode callbacks.
                    regeoMarker =aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(bitmap));

                    // Coordinates take priority. A non-empty latitude leads to a reverse lookup
                    // within 200 meters of the point in the "autonavi" coordinate type; longitude
                    // is parsed alongside it. Otherwise the address string is forward-geocoded.
                    if (!TextUtils.isEmpty(latitude)){
                        latLonPoint = new LatLonPoint(Double.valueOf(latitude),Double.valueOf(longitude));
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                                "autonavi");
                        geocoderSearch.getFromLocationAsyn(query);
                    }else {
                        GeocodeQuery query = new GeocodeQuery(mapAddress, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
                        geocoderSearch.getFromLocationNameAsyn(query);
                    }
                }else{


                    PermissionUtils.with(mContext)
                            .runtime()
                            .permission("android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_FINE_LOCATION")
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    DialogUitl.showPermissionDeniedDialog(mContext, permissions, "定位",null);
                                }
                            })
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {


                                    // Same steps as the granted branch above; the two copies must
                                    // be changed together.
                                    if (TextUtils.isEmpty(mapAddress)) {
                                        Toast.makeText(ShowAdsMapActivity.this, "定位错误", Toast.LENGTH_SHORT).show();
                                        finish();
                                        return;
                                    }

                                    mMapView.onCreate(savedInstanceState);
                                    aMap = mMapView.getMap();
                                    aMap.getUiSettings().setZoomControlsEnabled(false);
                                    regeoMarker =aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(bitmap));
                                    Log.e("mapAddress",mapAddress);
                                    if (!TextUtils.isEmpty(latitude)){
                                        latLonPoint = new LatLonPoint(Double.valueOf(latitude),Double.valueOf(longitude));
                                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                                                "autonavi");
                                        geocoderSearch.getFromLocationAsyn(query);
                                    }else {
                                        GeocodeQuery query = new GeocodeQuery(mapAddress, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
                                        geocoderSearch.getFromLocationNameAsyn(query);
                                    }




                                }
                            })
                            .start();
                }


            }
        },50);


    }

    /**
     * Forwards destruction to the map view before the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * 同步 MapView 生命周期
     */
    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();

    }

    /**
     * 同步 MapView 生命周期
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only code 1000 with a non-empty list updates the screen, using the first match for both
        // point and address at zoom 15. Any other outcome shows a toast and leaves the marker and
        // daohangAdr as they were.
        if (i == 1000) {
            //地理编码查询结果
            List<GeocodeAddress> list = geocodeResult.getGeocodeAddressList();
            if (list!=null &&  list.size()>0) {

                GeocodeAddress address = list.get(0);
                latLonPoint = address.getLatLonPoint();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latLonPoint),15));
                regeoMarker.setPosition(convertToLatLng(latLonPoint));
                String addressName = address.getFormatAddress();
                addreeeView.setText(addressName);
                daohangAdr = addressName;

            } else {
                Toast.makeText(this, "亲,位置加载失败，请稍后重试哦", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "亲,位置加载失败，请稍后重试哦", Toast.LENGTH_LONG).show();
        }
    }



    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // The reverse result carries only the address, so the camera and marker use latLonPoint
        // set from the intent.
        if (i == 1000) {
            if (regeocodeResult!=null && regeocodeResult.getRegeocodeAddress()!=null &&
                    regeocodeResult.getRegeocodeAddress().getFormatAddress()!=null){
                String addressName ="";
                //逆地理编码查询结果
                addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latLonPoint),15));
                regeoMarker.setPosition(convertToLatLng(latLonPoint));
                addreeeView.setText(addressName);
                daohangAdr = addressName;
            }else{
                Toast.makeText(this, "亲,位置加载失败，请稍后重试哦", Toast.LENGTH_LONG).show();

            }
        } else {
            Toast.makeText(this, "亲,位置加载失败，请稍后重试哦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Forwards the bundle so the map view can save its state; on re-creation main passes
     * savedInstanceState back to mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }



}
