/*
 * Wraps five endpoints: each method puts its arguments into a fresh AppRequestParams and sends
 * them through HttpHeaderProvider.getHeaders().request with the expected data type, handing the
 * untyped DataCallback straight through. Nothing is checked or cached here; results and errors
 * arrive only through the callback.
 */
package repository;

import com.shop.kt.bean.GoodsAuthBean;

import api.ApiConfig;
import app.kt.util.HttpHeaderProvider;
import kt.base.DataCallback;
import kt.http.Params;
import kt.image.AppRequestParams;

/**
 * 商品授权、转链与提现相关的接口
 */
public class AuthRepository {

    /**
     * 平台授权（如拼多多备案），结果为 GoodsAuthBean
     */
    public void fetchGoodsAuth(String type, DataCallback callback) {
        Params params = new AppRequestParams();
        params.put("type", type);
        // GoodsAuthBean is named explicitly here rather than taken from the raw callback.
        HttpHeaderProvider.getHeaders().request(GoodsAuthBean.class, ApiConfig.threePartyAuthUrl, params, callback);
    }

    /**
     * 商品转链：口令、链接与海报内容，结果为 GoodsAuthBean
     */
    public void requestAuth(String goodsId, String type, DataCallback callback) {
        Params params = new AppRequestParams();
        // The goods id is sent under the key conversionLinkId.
        params.put("conversionLinkId", goodsId);
        params.put("type", type);
        HttpHeaderProvider.getHeaders().request(GoodsAuthBean.class, ApiConfig.singlePromotionUrl, params, callback);
    }

    /**
     * 带身份证照片签约绑定支付宝
     */
    public void bindAliId(String aliId, String idCard, String idCardBack, String idCardFront, String realName, String token, DataCallback callback) {
        Params params = new AppRequestParams();
        params.put("aliId", aliId);
        params.put("idCard", idCard);
        params.put("idCardBack", idCardBack);
        params.put("idCardFront", idCardFront);
        params.put("realName", realName);
        params.put("token", token);
        // The result is requested as a plain String.
        HttpHeaderProvider.getHeaders().request(String.class, ApiConfig.signContractUrl, params, callback);
    }

    /**
     * 提现
     *
     * @param amount 金额，分
     */
    public void withdraw(int amount, DataCallback callback) {
        Params params = new AppRequestParams();
        params.put("amount", amount);
        HttpHeaderProvider.getHeaders().request(String.class, ApiConfig.withdrawUrl, params, callback);
    }

    /**
     * 同意协议后续签
     */
    public void renewal(DataCallback callback) {
        // No fields are added beyond a fresh AppRequestParams.
        HttpHeaderProvider.getHeaders().request(String.class, ApiConfig.renewalUrl, new AppRequestParams(), callback);
    }
}
