// Stand-in for the device-id (OAID) helper inside the com.kwad ad network SDK: what receives the id read from a vendor's id service.
package com.yxcorp.kuaishou.addfp.kwai.a;

import android.os.IInterface;

public interface b_2 extends IInterface {
    void a(String id);
}
