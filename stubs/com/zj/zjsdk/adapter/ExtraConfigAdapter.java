// Stand-in for the com.zj.zjsdk ad mediation SDK: an ad adapter that takes the extra settings of its placement.
package com.zj.zjsdk.adapter;

import org.json.JSONObject;

public interface ExtraConfigAdapter {
    void setExtraParams(JSONObject params);
}
