/*
 * Loads a splash ad by asking the sequence endpoint for an ordered list of ad sources, then trying
 * each source until one accepts. loadSplash stores the activity, container, placement id and
 * listener in fields, builds a UI-thread handler and posts the request. A successful response
 * fills adList, requestId and full_padding and messages the handler, which runs dispatchAds from
 * index. Every source is given errorListener, whose failure messages the handler again so dispatch
 * moves to the next entry. Once the list is used up, a single fallback ad may be tried before
 * S70002 is reported.
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.core.AdConfig;
import core.EventTracker;
import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.IflytekAdManager;
import app.ads.KsAdManager;
import app.ads.SigmobAdManager;
import util.Logger;

import com.kc.openset.OSETListener;
import com.kc.openset.opendsp.OpenDspAdapter;
import com.kc.openset.sdk.SDKErrorListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdLoader {

    /**
     * 为1时，所有广告都未能展示后再尝试一次兜底广告
     */
    public int full_padding = 0;

    /**
     * Each source reports failure here; the resulting message makes the handler continue
     * dispatchAds from index.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Stays null until the UI-thread block in loadSplash runs; onResponse sends to it.
     */
    public Handler handler = null;
    public String responseJson;
    public JSONArray adList;
    /**
     * Shared instance returned by getInstance; release sets it to null so the next getInstance
     * builds a fresh loader.
     */
    public static SplashAdLoader instance;
    public OSETListener listener;
    public Activity activity;
    public ViewGroup container;
    /**
     * One past the last list position dispatchAds examined; reset to 0 by each loadSplash.
     */
    public int index = 0;
    /**
     * Extra passes beyond the list length. The loop wraps around with a modulo, so a length of 3
     * with extra 2 tries entries 0, 1, 2, 0, 1.
     */
    public int extra = 0;

    public String advertId;
    /**
     * 请求标识
     */
    public String requestId;

    public static SplashAdLoader getInstance(){
        if(null==instance){
            instance =  new SplashAdLoader();
        }

        return instance;
    }

    /**
     * The SDK teardown runs only when the probed class can be loaded. Any exception there is
     * swallowed, so the fields below are still cleared.
     */
    public void release(){
        try {
            Class.forName("com.iflytek.voiceads.IFLYAdSDK");
            IflytekAdManager.getInstance().destroySplash();
        }catch (Exception e){}
        view = null;
        container = null;
        activity = null;
        instance = null;
    }
    public View view;
    /**
     * 设置额外的布局（仅广点通开屏广告使用）
     * @param view 布局
     * @return 当前实例
     */
    public SplashAdLoader setView(View view){
        this.view = view;
        return this;
    }

    /**
     * 加载开屏广告，请求广告序列成功后依次尝试各广告平台
     * @param advertId 广告Id
     */
    public void loadSplash(final Activity activity, final ViewGroup container, final String advertId, @NonNull final OSETListener listener){
        // index and isFull are reset here so a reused instance starts at the head of the new list
        // and can try the fallback again.
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.advertId = advertId;
        index = 0;
        isFull = false;
        // Creating the handler inside runOnUiThread ties it to the main Looper, so dispatch and
        // the ad calls run on the UI thread. Called from the UI thread, the block runs at once,
        // before the request is posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler = new Handler(){
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // With no listener there is nobody to report to, so the message is
                        // dropped.
                        if(null==listener)
                            return;
                        if(null==activity||activity.isDestroyed()||activity.isFinishing()){
                            listener.onError("S70070","activity已经被关闭");
                        } else {
                            // msg.what is not checked; any message continues dispatch from the
                            // current index.
                            dispatchAds(adList,index);
                        }
                    }
                };
            }
        });
        Logger.log("httpresponse","调用开屏广告:"+advertId);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", advertId);
        EventTracker.postRequest(activity, AppConfig.baseUrl + "/ad/sdk/sequence", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Errors from the HTTP callback are posted to the UI thread directly instead of
                // going through the handler.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S70001", "网络请求失败");
                    }
                });
                Logger.log("httpresponse","网络错误:"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    responseJson = response.body().string();
                    Logger.log("httpresponse",responseJson);
                    JSONObject jsonObject = new JSONObject(responseJson);
                    final int responseCodeS = jsonObject.optInt("code");
                    final String message = jsonObject.optString("message");
                    if(responseCodeS==1) {

                        // optJSONArray returns null for a missing or non-array data field, which
                        // the empty check below reports with the server's code, rather than as a
                        // parse failure.
                        adList = jsonObject.optJSONArray("data");
                        // Absent means 0, which disables the fallback attempt at the end of
                        // dispatchAds.
                        full_padding = jsonObject.optInt("full_padding");
                        requestId = jsonObject.optString("requestId");
                        EventTracker.trackEvent("http://track.adservice.example/track/event/request_all", activity, requestId, advertId, 0 , "");
                        if (null == adList||adList.length()==0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + responseCodeS, message);
                                }
                            });
                            return;
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + responseCodeS, message);
                                }
                            });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("S71000", "解析失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Set once the fallback ad has been tried, so a failure of that ad ends in S70002 instead of
     * looping back into the fallback.
     */
    public boolean isFull = false;

    /**
     * Expects a non-empty adList, which loadSplash checks before the first message.
     */
    public final void dispatchAds(JSONArray adList, int i){
        int tmpLength = adList.length();
        // ii % tmpLength maps passes beyond the end back to the start when extra is above 0.
        for (int ii=i;ii<tmpLength+extra;ii++){
            JSONObject jsonObject = adList.optJSONObject(ii%tmpLength);
            i = i+1;
            // i began equal to the loop start and grows by one each pass, so index ends up as ii +
            // 1. A failed ad then resumes at the next entry; with length 3 and extra 0, a failure
            // at entry 2 resumes at 3, the loop does not run, and the end-of-list handling
            // follows.
            index = i;
            String type = jsonObject.optString("advertisingAgency");
            String tmpAdKey = jsonObject.optString("key");
            String token = jsonObject.optString("token");
            switch (type) {
                case "guangdiantong":
                    // Each agency case needs a non-empty key and its enable flag in AdConfig.
                    // Otherwise the loop moves on without showing anything for that entry.
                    if (!TextUtils.isEmpty(tmpAdKey) && AdConfig.guangdiantongEnabled) {
                        showGuangdiantongAd(activity,tmpAdKey);
                        return;
                    }
                    break;
                case "kuaishou":
                    if (!TextUtils.isEmpty(tmpAdKey) && AdConfig.kuaishouEnabled) {
                        showKuaishouAd(tmpAdKey);
                        return;
                    }
                    break;
                case "xuefei":
                    if (!TextUtils.isEmpty(tmpAdKey) && AdConfig.xuefeiEnabled) {
                        showXuefeiAd(tmpAdKey);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(tmpAdKey) && AdConfig.chuanshanjiaEnabled) {
                        showAdWhenReady(activity, container, tmpAdKey);
                        return;
                    }
                    break;
                case "sigmob":
                    if (!TextUtils.isEmpty(tmpAdKey) && AdConfig.sigmobEnabled) {
                        showSigmobAd(tmpAdKey);
                        return;
                    }
                    break;
                case "opendsp":
                    if (!TextUtils.isEmpty(tmpAdKey) && AdConfig.openDspEnabled) {
                        showOpendspAd(tmpAdKey,"opendsp");
                        return;
                    }
                    break;
            }
        }
        // Runs only when the server set full_padding to 1 and the fallback has not yet been tried.
        // If it fails, errorListener calls dispatchAds with index past the end, the loop is empty,
        // and isFull sends control to S70002.
        if (full_padding == 1 && !isFull) {
            isFull = true;
            showOpendspAd("F64KKYN6KJ40XHWJ","fp");
            return;
        }
        // 所有广告均未展示
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    /**
     * 展示广点通开屏广告
     * @param activity
     */
    public final void showGuangdiantongAd(Activity activity, String advertId){
        // this.advertId is the placement id, while the parameter advertId is the entry's key; the
        // optional view from setView is passed along too.
        GdtAdManager.getInstance().showSplash(activity,this.advertId,requestId,container,view,advertId,listener,errorListener);
    }

    /**
     * 展示穿山甲开屏广告
     * @param advertId
     */
    public final void showAdWhenReady(final Activity activity, final ViewGroup container, final String advertId) {

        // A width of 0 means the container has not been laid out yet. Posting to the view delays
        // the load until its queue runs, after a pending layout pass.
        if (container.getWidth() == 0) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().loadSplashAd(activity, SplashAdLoader.this.advertId, requestId, advertId, container, listener, errorListener);
                }
            });
            return;
        }
        AdManager.getInstance().loadSplashAd(activity, this.advertId, requestId, advertId, container, listener, errorListener);
    }

    /**
     * 展示讯飞开屏广告
     * @param advertId
     */
    public final void showXuefeiAd(String advertId) {
        // As in the other show methods, this.advertId is the placement id and the parameter is the
        // entry's key.
        IflytekAdManager.getInstance().loadSplash(activity,this.advertId, requestId, advertId,container,listener,errorListener);
    }

    /**
     * 展示sigmob开屏广告
     * @param advertId
     */
    public final void showSigmobAd(String advertId) {
        SigmobAdManager.getInstance().loadSplashAd(activity,this.advertId, requestId, container, advertId, listener, errorListener);
    }

    /**
     * 展示ks开屏广告
     * @param advertId
     */
    public final void showKuaishouAd(String advertId) {
        KsAdManager.getInstance().loadSplashAd(activity,this.advertId,requestId,container, advertId, listener, errorListener);
    }

    /**
     * 展示opendsp开屏广告
     * @param token token
     */
    public final void showOpendspAd(String token,String type) {
        // The type string chooses the adapter's platform: opendsp for list entries and fp for the
        // end-of-list fallback.
        OpenDspAdapter.getInstance().setPlatform(type).showSplash(activity,this.advertId, requestId, container, token, listener, errorListener);
    }

}
