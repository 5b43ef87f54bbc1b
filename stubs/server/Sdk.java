package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import server.MallServer.Raw;

import static server.Store.rec;

/**
 * The embedded SDKs' servers. The ad networks are stand-ins, so the ad SDK's sequence call gets a
 * plain answer: every network of the data file, in its order, each with a numeric key made from
 * the asked position; the SDK tries them in turn. Its tracking events are counted.
 */
final class Sdk {
    private Sdk() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            String position = r.s("advertId").isEmpty() ? r.s("adSpotId") : r.s("advertId");
            if (position.isEmpty()) {
                return new Raw(rec("code", 0, "message", "缺少广告位id"));
            }
            List<JSONObject> sequence = new ArrayList<>();
            int n = 0;
            for (Object network : st.data.getJSONArray("ad_networks")) {
                String key = String.valueOf(Math.abs((long) position.hashCode()) * 10 + n++);
                sequence.add(rec("advertisingAgency", network, "key", key, "token", "guangdiantong".equals(network) ? "1" : key));
            }
            return new Raw(rec("code", 1, "message", "success", "requestId", UUID.randomUUID().toString(), "full_padding", 0, "data", sequence));
        }, "/ad/sdk/sequence");
        s.on(r -> {
            // The app's version service takes one Msg ({namespace, serviceName, methodName,
            // paraList}) as the text of the "json" field.
            JSONObject msg = com.alibaba.fastjson.JSON.parseObject(r.s("json"));
            if (msg == null || !"selectVersionProp".equals(msg.getString("methodName"))) {
                return new Raw(rec("code", 0, "message", "未知的服务方法"));
            }
            return new Raw(rec("code", 1, "message", "", "datas", List.of(st.data.getJSONObject("app_version"))));
        }, "/api/post");
        s.on(r -> {
            st.list("ad_events").add(rec("event", r.id, "requestId", r.s("requestId"), "advertId", r.s("advertId"), "time", Store.now()));
            return new Raw(rec("code", 1, "message", "success"));
        }, "/track/event/", "/track/content/");
    }
}
