package com.telnezo.mall.http;

import org.json.JSONArray;

/** The answer of HttpRequest.requestJsonArray. */
public interface LogicBaseJSONArrayListener {
    /** The answer's "datas", when its code is 1. */
    void onSuccess(JSONArray result);

    /** The request or the reading of its answer failed. */
    void onFailure(Throwable e, String msg);

    /** The server answered with another code; msg is its message. */
    void resSuccessFailure(String msg);
}
