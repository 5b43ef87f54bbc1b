// Stand-in for the com.iflytek.voiceads ad network SDK: its entry point; init needs no server.
package com.iflytek.voiceads;

import android.content.Context;

public class IFLYAdSDK {

    public static void setParameter(String key, Object value) {
    }

    public static void init(Context context) {
    }
}
