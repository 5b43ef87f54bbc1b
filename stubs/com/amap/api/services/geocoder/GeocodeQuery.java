package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's geocode query (the SDK is not served): an address, and a city
 * that narrows it (may be empty).
 */
public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    String getLocationName() {
        return locationName;
    }

    String getCity() {
        return city;
    }
}
