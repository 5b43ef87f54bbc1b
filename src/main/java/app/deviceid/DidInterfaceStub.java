/*
 * Turns a raw binder into a b_2: null stays null, an object in this process registered under the
 * interface token is returned as is, and any other binder is wrapped in a DidInterfaceProxy.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.yxcorp.kuaishou.addfp.kwai.a.kwai.b_2;

public abstract class DidInterfaceStub extends Binder implements b_2 {
    public static b_2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
        if (localInterface != null && (localInterface instanceof b_2)) {
            return (b_2) localInterface;
        }
        return new DidInterfaceProxy(binder);
    }
}
