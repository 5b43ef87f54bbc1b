// Stand-in for the com.zj.zjsdk mediation SDK's kuaishou (ks) adapter: the plain ad of its base.
package ks;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class KsInterstitialAd2 extends BaseInterstitialAd {
    public KsInterstitialAd2(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }
}
