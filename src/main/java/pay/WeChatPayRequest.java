package pay;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * A WeChat payment request: the open SDK's PayReq (appId, partnerId, prepayId, packageValue,
 * nonceStr, timeStamp, sign), handed to AlipayHelper.startWeChatPay.
 */
public class WeChatPayRequest extends PayReq {
}
