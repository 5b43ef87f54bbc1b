// Stand-in for the com.zj.zjsdk mediation SDK's ww video adapter: the plain ad of its base.
package ww;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class WwVideoInterstitialAd extends BaseInterstitialAd {
    public WwVideoInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }
}
