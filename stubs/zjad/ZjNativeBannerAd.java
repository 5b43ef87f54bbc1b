// Stand-in for the com.zj.zjsdk mediation SDK's own native (ZJ) adapter: the plain ad of its base.
package zjad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjBannerAdListener;

import base.BaseBannerAd;

public class ZjNativeBannerAd extends BaseBannerAd {
    public ZjNativeBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    public ZjNativeBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, adId, adListener, container);
    }
}
