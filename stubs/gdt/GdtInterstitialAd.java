// Stand-in for the com.zj.zjsdk mediation SDK's guangdiantong (gdt) adapter: the plain ad of its base.
package gdt;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class GdtInterstitialAd extends BaseInterstitialAd {
    public GdtInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }
}
