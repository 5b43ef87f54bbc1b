// Stand-in for the com.zj.zjsdk mediation SDK's content ad base: showing and hiding the content tell the listener.
package base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;

public class BaseContentAd extends BaseAd {
    public ZjContentAdListener adListener;

    public BaseContentAd(Activity activity, ZjContentAdListener adListener, String posId) {
        super(activity, posId, "ContentAD");
        this.adListener = adListener;
    }

    public void showAd(int pageIndex) {
        adListener.onZjAdShow();
    }

    public void hideAd() {
        adListener.onZjAdClosed();
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        adListener.onZjAdError(error);
    }
}
