// Stand-in for the com.zj.zjsdk mediation SDK's kuaishou (ks) adapter: the plain ad of its base.
package ks;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import base.BaseFullScreenVideoAd;

public class KsFullScreenVideoAd2 extends BaseFullScreenVideoAd {
    public KsFullScreenVideoAd2(Activity activity, String adId, ZjFullScreenVideoAdListener adListener) {
        super(activity, adId, adListener);
    }
}
