/*
 * Passes a Bitmap across a Binder connection. The Stub side lives in the process that holds the
 * image and answers one transaction code by writing the result of its own getBitmap into the
 * reply. The Proxy side wraps an IBinder from another process, sends that code and reads the
 * Bitmap back. Both sides write and check the same DESCRIPTOR, so a Proxy only gets an answer from
 * a Stub carrying that descriptor.
 */
package kt.ipc;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 经 Binder 传递一张图片（大图不能放进 Intent 时用）
 */
public interface IRemoteBitmap extends IInterface {
    String DESCRIPTOR = "com.shop.kt.IRemoteBitmap";

    Bitmap getBitmap() throws RemoteException;

    /**
     * 提供图片的一端
     */
    abstract class Stub extends Binder implements IRemoteBitmap {
        public static final int TRANSACTION_getBitmap = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a same-process queryLocalInterface with
            // that descriptor returns the Stub itself.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getBitmap) {
                data.enforceInterface(DESCRIPTOR);
                // The exception marker is written before the payload because Proxy calls
                // readException before readParcelable, so these writes must stay in the order the
                // Proxy reads them.
                reply.writeNoException();
                reply.writeParcelable(getBitmap(), 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * 其他进程里读取图片的一端
         */
        public static class Proxy implements IRemoteBitmap {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bitmap getBitmap() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getBitmap, data, reply, 0);
                    reply.readException();
                    return reply.readParcelable(Bitmap.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
