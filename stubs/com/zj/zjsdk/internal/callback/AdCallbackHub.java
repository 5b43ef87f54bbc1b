// Stand-in for the com.zj.zjsdk ad mediation SDK: where its ad adapters report back to the ad that made them.
package com.zj.zjsdk.internal.callback;

import com.zj.zjsdk.ad.ZjAdError;

public class AdCallbackHub {

    /** Told by an adapter that its network failed to load, so the ad can fall back on another. */
    public interface AdCallback {
        void onAdLoadFail(String adType, String platId, ZjAdError error);
    }
}
