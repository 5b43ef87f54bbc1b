package com.telnezo.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.telnezo.common.MainThread;
import com.telnezo.common.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class ShowAdsMapActivityTest {

    @Test
    public void showsTheGivenAddressOnTheMapAndOffersToRouteThere() throws InterruptedException {
        // The map library would fetch its tiles and key from its servers; here it stays offline.
        MapsInitializer.setNetworkEnable(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAdsMapActivity.class)
                .putExtra("address", DeviceGeocoder.STREET);
        ShowAdsMapActivity activity = Robolectric.buildActivity(ShowAdsMapActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.address);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        MainThread.runUntil(() -> address.getText().length() > 0);
        assertEquals("湖北省武汉市武昌区中南路99号", address.getText().toString());
        MapView map = activity.findViewById(R.id.bmapView);
        // The map moves its camera on its own thread, after the address is shown, as time passes.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && Math.abs(map.getMap().getCameraPosition().target.latitude - DeviceGeocoder.LATITUDE) >= 1e-4; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        LatLng target = map.getMap().getCameraPosition().target;
        assertEquals(DeviceGeocoder.LATITUDE, target.latitude, 1e-4);
        assertEquals(DeviceGeocoder.LONGITUDE, target.longitude, 1e-4);

        activity.findViewById(R.id.daohang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MapChoiceFragment"));
    }
}
