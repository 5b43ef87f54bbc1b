// Stand-in for the com.zj.zjsdk mediation SDK's interstitial ad base: shown, a plain ad covers the activity, then closes.
package base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import adnetworks.PlainAd;

public class BaseInterstitialAd extends BaseAd {
    public ZjInterstitialAdListener adListener;

    public BaseInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, "InterstitialAD");
        this.adListener = adListener;
    }

    public void loadAd() {
        PlainAd.post(adListener::onZjAdLoaded);
    }

    public void showAd() {
        showAd(activity);
    }

    public void showAd(Activity activity) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.zj.zjsdk interstitial ad", v -> adListener.onZjAdClicked()), adListener::onZjAdClosed);
        PlainAd.post(adListener::onZjAdShow);
    }

    public void showAsPopup() {
        showAd();
    }

    public void close() {
    }

    public void setAutoPlayMuted(boolean muted) {
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        adListener.onZjAdError(error);
    }
}
