// Stand-in for the com.iflytek.voiceads ad network SDK: the callbacks of a splash ad, under the SDK's short names.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;

public interface IFLYSplashListener {
    /** Clicked. */
    void a();

    /** Shown (exposure). */
    void b();

    /** Failed. */
    void c(AdError error);

    /** Loaded. */
    void d();

    /** Closed (skipped). */
    void e();

    /** Dismissed at the end of its time. */
    void f();

    /** Confirmed a download. */
    void g();

    /** Cancelled a download. */
    void h();
}
