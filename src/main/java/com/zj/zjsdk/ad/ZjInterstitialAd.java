/*
 * Wraps one of several platform interstitial ads for a position behind one object. The constructor
 * reads the config, and setAdapter builds the adapter named by its platform, wiring this object in
 * as its AdCallback. Every load, show, close, mute and popup call is forwarded to that adapter. On
 * a load failure, onAdLoadFail gives each reported value one fallback through executeLoad, which
 * rebuilds from a fallback config and loads unless isError was set; errorIdCache and isError carry
 * this state across attempts.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import baidu.BaiduInterstitialAd;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.ExtraConfigAdapter;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.config.ZjSdkConfig.AdConfig;
import com.zj.zjsdk.internal.callback.AdCallbackHub.AdCallback;

import baidu.BaiduInterstitialChapinAd;

import ww.WwInterstitialAd;

import ww.WwVideoInterstitialAd;

import zjad.ZjInterstitialAdImpl;

import java.util.HashSet;

import gdt.GdtInterstitialAd;

import org.json.JSONObject;

import tt.TtInterstitialAd;

import base.BaseInterstitialAd;

import ks.KsInterstitialAd2;

import stats.AdStatistics;

public class ZjInterstitialAd extends BaseInterstitialAd implements AdCallback {
    /**
     * Current delegate; each forwarding method does nothing while it is null.
     */
    private BaseInterstitialAd adapter;

    /**
     * Becomes true when a fallback finds no usable config and has an error to report. Only the
     * constructor resets it.
     */
    public boolean isError = false;

    /**
     * Created on the first failure; setAdapter rejects any config whose adId is in it.
     */
    public HashSet<String> errorIdCache;

    public ZjInterstitialAd(Activity context,
                            String adPlaceId, ZjInterstitialAdListener adListener) {
        super(context, adPlaceId, adListener);
        isError = false;
        AdStatistics.getInstance().addPosId(adPlaceId);
        AdConfig config = ZjSdkConfig.instance().getAdConfig(adPlaceId, adType);
        setAdapter(config, null);
    }

    @Override
    public void onAdLoadFail(String adType, String platId, ZjAdError error) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // One retry per reported value: the first failure with a value goes to executeLoad, and a
        // repeat of the same value is forwarded to the listener.
        if (!errorIdCache.contains(adType)) {
            errorIdCache.add(adType);
            executeLoad(adType, platId, error);
        } else {
            onZjAdError(error);
        }
    }
    private void executeLoad(String adType, String platId, ZjAdError adError) {
        // Fallback lookup for the same position, given the failed type and platform. The error is
        // kept in case no usable config is found.
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, this.adType, adType, platId), adError);
        // Skipped once isError is set, so an exhausted fallback is not followed by a load.
        if (isError == false) {
            loadAd();
        }
    }

    private void setAdapter(AdConfig config, ZjAdError adError) {
        BaseInterstitialAd ad = null;
        // A config is usable only when it is present, available, and its adId has not already
        // failed.
        if (config != null && config.isAvailable()
                && (errorIdCache == null || !errorIdCache.contains(config.adId))) {
            if (config.platform.equals("gdt")) {// 广点通广告
                Log.d("test","ZjInterstitialAd.gdt");
                ad = new GdtInterstitialAd(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("GDT2")) {// 广点通广告
                Log.d("test","ZjInterstitialAd.GDT2");
                ad = new GdtInterstitialAd(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("TT")) {// 头条广告
                Log.d("test","ZjInterstitialAd.TT");
                ad = new TtInterstitialAd(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("ZJ")) {
                Log.d("test","ZjInterstitialAd.ZJ");
                ad = new ZjInterstitialAdImpl(getActivity(), config.adId, adListener);
                adapter = ad;
                ((ZjInterstitialAdImpl) adapter).zjPosId = posId;
            } else if (config.platform.equals("ks")) {// 快手广告
                Log.d("test","ZjInterstitialAd.ks");
                if(config.needInit==1){
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                ad = new KsInterstitialAd2(getActivity(), config.adId, adListener);
                adapter = ad;
            } else if (config.platform.equals("ww")) {
                Log.d("test","ZjInterstitialAd.ww");
                // A params value videoimg of 1 selects the video variant. Missing params, a
                // missing key, or any parse exception is swallowed and leaves the plain variant.
                boolean isVideo = false;
                try {
                    JSONObject params = config.params;
                    if (params != null) {
                        int videoimg = params.getInt("videoimg");
                        isVideo = videoimg==1;
                    }
                } catch (Exception e1) {
                }
                if(isVideo){
                    ad = new WwVideoInterstitialAd(getActivity(), config.adId, adListener);
                    adapter = ad;
                }else{
                    adapter = new WwInterstitialAd(getActivity(), config.adId, adListener);
                    ad = adapter;
                }
            } else if (config.platform.equals("BD")) {// 百度广告
                Log.d("test","ZjInterstitialAd.BD");
                // Likewise, is_chapin of 1 selects the chapin variant. Otherwise, including on any
                // parse error, the plain BaiduInterstitialAd is built.
                boolean isChapin = false;
                try {
                    JSONObject params = config.params;
                    if (params != null) {
                        int chapin = params.getInt("is_chapin");
                        isChapin = chapin==1;
                    }
                } catch (Exception e1) {
                }
                if(isChapin){
                    ad = new BaiduInterstitialChapinAd(getActivity(), config.adId, adListener);
                    adapter = ad;
                }else{
                    adapter = new BaiduInterstitialAd(getActivity(), config.adId, adListener);
                    ad = adapter;
                }
            } else if (config.platform.equals("ym")) {// 有米广告
                // "ym" builds nothing, so no adapter is kept.
                Log.d("test","ZjInterstitialAd.ym");
                adapter = null;
            }
            // Adapters that take extra settings receive the config's params JSON.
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
                Log.d("test","ZjSplashAd.adapter == null");
                // 999997 is sent when no branch built an adapter, as the banner does.
                onZjAdError(new ZjAdError(999997,"Platform not support"));
            }
        } else if (adError != null) {
            // Stops executeLoad from loading, then reports the original failure.
            isError = true;
            onZjAdError(adError);
        } else {
            // With no earlier error, a missing or unusable config ends in the 999999 not-found
            // error.
            onZjAdError(new ZjAdError(999999,"未找到广告位"));
        }
    }

    @Override
    public void loadAd() {
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void showAd() {
        if (adapter != null) {
            adapter.showAd();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adapter != null) {
            adapter.showAd(activity);
        }
    }

    @Override
    public void close() {
        if (adapter != null) {
            adapter.close();
        }
    }


    @Override
    public void setAutoPlayMuted(boolean b) {
        // The base class receives the flag even when no adapter exists yet.
        super.setAutoPlayMuted(b);
        if (adapter != null) {
            adapter.setAutoPlayMuted(b);
        }
    }

    @Override
    public void showAsPopup() {
        if (adapter != null) {
            adapter.showAsPopup();
        }
    }
}
