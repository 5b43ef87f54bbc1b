// Stand-in for the device-id (OAID) helper inside the com.kwad ad network SDK: a supplier of the device's advertising id.
package com.yxcorp.kuaishou.addfp.kwai.a;

public interface a_2 {
    /** Whether the id is supported on this device. */
    boolean a();

    /** Asks for the id; the listener hears when it is known. */
    void a(com.yxcorp.kuaishou.addfp.kwai.kwai.a listener);

    /** The id, "" until known. */
    String b();

    /** Whether the user limits ad tracking. */
    boolean c();

    /** Lets go of the id service. */
    void d();

    /** Tells the listener what is known now. */
    void e();
}
