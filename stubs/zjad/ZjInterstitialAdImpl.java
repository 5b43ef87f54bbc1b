// Stand-in for the com.zj.zjsdk mediation SDK's own (ZJ) adapter: the plain ad of its base.
package zjad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class ZjInterstitialAdImpl extends BaseInterstitialAd {
    public ZjInterstitialAdImpl(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }

    public String zjPosId;
}
