/*
 * Loads a video-content component after asking the sequence endpoint which sources to try. Three
 * entry methods set loadMode and a listener, then call loadVideoContent. That method records an
 * open event and posts the request, and its callback stores adList, responseCode and message and
 * messages the handler. Message 1 runs dispatchAds, which looks up a per-agency app key and opens
 * the first usable entry in the way chosen by loadMode. Mode 2 reports errors to videoListener and
 * any other mode to fallbackListener.
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.AdConfig;
import core.EventTracker;
import app.ads.KsAdManager;
import util.DeviceUtil;
import util.Logger;

import com.kc.openset.TestContentAllianceActivity;
import com.kc.openset.listener.OSETVideoContentFragmentListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoContentLoader {

    public static VideoContentLoader instance;

    public static VideoContentLoader getInstance(){
        if(null==instance){
            instance = new VideoContentLoader();
        }
        return instance;
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that first
     * builds the shared instance. A closed or released activity becomes S70070 before either
     * message is handled.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(activity==null || activity.isDestroyed() || activity.isFinishing()) {
                // The listener is chosen by loadMode: mode 2 uses videoListener.onError, and modes
                // 0 and 1 use fallbackListener.onResult.
                if(loadMode!=2)
                    fallbackListener.onResult("S70070", "activity已经被关闭");
                else
                    videoListener.onError("S70070", "activity已经被关闭");
                return;
            }
            switch (msg.what){
                case 1:
                    dispatchAds(adList,index);
                    break;
                case 2:
                    if(loadMode!=2)
                        fallbackListener.onResult("S"+ responseCode,message);
                    else
                        videoListener.onError("S"+ responseCode,message);
                    break;
            }
        }
    };


    public JSONArray adList;

    public int responseCode;
    public String message;

    public int index=0;
    public int extra = 0;
    /**
     * 0 loads an inline entry element, 1 starts the test activity, and 2 loads a content page; it
     * is set only by the three entry methods.
     */
    public int loadMode = 0;
    public Activity activity;
    public int maxTime;
    public boolean verifyRequired;
    public String desc;
    /**
     * Like maxTime, verifyRequired and desc, this is only put into the test activity's extras in
     * mode 1.
     */
    public int rewardCount = 10;
    public FragmentCallback fallbackListener;
    public OSETVideoContentFragmentListener videoListener;

    /**
     * Clears the shared instance so the next getInstance builds a new loader with default
     * settings.
     */
    public void release(){
        activity = null;
        adList = null;
        instance = null;
    }

    public VideoContentLoader setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * 设置最长时间，传给联盟测试页面
     * @param maxTime 最长时间
     * @return 当前实例
     */
    public VideoContentLoader setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    public VideoContentLoader setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    public VideoContentLoader setVerifyRequired(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
        return this;
    }

    /**
     * Called directly, it keeps whatever loadMode and listeners the last entry method left. The
     * entry methods set them first so routing matches the caller.
     */
    public void loadVideoContent(final Activity activity,final String advertId) {
        this.activity = activity;
        index = 0;
        Logger.log("httpresponse","调用视频内容模块:"+advertId);
        Map<String, String> params = new HashMap<>();
        params.put("adSpotId", advertId);
        params.put("deviceId", DeviceUtil.getDeviceId(activity));
        // The open event is sent before the sequence request, with the placement id and device id,
        // whatever the request's outcome.
        EventTracker.trackContent(activity, "http://track.adservice.example/track/content/ks/open", params);
        Map<String, Object> sequenceParams = new HashMap<>();
        sequenceParams.put("appKey", AdConfig.appKey);
        sequenceParams.put("advertId", advertId);
        EventTracker.postRequest(activity, AppConfig.baseUrl + "/ad/sdk/sequence", sequenceParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseCode = 70001;
                message = "网络请求失败";
                handler.sendEmptyMessage(2);
                Logger.log("httpresponse","网络错误:"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseJson = response.body().string();
                    Logger.log("httpresponse",responseJson);
                    JSONObject jsonObject = new JSONObject(responseJson);
                    responseCode = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    if(responseCode==1) {
                        // A missing data field gives null here, and the check below reports it
                        // with the server's code and message.
                        adList = jsonObject.optJSONArray("data");

                        if (null == adList || adList.length()==0) {
                            handler.sendEmptyMessage(2);
                            return;
                        }
                        handler.sendEmptyMessage(1);
                    } else {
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
     * 拉起联盟测试版
     * @param activity
     * @param advertId 广告Id
     * @param fragmentCallback 回调
     */
    public void loadInAllianceActivity(final Activity activity, final String advertId, FragmentCallback fragmentCallback){
        // Mode 1 routes a usable entry to the test activity and any error to fragmentCallback.
        loadMode = 1;
        this.fallbackListener = fragmentCallback;
        loadVideoContent(activity, advertId);
    }

    /**
     * 加载视频内容页面
     * @param activity
     * @param advertId 广告Id
     * @param videoListener 回调
     */
    public void loadWithVideoListener(final Activity activity, final String advertId, OSETVideoContentFragmentListener videoListener){
        loadMode = 2;
        this.videoListener = videoListener;
        loadVideoContent(activity, advertId);
    }

    /**
     * 加载入口组件
     * @param activity Activity
     * @param advertId 广告Id
     * @param fragmentCallback 回调
     */
    public void loadInlineContent(final Activity activity, final String advertId, FragmentCallback fragmentCallback){
        loadMode = 0;
        this.fallbackListener = fragmentCallback;
        loadVideoContent(activity, advertId);
    }

    /**
     * Expects a non-empty adList, which loadVideoContent checks before sending message 1.
     */
    public final void dispatchAds(JSONArray adList, int i){
        int tmpLength = adList.length();
        // With extra above 0 the modulo wraps back to the start. index ends as one past the last
        // pass, since i grows by one each pass.
        for (int ii=i;ii<tmpLength+extra;ii++){
            JSONObject jsonObject = adList.optJSONObject(ii%tmpLength);
            i = i+1;
            index = i;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            String token = jsonObject.optString("token");

            // 从设备配置中读取该广告平台的 appkey
            String appId= DeviceUtil.getConfigValue(activity,advertisingAgency+"_appkey");

            // Only one agency is handled. An entry counts only when its key is non-empty and an
            // app key is configured for that agency; other entries are skipped.
            switch (advertisingAgency) {

                case "kuaishou":
                    if (!TextUtils.isEmpty(key) && !appId.equals("")) {
                        openContentByMode(key, token);
                        return;
                    }
                    break;
            }
        }
        // 所有广告均未展示
        if (loadMode != 2)
            fallbackListener.onResult("S70002", "未能匹配到合适的入口组件");
        else
            videoListener.onError("S70002", "未能匹配到合适的入口组件");
    }

    public final void openContentByMode(String posId, String token) {
        // Modes outside 0 to 2 match no branch and do nothing.
        if (loadMode == 0) {
            KsAdManager.getInstance().loadEntryElement(activity, posId, "", fallbackListener);
        } else if (loadMode == 1) {
            // The callback cannot travel in the intent, so it is kept in a static AdConfig field.
            AdConfig.contentListener = fallbackListener;
            Intent intent = new Intent(activity, TestContentAllianceActivity.class);
            intent.putExtra("maxTime", maxTime);
            intent.putExtra("isVerify", verifyRequired);
            // The key must parse as a decimal long, or Long.valueOf throws NumberFormatException.
            intent.putExtra("posId", Long.valueOf(posId));
            intent.putExtra("desc", desc);
            intent.putExtra("rewardCount",rewardCount);
            activity.startActivity(intent);
        } else if (loadMode == 2) {
            // Only this mode hands videoListener to the content page; modes 0 and 1 use
            // fallbackListener.
            KsAdManager.getInstance().loadContentPage(activity, posId, "", videoListener);
        }
    }

}
