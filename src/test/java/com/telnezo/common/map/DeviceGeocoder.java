/*
 * Robolectric shadow that stands in for Geocoder in the tests that list it in @Config. It always
 * reports a geocoder as present and answers through the listener before returning. The reverse
 * lookup gives the one place for any point; the name lookup gives it only when the name contains
 * STREET, and an empty list otherwise.
 */
package com.telnezo.common.map;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder in these tests: it knows one place, found by its street or its point. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    static final double LATITUDE = 30.5435;
    static final double LONGITUDE = 114.334;
    static final String STREET = "中南路99号";

    /**
     * Builds a new Address on each call; the admin area, locality, sub-locality and thoroughfare
     * are the parts LocationUtilTest sees joined with #.
     */
    static Address place() {
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "湖北省武汉市武昌区中南路99号");
        place.setAdminArea("湖北省");
        place.setLocality("武汉市");
        place.setSubLocality("武昌区");
        place.setThoroughfare("中南路街道");
        place.setLatitude(LATITUDE);
        place.setLongitude(LONGITUDE);
        return place;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        // maxResults is not used; the single place comes back whatever the point.
        listener.onGeocode(Collections.singletonList(place()));
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(name.contains(STREET) ? Collections.singletonList(place()) : Collections.<Address>emptyList());
    }
}
