/*
 * Holds an id string and reports it through the callback passed to the constructor. The
 * constructor builds an e_2 from the context, a(listener) hands this object to that e_2's c
 * method, and the id later arrives through a(String). A non-empty id triggers callback.a(true,
 * this), while e() reports callback.a(false, this). b() returns the id last stored, "" until one
 * arrives.
 */
package app.deviceid;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.yxcorp.kuaishou.addfp.kwai.a.a_2;
import com.yxcorp.kuaishou.addfp.kwai.a.kwai.e_2;

public final class DeviceIdProvider implements a_2, com.yxcorp.kuaishou.addfp.kwai.a.b_2 {

    private e_2 connection;
    private com.yxcorp.kuaishou.addfp.kwai.kwai.a callback;
    private String deviceId = "";
    private String secondaryId = "";
    private String tertiaryId = "";
    private boolean trackingLimited = false;

    public DeviceIdProvider(Context context, com.yxcorp.kuaishou.addfp.kwai.kwai.a callback) {
        this.callback = callback;
        this.connection = new e_2(context);
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final void d() {
        if (this.connection != null) {
            this.connection.b();
        }
    }

    @Override
    public final void e() {
        if (this.callback != null) {
            // Passes false together with this object, so the callback can still read b(), which
            // may be "".
            this.callback.a(false, this);
        }
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final void a(com.yxcorp.kuaishou.addfp.kwai.kwai.a listener) {
        // The callback given in the constructor is used; the passed listener is ignored
        this.connection.c(this);
    }

    @Override
    public final String b() {
        return this.deviceId;
    }

    @Override
    public final IBinder asBinder() {
        // No binder backs this object, so asBinder returns null.
        return null;
    }

    @Override
    public final void a(String deviceId) {
        this.deviceId = deviceId;
        // An empty id is stored but not reported, and the callback is used here without a null
        // check, so the constructor must be given a non-null callback.
        if (!TextUtils.isEmpty(deviceId)) {
            this.callback.a(true, this);
        }
    }
}
