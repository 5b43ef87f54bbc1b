// Stand-in for the device-id (OAID) helper inside the com.kwad ad network SDK: a vendor's id service, as seen through its binder.
package com.yxcorp.kuaishou.addfp.kwai.a.kwai;

import android.os.IInterface;

public interface b_2 extends IInterface {
    /** The id the service holds. */
    String a();
}
