/*
 * Checks the distance label of a store row whose bean has coordinates but no distance set. The
 * device location is written into the location client's settings preferences, with both location
 * permissions granted, and the map helper's current point is reset. One row is then handed to the
 * adapter. The test waits for the label to change from its locating text and compares the result.
 */
package com.telnezo.mall.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.telnezo.common.MainThread;
import com.telnezo.common.map.MapUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.SQDataBean;
import com.telnezo.mall.beans.StoreBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQAdapterTest {

    @Test
    public void aStoreRowWithNoDistanceFromTheServerShowsItsOwnInMeters() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Both location permissions are granted before the device coordinates are written and any
        // row is bound.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The device stands about 33 m south of the store.
        activity.getSharedPreferences(AMapLocationClient.SETTINGS, 0).edit()
                .putString("latitude", "30.2697").putString("longitude", "120.13").commit();
        MapUtils.getInstance().resetCurrentLatLng();
        StoreBean store = new StoreBean();
        store.setMer_name("街角小馆");
        store.setMer_address("杭州市上城区清河坊5号");
        store.setLat("30.27");
        store.setLong("120.13");
        SQDataBean row = new SQDataBean();
        row.setStoreBean(store);
        List<SQDataBean> rows = new ArrayList<>();
        rows.add(row);

        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        SQAdapter adapter = new SQAdapter(activity, layoutManager);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.refreshData(rows, false, false);
        // The condition holds once a row is bound and its distance label no longer reads "定位中".
        MainThread.runUntil(() -> list.getChildCount() > 0
                && !"定位中".equals(((TextView) list.getChildAt(0).findViewById(R.id.juli_view)).getText().toString()));

        // The two longitudes are equal, so only the 0.0003° of latitude counts. At about 111.2 km
        // per degree that is about 33.36 m, shown to one decimal in meters after the "距您：" prefix.
        assertEquals("距您：33.4米", ((TextView) list.getChildAt(0).findViewById(R.id.juli_view)).getText().toString());
    }
}
