// Stand-in for the com.zj.zjsdk mediation SDK's ww adapter: the plain ad of its base.
package ww;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class WwInterstitialAd extends BaseInterstitialAd {
    public WwInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }
}
