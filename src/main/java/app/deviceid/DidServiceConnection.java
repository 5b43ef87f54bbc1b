/*
 * Receives bind results for an e_2 owner, storing the wrapped binder in owner.b on connect and
 * clearing it on disconnect.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yxcorp.kuaishou.addfp.kwai.a.kwai.e_2;

public final class DidServiceConnection implements ServiceConnection {

    private e_2 owner;

    public DidServiceConnection(e_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.owner.b = DidInterfaceStub.asInterface(binder);
        } catch (Throwable th) {
            // countDown runs on the value from e_2.a(owner) on both paths, whether wrapping
            // succeeded or threw, and is skipped only when that value is null.
            if (e_2.a(this.owner) != null) {
                e_2.a(this.owner).countDown();
                return;
            }
            return;
        }
        if (e_2.a(this.owner) == null) {
            return;
        }
        e_2.a(this.owner).countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.b = null;
    }
}
