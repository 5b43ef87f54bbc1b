// Stand-in for the com.zj.zjsdk mediation SDK's kuaishou (ks) adapter: the plain ad of its base.
package ks;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjContentAdListener;

import base.BaseContentAd;

public class KsContentAd extends BaseContentAd {
    public KsContentAd(Activity activity, ZjContentAdListener adListener, String adId) {
        super(activity, adListener, adId);
    }
}
