// Stand-in for the com.zj.zjsdk mediation SDK's baidu (BD) chapin adapter: the plain ad of its base.
package baidu;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import base.BaseInterstitialAd;

public class BaiduInterstitialChapinAd extends BaseInterstitialAd {
    public BaiduInterstitialChapinAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }
}
