/*
 * Builds report requests and posts them to ApiConfig.uploadUrl. trackEvent wraps a named event as
 * code EVENT_NAMED, with the name under data and an optional ext; track sends any code and content
 * map. Both go through send, which adds app, device, OS and SDK details and one timestamped item,
 * and ignores the reply.
 */
package statistics;

import android.os.Build;
import android.text.TextUtils;

import com.shop.kt.KTSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import api.ApiConfig;
import app.kt.util.HttpHeaderProvider;
import app.model.ApiResponse;
import app.model.ReportItem;
import app.model.ReportRequest;
import kt.base.DataCallback;
import kt.http.Params;

/**
 * 埋点上报：事件以 ReportRequest 发到上报接口，数据上报开关关闭时只上报用户信息
 */
public class PosterRepository {
    /** 具名事件的事件号 */
    public static final int EVENT_NAMED = 20002;

    /**
     * 上报具名事件
     *
     * @param event 事件名
     * @param ext   附加信息，可为null
     */
    public void trackEvent(String event, String ext) {
        // With reporting off, only the setUserInfo event still goes out.
        if (!KTSDK.getInstance().isReportEnabled() && !TextUtils.equals(event, "setUserInfo")) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", event);
        // ext is left out when null or empty.
        if (!TextUtils.isEmpty(ext)) {
            map.put("ext", ext);
        }
        send(EVENT_NAMED, map);
    }

    /**
     * 上报事件号与内容
     */
    public void track(int cid, Map<String, Object> content) {
        // Unlike trackEvent, nothing here gets past a disabled report switch.
        if (KTSDK.getInstance().isReportEnabled()) {
            send(cid, content);
        }
    }

    private void send(int cid, Map<String, Object> content) {
        // Without an upload URL nothing is built or sent.
        if (TextUtils.isEmpty(ApiConfig.uploadUrl)) {
            return;
        }
        KTSDK sdk = KTSDK.getInstance();
        ReportRequest request = new ReportRequest();
        request.setAppid(sdk.getAppId());
        request.setAppver(sdk.getAppInfo());
        request.setDid(sdk.getDeviceId());
        request.setOstype("android");
        request.setOsver(Build.VERSION.RELEASE);
        request.setSdkver(sdk.getVersion());
        // Each request carries a single item: the code, the content, the current time in
        // milliseconds and the user token.
        request.setDatas(Collections.singletonList(new ReportItem(cid, content, System.currentTimeMillis(), sdk.getUserToken())));
        Params params = new Params();
        params.put("report", request);
        // No data type is given and the reply is dropped: onSuccess does nothing and
        // interceptError returns false.
        HttpHeaderProvider.getHeaders().request(null, ApiConfig.uploadUrl, params, new DataCallback<Object>(null) {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public boolean interceptError(ApiResponse<Object> response) {
                return false;
            }
        });
    }
}
