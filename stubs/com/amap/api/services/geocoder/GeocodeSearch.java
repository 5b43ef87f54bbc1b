/*
 * Each async call starts its own thread, runs the blocking lookup there and posts one answer to
 * the main thread. The listener field is read only when that answer runs, so whichever listener is
 * set at that moment receives it. On failure the listener gets a result that holds a null list or
 * a null address.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the AMap geocoding search (the SDK is not served). It hands on to the platform's
 * {@link Geocoder}: lookups run on a worker thread and the listener is called on the main thread
 * with code 1000 on success, as the SDK does, and another code when the lookup fails (as on a
 * device without a geocoder). An address's district is the platform's sub-locality and its
 * township the thoroughfare.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_FAILED = 1900;
    private static final int MAX_RESULTS = 5;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        List<GeocodeAddress> list = new ArrayList<>();
        String city = query.getCity() == null ? "" : query.getCity();
        for (Address a : lookup(city + query.getLocationName(), null)) {
            list.add(new GeocodeAddress(line(a), a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                    new LatLonPoint(a.getLatitude(), a.getLongitude())));
        }
        return list;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(() -> {
            List<GeocodeAddress> list = null;
            int code = CODE_SUCCESS;
            try {
                list = getFromLocationName(query);
            } catch (AMapException e) {
                code = CODE_FAILED;
            }
            final GeocodeResult result = new GeocodeResult(list);
            final int rCode = code;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onGeocodeSearched(result, rCode);
                }
            });
        }).start();
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(() -> {
            RegeocodeAddress address = null;
            int code = CODE_SUCCESS;
            try {
                List<Address> found = lookup(null, query.getPoint());
                Address a = found.isEmpty() ? new Address(Locale.getDefault()) : found.get(0);
                address = new RegeocodeAddress(line(a), a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                        a.getThoroughfare());
            } catch (AMapException e) {
                code = CODE_FAILED;
            }
            final RegeocodeResult result = new RegeocodeResult(address);
            final int rCode = code;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            });
        }).start();
    }

    private static String line(Address a) {
        return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
    }

    /** Looks up a name, or else a point; the platform's listener form where it has one. */
    private List<Address> lookup(String name, LatLonPoint point) throws AMapException {
        if (!Geocoder.isPresent()) {
            throw new AMapException("no geocoder on this device");
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                List<Address> found = name != null ? geocoder.getFromLocationName(name, MAX_RESULTS)
                        : geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), MAX_RESULTS);
                return found != null ? found : new ArrayList<>();
            }
            final List<Address> found = new ArrayList<>();
            final String[] error = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            Geocoder.GeocodeListener answer = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    found.addAll(addresses);
                    done.countDown();
                }

                @Override
                public void onError(String message) {
                    error[0] = message;
                    done.countDown();
                }
            };
            if (name != null) {
                geocoder.getFromLocationName(name, MAX_RESULTS, answer);
            } else {
                geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), MAX_RESULTS, answer);
            }
            done.await();
            if (error[0] != null) {
                throw new AMapException(error[0]);
            }
            return found;
        } catch (IOException | InterruptedException e) {
            throw new AMapException(String.valueOf(e.getMessage()));
        }
    }
}
