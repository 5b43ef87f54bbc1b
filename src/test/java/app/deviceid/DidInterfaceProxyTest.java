/*
 * Hands a DidServiceConnection a local Binder that answers every transaction with one fixed
 * string, and checks that the value read back through the owner object is that string.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import com.yxcorp.kuaishou.addfp.kwai.a.kwai.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vendor's device-id service, once connected, is asked for the id through its interface. */
@RunWith(RobolectricTestRunner.class)
public class DidInterfaceProxyTest {

    @Test
    public void theConnectedServiceAnswersACallNamingItsInterface() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the caller wrote this exact interface descriptor
                // first, so the reply is only produced when the proxy names the right interface.
                data.enforceInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                reply.writeNoException();
                reply.writeString("did-1");
                return true;
            }
        };
        e_2 owner = new e_2(RuntimeEnvironment.getApplication());
        new DidServiceConnection(owner).onServiceConnected(null, service);
        assertEquals("did-1", owner.b.a());
    }
}
