/*
 * Puts one of several platform banner ads behind a single banner object for an ad position. The
 * constructor reads the position's config, and setAdapter builds the adapter that the config's
 * platform names, wiring this object in as the adapter's AdCallback. loadAD, setBannerContainer
 * and setRefresh forward to that adapter. On a load failure, onAdLoadFail gives each reported
 * value one fallback through executeLoad, which rebuilds from a fallback config, hands over the
 * last container and loads; errorIdCache and isError carry state between attempts.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.ExtraConfigAdapter;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.config.ZjSdkConfig.AdConfig;
import com.zj.zjsdk.internal.callback.AdCallbackHub.AdCallback;

import java.util.HashSet;

import baidu.BaiduBannerAd;

import ks.KsBannerAd;

import zjad.ZjNativeBannerAd;

import gdt.GdtBannerAd;

import tt.TtBannerAd;

import base.BaseBannerAd;

import stats.AdStatistics;

public class ZjBannerAd extends BaseBannerAd implements AdCallback {

    /**
     * Current platform delegate; when building fails it is null, and every forwarding method then
     * does nothing.
     */
    private BaseBannerAd adapter;

    /**
     * Set only when a fallback finds no usable config and has an error to report. Only the
     * constructor clears it, and while it is true executeLoad does not load.
     */
    public boolean isError = false;

    /**
     * Created on the first failure. It holds the values reported to onAdLoadFail, and setAdapter
     * skips any config whose adId is among them.
     */
    public HashSet<String> errorIdCache;

    /**
     * Last container given to setBannerContainer, kept so that a replacement adapter built by
     * executeLoad can receive it.
     */
    public ViewGroup viewGroup;

    public ZjBannerAd(Activity context, String adPlaceId, ZjBannerAdListener adListener,
                      ViewGroup containView) {
        this(context, adPlaceId, adListener);
        setBannerContainer(containView);
    }

    public ZjBannerAd(Activity context, String adPlaceId, ZjBannerAdListener adListener) {
        super(context, adPlaceId, adListener);
        isError = false;
        AdStatistics.getInstance().addPosId(adPlaceId);
        AdConfig config = ZjSdkConfig.instance().getAdConfig(adPlaceId, adType);
        // No earlier error exists here, so an unusable config ends in the 999999 not-found error
        // rather than setting isError.
        setAdapter(config, null);
    }

    @Override
    public void onAdLoadFail(String adType, String platId, ZjAdError error) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // Each reported value gets one fallback. The first failure reporting "A" is recorded and
        // retried through executeLoad; a second failure reporting "A" is passed to the listener as
        // an error.
        if (!errorIdCache.contains(adType)) {
            errorIdCache.add(adType);
            executeLoad(adType, platId, error);
        } else {
            onZjAdError(error);
        }
    }

    private void executeLoad(String adType, String platId, ZjAdError adError) {
        // Asks for another config for this position, given the failed type and platform. The error
        // is passed on so it can be reported if no usable config is found.
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, this.adType, adType, platId), adError);
        // Must follow setAdapter so that the container reaches the adapter that now exists.
        setBannerContainer(viewGroup);
        if (isError == false) {
            Log.d("test","ZjBannerAd.adapter == adError="+isError);
            loadAD();
        }
    }

    private void setAdapter(AdConfig config, ZjAdError adError) {
        BaseBannerAd ad = null;
        if (config != null && config.isAvailable()
                && (errorIdCache == null || !errorIdCache.contains(config.adId))) {
            // Platform names are compared case-sensitively. "gdt" and "GDT2" build the same
            // adapter. An unmatched name leaves adapter null.
            adapter = null;
            if (config.platform.equals("gdt")) {// 广点通广告
                Log.d("test","ZjBannerAd.gdt");
                if (bannerContainer != null) {
                    ad = new GdtBannerAd(getActivity(), config.adId, adListener, bannerContainer);
                } else {
                    ad = new GdtBannerAd(getActivity(), config.adId, adListener);
                }
                adapter = ad;
            } else if (config.platform.equals("GDT2")) {// 广点通广告
                Log.d("test","ZjBannerAd.GDT2");
                if (bannerContainer != null) {
                    ad = new GdtBannerAd(getActivity(), config.adId, adListener, bannerContainer);
                } else {
                    ad = new GdtBannerAd(getActivity(), config.adId, adListener);
                }
                adapter = ad;
            } else if (config.platform.equals("ks")) {// 快手广告
                Log.d("test","ZjBannerAd.ks");
                // A needInit of 1 runs ZjSdk.initKs with the application context before the
                // adapter is built.
                if(config.needInit==1){
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                if (bannerContainer != null) {
                    ad = new KsBannerAd(getActivity(), config.adId, adListener,
                            bannerContainer);
                } else {
                    ad = new KsBannerAd(getActivity(), config.adId, adListener);
                }
                adapter = ad;
            } else if (config.platform.equals("TT")) {// 头条
                Log.d("test","ZjBannerAd.tt");
                if (bannerContainer != null) {
                    ad = new TtBannerAd(getActivity(), config.adId, adListener, bannerContainer);
                } else {
                    ad = new TtBannerAd(getActivity(), config.adId, adListener);

                }
                adapter = ad;
            } else if (config.platform.equals("ZJ")) {
                Log.d("test","ZjBannerAd.ZJ");
                if (bannerContainer != null) {
                    ad = new ZjNativeBannerAd(getActivity(), config.adId, adListener,
                            bannerContainer);
                } else {
                    ad = new ZjNativeBannerAd(getActivity(), config.adId, adListener);

                }
                adapter = ad;
            } else if (config.platform.equals("BD")) {// 百度广告
                Log.d("test","ZjBannerAd.BD");
                if (bannerContainer != null) {
                    ad = new BaiduBannerAd(getActivity(), config.adId, adListener,
                            bannerContainer);
                } else {
                    ad = new BaiduBannerAd(getActivity(), config.adId, adListener);

                }
                adapter = ad;
            } else if (config.platform.equals("ym")) {// 有米广告
            }
            if (adapter != null && ExtraConfigAdapter.class.isAssignableFrom(adapter.getClass())) {
                ((ExtraConfigAdapter) adapter).setExtraParams(config.params);
            }
            if (adapter != null) {
                // adapterListener is set to this object, whose onAdLoadFail drives the fallback;
                // confirm_dialog is true only when confirmDialog is 1.
                adapter.setPlatAndId(config.platform, posId);
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = config.confirmDialog == 1;
            } else {
                Log.d("test","ZjBannerAd.adapter == null");
                // Reached for "ym" or any unmatched name, after the previous adapter has already
                // been cleared.
                onZjAdError(new ZjAdError(999997,"Platform not support"));
            }
        } else if (adError != null) {
            // Marks the fallback as exhausted so that executeLoad skips loading, then reports the
            // original load error.
            isError = true;
            Log.d("test","ZjBannerAd.adapter == adError");
            onZjAdError(adError);
        } else {
            onZjAdError(new ZjAdError(999999,"未找到广告位"));
        }
    }

    @Override
    public void loadAD() {
        if (adapter != null) {
            adapter.loadAD();
        }
    }

    @Override
    public void setBannerContainer(ViewGroup mBannerContainer) {
        this.viewGroup = mBannerContainer;
        if (adapter != null) {
            adapter.setBannerContainer(mBannerContainer);
        }
    }

    @Override
    public void setRefresh(int interval) {
        // The interval is passed on as given but not kept, so a replacement adapter built by
        // executeLoad does not receive it.
        if (adapter != null) {
            adapter.setRefresh(interval);
        }
    }
}
