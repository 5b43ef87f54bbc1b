// Stand-in for the com.zj.zjsdk mediation SDK's full-screen video base: shown, a plain ad covers the activity, plays, then closes.
package base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import adnetworks.PlainAd;

public class BaseFullScreenVideoAd extends BaseAd {
    public ZjFullScreenVideoAdListener adListener;

    public BaseFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, "FullScreenVideoAD");
        this.adListener = adListener;
    }

    public void loadAd() {
        PlainAd.post(adListener::onZjAdLoaded);
    }

    public void showAd() {
        PlainAd.cover(activity, PlainAd.view(activity, "com.zj.zjsdk full-screen video ad", v -> adListener.onZjAdClicked()), () -> {
            adListener.onZjAdVideoComplete();
            adListener.onZjAdClosed();
        });
        PlainAd.post(adListener::onZjAdShow);
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        adListener.onZjAdError(error);
    }
}
