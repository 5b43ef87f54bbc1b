// Stand-in for the com.zj.zjsdk mediation SDK's chuanshanjia (TT) adapter: the plain ad of its base.
package tt;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class TtInterstitialAd extends BaseInterstitialAd {
    public TtInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }
}
