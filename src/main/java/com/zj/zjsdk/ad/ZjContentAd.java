/*
 * Chooses a content ad adapter for a position from its "ContentAD" config and forwards showAd and
 * hideAd to it. Only the "ks" and "BMH" platforms build an adapter.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.config.ZjSdkConfig.AdConfig;

import app.ad.FragmentAd;

import ks.KsContentAd;

import base.BaseContentAd;

import stats.AdStatistics;

public class ZjContentAd extends BaseContentAd {
    private static final String TAG = ZjContentAd.class.getSimpleName();
    private BaseContentAd adapter;

    public ZjContentAd(Activity context,
                       ZjContentAdListener adListener,
                       String adPlaceId) {
        super(context, adListener, adPlaceId);
        AdStatistics.getInstance().addPosId(adPlaceId);
        AdConfig config = ZjSdkConfig.instance().getAdConfig(adPlaceId, "ContentAD");
        // A missing or unavailable config reports the 999999 not-found error. An available config
        // with any other platform name leaves adapter null with no error, so showAd and hideAd
        // then do nothing.
        if (config != null && config.isAvailable()) {
            Log.i(TAG, config.platform);
            Log.i(TAG, config.adId);
            if (config.platform.equals("ks")) {
                Log.d("test", "ZjContentAd.ks");
                // A needInit of 1 runs ZjSdk.initKs with the application context before the
                // adapter is built.
                if (config.needInit == 1) {
                    ZjSdk.initKs(context.getApplicationContext());
                }
                adapter = new KsContentAd(context, adListener, config.adId);
            } else if (config.platform.equals("BMH")) {
                Log.d("test", "ZjContentAd.ks");
                adapter = new FragmentAd(context,adListener,config.adId);
            }
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    public void regContentAd(Context context, String code) {
    }

    @Override
    public void showAd(int width) {
        if (adapter != null) {
            adapter.showAd(width);
        }
    }

    @Override
    public void hideAd() {
        if (adapter != null) {
            adapter.hideAd();
        }
    }
}
