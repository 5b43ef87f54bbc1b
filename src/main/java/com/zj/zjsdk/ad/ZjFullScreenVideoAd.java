/*
 * Wraps one of several platform full-screen video ads for a position, using the same fallback flow
 * as the banner wrapper. setAdapter picks the adapter from the config's platform name and wires
 * this object in as its listener. onAdLoadFail retries once per reported value through
 * executeLoad, which loads only a newly installed adapter. loadAd and showAd forward to whichever
 * adapter is current.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.ExtraConfigAdapter;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.config.ZjSdkConfig.AdConfig;
import com.zj.zjsdk.internal.callback.AdCallbackHub.AdCallback;

import java.util.HashSet;

import ks.KsFullScreenVideoAd2;

import sig.SigFullScreenVideoAd;

import gdt.GdtFullScreenVideoAd;

import tt.TtFullScreenVideoAd;

import base.BaseFullScreenVideoAd;

import stats.AdStatistics;

public class ZjFullScreenVideoAd extends BaseFullScreenVideoAd implements AdCallback {

    /**
     * Current delegate. It is not cleared before a rebuild, so it still holds the previous adapter
     * when no platform branch matches.
     */
    private BaseFullScreenVideoAd adapter;

    /**
     * Created on the first failure; setAdapter skips any config whose adId is among the recorded
     * values.
     */
    public HashSet<String> errorIdCache;

    public ZjFullScreenVideoAd(Activity context,
                               String adPlaceId, ZjFullScreenVideoAdListener adListener) {
        super(context, adPlaceId, adListener);
        AdStatistics.getInstance().addPosId(adPlaceId);
        AdConfig config = ZjSdkConfig.instance().getAdConfig(adPlaceId, adType);
        setAdapter(config, null);
    }

    @Override
    public void onAdLoadFail(String adType, String platId, ZjAdError error) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // The first failure reporting a value triggers one fallback; a repeat of the same value
        // forwards the error to the listener.
        if (!errorIdCache.contains(adType)) {
            errorIdCache.add(adType);
            executeLoad(adType, platId, error);
        } else {
            onZjAdError(error);
        }
    }

    private void executeLoad(String adType, String platId, ZjAdError error) {
        BaseFullScreenVideoAd previous = adapter;
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, this.adType, adType, platId), error);
        // This requires that setAdapter installed a new adapter, because
        // setAdapter leaves adapter unchanged when no config matches.
        if (adapter != null && adapter != previous) {
            loadAd();
        }
    }

    private void setAdapter(AdConfig config, ZjAdError adError) {
        BaseFullScreenVideoAd ad = null;
        // A config is usable only when it is present, available, and its adId has not already
        // failed.
        if (config != null && config.isAvailable()
                && (errorIdCache == null || !errorIdCache.contains(config.adId))) {
            if (config.platform.equals("gdt")) {// 优量汇广告
                Log.d("test", "ZjFullScreenVideoAd.gdt=" + config.adId);
                ad = new GdtFullScreenVideoAd(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("GDT2")) {// 优量汇广告
                Log.d("test", "ZjFullScreenVideoAd.gdt=" + config.adId);
                ad = new GdtFullScreenVideoAd(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("ks")) {// 快手广告
                Log.d("test", "ZjFullScreenVideoAd.ks=" + config.adId);
                if(config.needInit==1){
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                ad = new KsFullScreenVideoAd2(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("TT")) {// 头条
                Log.d("test", "ZjFullScreenVideoAd.tt=" + config.adId);
                ad = new TtFullScreenVideoAd(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("sig")) {
                Log.d("test", "ZjFullScreenVideoAd.sig=" + config.adId);
               ad = new SigFullScreenVideoAd(getActivity(), config.adId, adListener);
                adapter = ad;
            }
            // The local ad decides here, not adapter, because adapter may still hold the old
            // delegate when no platform matched.
            if (ad != null && ExtraConfigAdapter.class.isAssignableFrom(ad.getClass())) {
                ((ExtraConfigAdapter) ad).setExtraParams(config.params);
            }
            if (ad != null) {
                // adapter equals ad at this point because every branch assigns both.
                // confirm_dialog is true only when confirmDialog is 1.
                adapter.setPlatAndId(config.platform, posId);
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = config.confirmDialog == 1;
            } else {
                Log.d("test", "ZjSplashAd.adapter == null");
                // 999997 is sent when no branch built an adapter.
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
        } else if (adError != null) {
            // When no fallback config is usable, the original load error is reported. With no
            // earlier error, the 999999 not-found error is sent instead.
            onZjAdError(adError);
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void loadAd() {
        // Both forwarding methods do nothing until an adapter exists.
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void showAd() {
        if (adapter != null) adapter.showAd();
    }
}
