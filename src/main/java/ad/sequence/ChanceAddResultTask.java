/*
 * Parses the chance-add response on the main thread and turns it into exactly one listener call:
 * code 0 means success, and any other code passes the server message as the error.
 */
package ad.sequence;

import app.core.AdConfig;

import com.kc.openset.util.OSETCallBackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ChanceAddResultTask implements Runnable {

    public final ad.sequence.ChanceAddCallback callback;
    public final String res;

    public ChanceAddResultTask(ad.sequence.ChanceAddCallback callback, String res) {
        this.callback = callback;
        this.res = res;
    }

    @Override
    public void run() {
        try {
            JSONObject result = new JSONObject(res);
            int code = result.optInt("code");
            // optInt gives 0 when the field is missing, so a body of {} also counts as success.
            if (code == 0) {
                // The global callback listener, when set, is told before the caller's own
                // listener.
                OSETCallBackListener callBackListener = AdConfig.callBackListener;
                if (callBackListener != null) {
                    callBackListener.onSucess();
                }
                callback.listener.addSuccess();
            } else {
                callback.listener.addError(result.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON still ends in an error callback, so the caller is never left waiting.
            callback.listener.addError("解析失败");
        }
    }
}
