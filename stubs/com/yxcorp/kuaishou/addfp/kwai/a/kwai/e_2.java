// Stand-in for the device-id (OAID) helper inside the com.kwad ad network SDK: the connection to a vendor's id service; no device here runs one, so it never connects and gives no id.
package com.yxcorp.kuaishou.addfp.kwai.a.kwai;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public class e_2 {

    /** The service once connected; stays null. */
    public b_2 b;

    public e_2(Context context) {
    }

    /** The latch a connection under way counts down; null, as none ever is. */
    public static CountDownLatch a(e_2 connection) {
        return null;
    }

    /** Disconnects from the service. */
    public void b() {
        b = null;
    }

    /** Connects and hands the id to the receiver; without a service nothing is handed on. */
    public void c(com.yxcorp.kuaishou.addfp.kwai.a.b_2 receiver) {
    }
}
