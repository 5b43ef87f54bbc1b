package app.api;

import com.telnezo.mall.http.Msg;

import org.json.JSONObject;

/**
 * The wire form of HttpRequest's calls: a Msg travels as its JSON text, and the answer is the
 * JSON object the server sends ({"code", "message", "datas"}), taken as it is.
 */
public class MsgCodec {

    public static String encode(Msg msg) {
        return msg.toJsonString();
    }

    public static JSONObject decode(JSONObject json) {
        return json;
    }
}
