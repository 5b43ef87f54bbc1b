/*
 * Client-side proxy that asks a bound remote service for an id string over Binder, tagging each
 * request with the service's interface token.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.Parcel;

import app.log.ExceptionLogger;

import com.yxcorp.kuaishou.addfp.kwai.a.kwai.b_2;

public final class DidInterfaceProxy implements b_2 {

    private IBinder remote;

    public DidInterfaceProxy(IBinder iBinder) {
        remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // Reads the id string from the remote service with transaction code 1; "" on failure
    @Override
    public final String a() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String id = "";
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply, so the catch
            // below logs it and the method returns "".
            reply.readException();
            id = reply.readString();
        } catch (Throwable th) {
            ExceptionLogger.log(th);
        } finally {
            // Both parcels are recycled in finally, whether the call succeeds or fails.
            reply.recycle();
            data.recycle();
        }
        return id;
    }
}
