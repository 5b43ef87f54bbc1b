/*
 * Reports the current connection as one of three int codes, preferring Wi-Fi over mobile data. It
 * queries ConnectivityManager for each network type through the NetworkInfo API. A network counts
 * as present when its state is CONNECTED or CONNECTING, so a link that is still being set up
 * already counts.
 */
package app.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtils {

    public static final int TYPE_NONE   = 0;
    public static final int TYPE_WIFI   = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getNetworkType(Context context) {
        // A null context, a missing service or no qualifying network each give TYPE_NONE rather
        // than an exception.
        if (context == null) {
            return TYPE_NONE;
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return TYPE_NONE;
        }

        NetworkInfo wifiInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Checked first, so when both Wi-Fi and mobile are up the result is TYPE_WIFI.
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return TYPE_WIFI;
            }
        }


        NetworkInfo networkInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return TYPE_MOBILE;
            }
        }

        return TYPE_NONE;
    }
}
