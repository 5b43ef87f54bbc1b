/*
 * Opens ShowAdsMapActivity for DeviceGeocoder's street. It checks the address text shown after
 * geocoding, where the marker stands, and that the navigate button opens the map-choice sheet. The
 * map library is kept offline and location permissions are granted before the activity is built.
 */
package com.telnezo.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.telnezo.common.MainThread;
import com.telnezo.common.R;

import java.lang.reflect.Field;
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
    public void showsTheGivenAddressOnTheMapAndOffersToRouteThere() throws Exception {
        // The map library would fetch its tiles and key from its servers; here it stays offline.
        MapsInitializer.setNetworkEnable(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAdsMapActivity.class)
                .putExtra("address", DeviceGeocoder.STREET);
        ShowAdsMapActivity activity = Robolectric.buildActivity(ShowAdsMapActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.address);

        // A 50 ms idle first runs the delayed work posted while the screen started; runUntil then
        // waits until the address text is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        MainThread.runUntil(() -> address.getText().length() > 0);
        // The shown text is the full address line of DeviceGeocoder.place(), not the street passed
        // in.
        assertEquals("湖北省武汉市武昌区中南路99号", address.getText().toString());
        // The marker stands on the geocoded place (the map's own thread animates its camera there).
        Field marker = ShowAdsMapActivity.class.getDeclaredField("regeoMarker");
        marker.setAccessible(true);
        LatLng placed = ((Marker) marker.get(activity)).getPosition();
        // A tolerance of 1e-4 degrees leaves room for rounding in the map library's LatLng.
        assertEquals(DeviceGeocoder.LATITUDE, placed.latitude, 1e-4);
        assertEquals(DeviceGeocoder.LONGITUDE, placed.longitude, 1e-4);

        activity.findViewById(R.id.daohang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found under the MapChoiceFragment tag, the same tag
        // ChoiceMapSoftBottomSheetFragmentTest shows it with.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MapChoiceFragment"));
    }
}
