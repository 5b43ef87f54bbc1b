package com.telnezo.mall.http;

import org.json.JSONObject;

/** The answer of HttpRequest.requestJsonObject. */
public interface LogicBaseJSONObjectListener {
    /** The decoded answer, when its code is 1. */
    void onSuccess(JSONObject result);

    /** The request or the reading of its answer failed. */
    void onFailure(Throwable e, String msg);

    void onLoading(long total, long current, boolean isUploading);

    /** The server answered with another code; msg is its message. */
    void resSuccessFailure(String msg);
}
