// Stand-in for the com.zj.zjsdk mediation SDK's guangdiantong (gdt) adapter: the plain ad of its base.
package gdt;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import base.BaseFullScreenVideoAd;

public class GdtFullScreenVideoAd extends BaseFullScreenVideoAd {
    public GdtFullScreenVideoAd(Activity activity, String adId, ZjFullScreenVideoAdListener adListener) {
        super(activity, adId, adListener);
    }
}
