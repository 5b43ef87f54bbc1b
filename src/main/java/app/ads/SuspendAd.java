/*
 * Loads and shows a floating image ad fetched from the app's own server. loadAd stores its
 * arguments in fields, reports a request event and posts the slot id to the server. The HTTP
 * callback parses the reply into fields and sends message 1 to handler on success or 2 on failure.
 * The handler gives up with an error if the activity is gone. Otherwise it reports the failure to
 * the error listener, or reports success, calls renderAd and notifies the listener. renderAd adds
 * an ImageView sized like the container, reports an impression once it is visible, loads the image
 * with Glide and opens the link on click.
 */
package app.ads;

import config.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kc.openset.activity.OSETWebViewActivity;
import com.kc.openset.listener.OSETSuspendListener;
import com.kc.openset.sdk.SDKErrorListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AdConfig;
import core.EventTracker;

//悬浮广告
public class SuspendAd {
    /**
     * This label is passed to every EventTracker call in this class; the server request sends
     * AdConfig.appKey instead.
     */
    public String appKey = "hdxf";
    public Activity activity;
    public ViewGroup container;
    /**
     * Written by the HTTP callback and read later by handler and renderAd. code is the server's
     * code, or 70001 after a network failure, or 71000 after a parse failure.
     */
    public int code;
    public String message;
    public String appId,trackId,imageUrl,linkUrl;
    public OSETSuspendListener listener;
    public SDKErrorListener errorListener;

    /**
     * slotId goes to the server as advertId, while trackId, not slotId, is the id used in every
     * tracking event.
     */
    public void loadAd(Activity activity, ViewGroup container, String appId, String slotId, String trackId,OSETSuspendListener listener,SDKErrorListener errorListener){
        this.activity=activity;
        this.container=container;
        this.appId=appId;
        this.trackId=trackId;
        this.listener=listener;
        this.errorListener=errorListener;

        util.Logger.info("httpresponse","调用悬浮广告-内:"+slotId);
        //请求广告数据
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.appKey);
        map.put("advertId", slotId);
        EventTracker.trackEvent("http://track.service.example/track/event/request", activity, trackId, appId, 7, appKey);
        // The callback only fills fields and signals handler; view changes and listener calls are
        // left to handler.
        EventTracker.postRequest(activity, AppConfig.baseUrl + "/ad/link/direct", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                code = 70001;
                message = "网络请求失败";
                handler.sendEmptyMessage(2);
                util.Logger.info("httpresponse-内", "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as one string; a body that is not valid JSON lands in the
                // JSONException branch with code 71000.
                String responseStr = response.body().string();
                util.Logger.info("httpresponse-内", responseStr);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseStr);
                    // optInt gives 0 when "code" is missing, so such a reply takes the failure
                    // path.
                    code = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    // Only code 1 counts as success. For example,
                    // {"code":1,"adm":"a.png","link":"b.html"} stores a.png in imageUrl and b.html
                    // in linkUrl and sends 1, while {"code":0} sends 2.
                    if (code == 1) {
                        imageUrl = jsonObject.optString("adm");
                        linkUrl = jsonObject.optString("link");
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = 71000;
                    message = "解析失败";
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * The no-argument Handler is created during construction, so it handles messages on the looper
     * of the thread that constructs SuspendAd.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked before both cases. A missing, finishing or destroyed activity gets
            // listener.onError with code S70070 instead of tracking, rendering or errorListener.
            if (activity==null || activity.isFinishing() ||activity.isDestroyed()){
                listener.onError("S70070","activity已经被关闭");
                return;
            }

            switch (msg.what){
                case 2:
                    // Sends the stored code as text, e.g. "70001" after a network failure.
                    EventTracker.trackError("http://track.service.example/error/log",activity,trackId,appId,7,appKey,code+"");
                    errorListener.onerror();
                    break;

                case 1:
                    EventTracker.trackEvent("http://track.service.example/track/event/request_success",activity,trackId,appId,7,appKey);
                    // renderAd runs before loadSuccess, so the image view is already in the
                    // container when the listener hears of success.
                    renderAd();
                    listener.loadSuccess();
                    break;
            }
        }
    };

    /**
     * Each call adds a new ImageView to the container; none is removed here.
     */
    public final void renderAd() {
        ImageView imageView=new ImageView(container.getContext());
        container.addView(imageView);
        // Copies the container's layout width and height values, including MATCH_PARENT or
        // WRAP_CONTENT constants, not its measured size. The image view has layout params here
        // because addView supplies defaults.
        imageView.getLayoutParams().width=container.getLayoutParams().width;
        imageView.getLayoutParams().height=container.getLayoutParams().height;

        // Checks visibility on each global layout pass and removes itself after the first visible
        // one, so the impression is reported at most once per view.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imageView.getLocalVisibleRect(new Rect())) {
                    //判断控件是否显示，显示则执行展示事件上报
                    EventTracker.trackEvent("http://track.service.example/track/event/imp",activity,trackId,appId,7,appKey);
                    //销毁当前观察者
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Glide loads imageUrl into the view using the container's context.
        Glide.with(container.getContext()).load(imageUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("http://track.service.example/track/event/click",activity,trackId,appId,7,appKey);

                // Opens linkUrl in the SDK's web activity, started from the stored activity.
                Intent intent=new Intent(activity, OSETWebViewActivity.class);
                intent.putExtra("url", linkUrl);
                activity.startActivity(intent);
            }
        });
    }
}
