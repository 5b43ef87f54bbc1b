package event;

import com.telnezo.common.beans.PayOrderBean;

/**
 * A payment outcome posted on the event bus: type is "nativeAlipayPaySuccess",
 * "nativeAlipayPayFailed", "nativeWeiXinPaySuccess" or "nativeWeiXinPayFailed", payOrder the order it
 * is for (null when the payer did not say).
 */
public class EventMessage {

    public String type;
    public PayOrderBean payOrder;

    public EventMessage(String type) {
        this.type = type;
    }

    public EventMessage(String type, PayOrderBean payOrder) {
        this.type = type;
        this.payOrder = payOrder;
    }
}
