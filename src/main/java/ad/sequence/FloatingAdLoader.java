/*
 * Fetches an ordered list of floating-ad sources from the sequence endpoint and tries them one at
 * a time until one is shown. loadFloatingAd stores the activity, container, placement id and
 * listener in fields and posts the request. Its callback fills responseCode, message, adList and
 * requestId, then messages the handler. Message 1 runs dispatchAds from adIndex, and message 2
 * reports the stored code and message as an error. When a shown ad fails, errorListener sends
 * message 1 again, so dispatch resumes at the entry after the failed one.
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.core.AdConfig;
import core.EventTracker;
import app.ads.SuspendAd;
import util.Logger;

import com.kc.openset.listener.OSETSuspendListener;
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

public class FloatingAdLoader {

    public Activity activity;
    public OSETSuspendListener listener;
    public SuspendAd suspendAd;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this loader. A null, finishing or destroyed activity, including after release, turns any
     * message into error S70070 instead.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activity==null || activity.isFinishing() || activity.isDestroyed()) {
                listener.onError("S70070", "activity已经被关闭");
                return;
            }
            switch (msg.what){
                case 1:
                    dispatchAds(adList,adIndex);
                    break;
                case 2:
                    listener.onError("S"+ responseCode,message);
                    break;
            }
        }
    };
    /**
     * Handed to the shown ad; its failure sends message 1, so dispatchAds restarts at adIndex,
     * which is the entry after the one that failed.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    public JSONArray adList;
    /**
     * Position dispatchAds resumes from, always one past the last entry it examined.
     */
    public int adIndex;

    public String advertId;
    /**
     * 请求标识
     */
    public String requestId;
    public int responseCode;
    public String message;
    public ViewGroup container;

    /**
     * With the activity cleared, any later handler message ends in S70070 instead of dispatching.
     */
    public void release(){
        activity = null;
        adList = null;
    }

    /**
     * Resets adIndex to 0 so each load starts at the head of the new list; every outcome reaches
     * the listener through the handler, never straight from the HTTP callback.
     */
    public synchronized void loadFloatingAd(final Activity activity, final ViewGroup container, final String advertId, final OSETSuspendListener listener){
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        this.advertId = advertId;
        adIndex = 0;
        Logger.log("httpresponse","调用悬浮广告-外:"+advertId);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", advertId);
        EventTracker.postRequest(activity, AppConfig.baseUrl + "/ad/sdk/sequence", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The handler adds the S prefix, so a network failure reaches the listener as
                // S70001.
                responseCode = 70001;
                message = "网络请求失败";
                handler.sendEmptyMessage(2);
                Logger.log("httpresponse","网络错误-外:"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseJson = response.body().string();
                    Logger.log("httpresponse",responseJson);
                    JSONObject jsonObject = new JSONObject(responseJson);
                    responseCode = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    if(responseCode==1){
                        // getJSONArray throws when data is missing or not an array, which falls
                        // into the catch below and reports S71000 rather than the empty-list path.
                        adList = jsonObject.getJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        EventTracker.trackEvent("http://track.adservice.example/track/event/request_all", activity, requestId, advertId, 7 , "");
                        // A success code with no entries is still an error, carrying the server's
                        // code and message, for example S1.
                        if (null == adList || adList.length()==0) {
                            handler.sendEmptyMessage(2);
                            return;
                        }
                        handler.sendEmptyMessage(1);
                    }else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCode = 71000;
                    message = "解析失败";
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * The parameter is the entry's token, while this.advertId is the placement id given to
     * loadFloatingAd.
     */
    public final void showFloatingAd(String advertId) {
        suspendAd = new SuspendAd();
        suspendAd.loadAd(activity,container,this.advertId,advertId,requestId,listener,errorListener);
    }


    /**
     * Shows the first entry from index i whose agency is hdxf and whose key and token are both
     * non-empty. For [other, hdxf, hdxf] from 0: entry 0 is skipped and entry 1 is shown with
     * adIndex 2. If it fails, dispatch restarts at 2. If that fails too, it restarts at 3, the
     * loop is empty and S70002 is reported.
     */
    public final void dispatchAds(JSONArray adList, int i){
        if(null==adList){
            return;
        }
        int tmpLength = adList.length();
        for (int ii = i; ii < tmpLength; ii++){
            adIndex = ii+1;
            JSONObject jsonObject = adList.optJSONObject(ii);
            String adSeq = jsonObject.optString("advertisingAgency");
            String tmpAdKey = jsonObject.optString("key");
            String token = jsonObject.optString("token");
            switch (adSeq) {
                case "hdxf":
                    if(!TextUtils.isEmpty(tmpAdKey)&&!TextUtils.isEmpty(token)) {
                        showFloatingAd(token);
                        return;
                    }
                    break;
            }
        }
        // 所有广告均未展示
        listener.onError("S70002", "未能匹配到合适的广告");
    }


}
