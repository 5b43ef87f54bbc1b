// Stand-in for the com.zj.zjsdk mediation SDK's baidu (BD) adapter: the plain ad of its base.
package baidu;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class BaiduInterstitialAd extends BaseInterstitialAd {
    public BaiduInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }
}
