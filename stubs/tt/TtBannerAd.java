// Stand-in for the com.zj.zjsdk mediation SDK's chuanshanjia (TT) adapter: the plain ad of its base.
package tt;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjBannerAdListener;

import base.BaseBannerAd;

public class TtBannerAd extends BaseBannerAd {
    public TtBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    public TtBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, adId, adListener, container);
    }
}
