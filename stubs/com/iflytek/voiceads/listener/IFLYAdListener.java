// Stand-in for the com.iflytek.voiceads ad network SDK: the callbacks of a banner ad, under the SDK's short names.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;

public interface IFLYAdListener {
    /** Clicked. */
    void a();

    /** Closed. */
    void b();

    /** Shown (exposure). */
    void c();

    /** Failed. */
    void d(AdError error);

    /** Loaded. */
    void e();

    /** Confirmed a download. */
    void f();

    /** Cancelled a download. */
    void g();
}
