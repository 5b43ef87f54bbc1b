// Stand-in for the com.zj.zjsdk mediation SDK's banner ad base: a load puts a plain banner in the container.
package base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;

import adnetworks.PlainAd;

public class BaseBannerAd extends BaseAd {
    public ZjBannerAdListener adListener;
    public ViewGroup bannerContainer;

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        super(activity, posId, "BannerAD");
        this.adListener = adListener;
    }

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        this(activity, posId, adListener);
        this.bannerContainer = bannerContainer;
    }

    public void loadAD() {
        View view = PlainAd.view(activity, "com.zj.zjsdk banner ad", v -> adListener.onZjAdClicked());
        bannerContainer.addView(view);
        adListener.onZjAdLoaded();
        PlainAd.onShown(view, adListener::onZjAdShow);
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setRefresh(int interval) {
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        adListener.onZjAdError(error);
    }
}
