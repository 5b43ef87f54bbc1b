package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener (the SDK is not served): receives each fix of an
 * {@link AMapLocationClient}.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
