// Stand-in for the com.zj.zjsdk mediation SDK's baidu (BD) adapter: the plain ad of its base.
package baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjBannerAdListener;

import base.BaseBannerAd;

public class BaiduBannerAd extends BaseBannerAd {
    public BaiduBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    public BaiduBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, adId, adListener, container);
    }
}
