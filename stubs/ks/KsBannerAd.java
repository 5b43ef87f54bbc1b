// Stand-in for the com.zj.zjsdk mediation SDK's kuaishou (ks) adapter: the plain ad of its base.
package ks;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjBannerAdListener;

import base.BaseBannerAd;

public class KsBannerAd extends BaseBannerAd {
    public KsBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    public KsBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, adId, adListener, container);
    }
}
