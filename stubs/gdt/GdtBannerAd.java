// Stand-in for the com.zj.zjsdk mediation SDK's guangdiantong (gdt) adapter: the plain ad of its base.
package gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjBannerAdListener;

import base.BaseBannerAd;

public class GdtBannerAd extends BaseBannerAd {
    public GdtBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    public GdtBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, adId, adListener, container);
    }
}
