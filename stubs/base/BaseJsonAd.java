// Stand-in for the com.zj.zjsdk mediation SDK's ad made from a JSON answer: it keeps the answer for parseData.
package base;

import android.content.Context;

import org.json.JSONObject;

public class BaseJsonAd {
    public Context context;
    public JSONObject data;

    public BaseJsonAd(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    public boolean isReady() {
        return data != null;
    }

    public void parseData() {
    }
}
