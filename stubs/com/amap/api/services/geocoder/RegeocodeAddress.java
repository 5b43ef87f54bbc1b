package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's reverse-geocoded address (the SDK is not served): a place
 * with its township.
 */
public class RegeocodeAddress extends GeocodeAddress {
    private final String township;

    public RegeocodeAddress(String formatAddress, String province, String city, String district, String township) {
        super(formatAddress, province, city, district, null);
        this.township = township;
    }

    public String getTownship() {
        return township;
    }
}
