// Stand-in for the com.zj.zjsdk ad mediation SDK: its entry point; the other networks it starts need no init here.
package com.zj.zjsdk;

import android.content.Context;

public class ZjSdk {

    public static void initKs(Context context) {
    }
}
