// Stand-in for the com.zj.zjsdk mediation SDK's chuanshanjia (TT) adapter: the plain ad of its base.
package tt;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import base.BaseFullScreenVideoAd;

public class TtFullScreenVideoAd extends BaseFullScreenVideoAd {
    public TtFullScreenVideoAd(Activity activity, String adId, ZjFullScreenVideoAdListener adListener) {
        super(activity, adId, adListener);
    }
}
