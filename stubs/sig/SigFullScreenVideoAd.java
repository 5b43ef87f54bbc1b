// Stand-in for the com.zj.zjsdk mediation SDK's sigmob (sig) adapter: the plain ad of its base.
package sig;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import base.BaseFullScreenVideoAd;

public class SigFullScreenVideoAd extends BaseFullScreenVideoAd {
    public SigFullScreenVideoAd(Activity activity, String adId, ZjFullScreenVideoAdListener adListener) {
        super(activity, adId, adListener);
    }
}
