package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's fix (the SDK is not served): the values the stand-in
 * {@link AMapLocationClient} read from its setting. Error code 0 is success.
 */
public class AMapLocation {
    /** No location is set in the setting the stand-in client reads. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;
    private final String street;
    private final String streetNum;

    public AMapLocation(int errorCode, double latitude, double longitude, String province, String city,
                        String district, String address, String street, String streetNum) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.street = street;
        this.streetNum = streetNum;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
