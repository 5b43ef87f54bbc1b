// Stand-in for the com.zj.zjsdk mediation SDK's internal ad base: what each of its ads and network adapters keeps.
package base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.internal.callback.AdCallbackHub;

public abstract class BaseAd {
    public Activity activity;
    public String posId;
    public String adType;
    public String platform;
    public AdCallbackHub.AdCallback adapterListener;
    public boolean isAdLoading;
    public boolean confirm_dialog;

    protected BaseAd(Activity activity, String posId, String adType) {
        this.activity = activity;
        this.posId = posId;
        this.adType = adType;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setPlatAndId(String platform, String posId) {
        this.platform = platform;
        this.posId = posId;
    }

    /** Tells the ad's listener that it failed. */
    public abstract void onZjAdError(ZjAdError error);
}
