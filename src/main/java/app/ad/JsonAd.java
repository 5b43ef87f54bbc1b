/*
 * Ad backed by a JSON object: isReady parses the data when it is non-null, yet returns false in
 * every case.
 */
package app.ad;

import android.content.Context;

import org.json.JSONObject;

import base.BaseJsonAd;

public class JsonAd extends BaseJsonAd {


    private static final String TAG = "b";

    public JsonAd(Context context, JSONObject data) {
        super(context, data);
    }

    @Override
    public boolean isReady() {
        if (data != null) {
            parseData();
        }
        return false;
    }

    private void reset() {
    }

}
