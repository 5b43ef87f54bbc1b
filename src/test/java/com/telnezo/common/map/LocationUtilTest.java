/*
 * Checks LocationUtil.locateLatLngAndAddress, with the fix taken from the preferences named by
 * AMapLocationClient.SETTINGS and Geocoder answered by DeviceGeocoder. Each test grants location
 * permissions, stores a point or none, and collects the callback's latitude, longitude and address
 * as one string. A known point yields four regions joined by #. With no geocoder, the province,
 * city and district stored with the fix are used instead. With no point stored, the answer is
 * 0.0,0.0 and an empty address.
 */
package com.telnezo.common.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Geocoder;

import com.amap.api.location.AMapLocationClient;
import com.telnezo.common.MainThread;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class LocationUtilTest {
    private Application app;

    @Before
    public void grantLocation() {
        app = RuntimeEnvironment.getApplication();
        // Both coarse and fine location are granted before every test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private List<String> locate() throws InterruptedException {
        final List<String> answers = new ArrayList<>();
        LocationUtil.locateLatLngAndAddress(app, false,
                (latitude, longitude, address) -> answers.add(latitude + "," + longitude + " " + address));
        // The answer comes back asynchronously, so the main looper runs until the first one
        // arrives.
        MainThread.runUntil(() -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void locatesTheSetPlaceAndNamesItsRegionsDownToTheTownship() throws InterruptedException {
        // The point is stored as strings, and commit writes it at once, before locate reads it.
        app.getSharedPreferences(AMapLocationClient.SETTINGS, 0).edit()
                .putString("latitude", String.valueOf(DeviceGeocoder.LATITUDE))
                .putString("longitude", String.valueOf(DeviceGeocoder.LONGITUDE)).commit();

        // The address parts come from DeviceGeocoder.place(), joined with # from the admin area
        // down to the thoroughfare.
        assertEquals("30.5435,114.334 湖北省#武汉市#武昌区#中南路街道", locate().get(0));
    }

    /** A device whose geocoder is gone, so the reverse lookup fails. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return false;
        }
    }

    /**
     * This method adds NoGeocoder, whose isPresent returns false, so the reverse lookup can't run.
     */
    @Test
    @Config(shadows = NoGeocoder.class)
    public void whenTheLookupFailsItNamesTheRegionsOfTheFixItself() throws InterruptedException {
        app.getSharedPreferences(AMapLocationClient.SETTINGS, 0).edit()
                .putString("latitude", "30.5").putString("longitude", "114.3")
                .putString("province", "湖北省").putString("city", "武汉市").putString("district", "武昌区").commit();

        // Only the three regions stored with the fix appear, with no thoroughfare.
        assertEquals("30.5,114.3 湖北省#武汉市#武昌区", locate().get(0));
    }

    @Test
    public void withNoLocationSetItAnswersZeroAndNoAddress() throws InterruptedException {
        // With nothing stored, the point is 0.0,0.0 and the address is empty, leaving only the
        // space the test puts between them.
        assertEquals("0.0,0.0 ", locate().get(0));
    }
}
