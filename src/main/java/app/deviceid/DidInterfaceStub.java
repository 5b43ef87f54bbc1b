package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.yxcorp.kuaishou.addfp.kwai.a.kwai.b_2;

public abstract class DidInterfaceStub extends Binder implements b_2 {
    /**
     * A null binder gives null. An object in the same process that matches the descriptor is
     * returned directly, and anything else is wrapped for cross-process calls.
     */
    public static b_2 asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
        if (queryLocalInterface != null && (queryLocalInterface instanceof b_2)) {
            return (b_2) queryLocalInterface;
        }
        return new DidInterfaceProxy(iBinder);
    }
}
