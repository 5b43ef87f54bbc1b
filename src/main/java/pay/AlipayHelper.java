package pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.PayOrderBean;

import java.util.Map;

import event.EventBusHelper;
import event.EventMessage;

/**
 * Starts a payment with Alipay's or WeChat's SDK and posts its outcome as an EventMessage for the
 * order. Alipay answers in its result map ("9000" is paid); WeChat's answer comes back to
 * WXPayEntryActivity, so here only a request WeChat did not take is posted as failed.
 */
public class AlipayHelper {

    private static final AlipayHelper INSTANCE = new AlipayHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlipayHelper getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderInfo, PayOrderBean payOrder) {
        startAlipay(activity, orderInfo, payOrder);
    }

    /** Alipay's task blocks until the payer is done, so it runs off the main thread. */
    public void startAlipay(Context context, String orderInfo, PayOrderBean payOrder) {
        new Thread(() -> {
            Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
            boolean paid = "9000".equals(result.get("resultStatus"));
            post(paid ? "nativeAlipayPaySuccess" : "nativeAlipayPayFailed", payOrder);
        }).start();
    }

    public void startWeChatPay(WeChatPayRequest req, PayOrderBean payOrder) {
        IWXAPI api = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, req.appId);
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            post("nativeWeiXinPayFailed", payOrder);
        }
    }

    private void post(String type, PayOrderBean payOrder) {
        mainHandler.post(() -> EventBusHelper.getDefault().post(new EventMessage(type, payOrder)));
    }
}
