package app.api;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import app.http.ApiClient;
import app.http.HttpCallback;

/**
 * The exchange's calls (rebate and integral accounts, their records, transfers and exchanges),
 * under /api/client/exchange/. Lists are fetched with page and limit; an operation that moves
 * value carries, as "randomStr", the ticket the transaction password check answered.
 */
public class ExchangeApi {
    private static final String PATH = "/api/client/exchange";

    /** A page of a list; key and value, when key is not null, select which records. */
    private static Callback.Cancelable list(String path, String key, Object value, int page, int size, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", size);
        if (key != null) {
            params.addBodyParameter(key, value);
        }
        return ApiClient.getInstance().getAdvt(PATH + path, params, false, callback);
    }

    /** The signed-in user's exchange account: uid, whether it is bound and has a password. */
    public static Callback.Cancelable getPersonalInfo(HttpCallback callback) {
        return ApiClient.getInstance().getAdvt(PATH + "/personal/info", new RequestParams(), false, callback);
    }

    /** The consumption records. */
    public static Callback.Cancelable getRecordList(int page, int size, HttpCallback callback) {
        return list("/record/list", null, null, page, size, callback);
    }

    /** The records of one type: 1 the rebate B exchanges, 2 the rebate A transfers to others. */
    public static Callback.Cancelable getRecordList(int type, int page, int size, HttpCallback callback) {
        return list("/record/list", "type", type, page, size, callback);
    }

    public static Callback.Cancelable getExchangeRecordList(int type, int page, int size, HttpCallback callback) {
        return list("/exchange/list", "type", type, page, size, callback);
    }

    public static Callback.Cancelable getShuZhiRecordList(int type, int page, int size, HttpCallback callback) {
        return list("/shuzhi/list", "type", type, page, size, callback);
    }

    public static Callback.Cancelable getConvertRecords(int status, int page, int size, HttpCallback callback) {
        return list("/convert/list", "status", status, page, size, callback);
    }

    /** The team of the user uid. */
    public static Callback.Cancelable getTeamList(long uid, int page, int size, HttpCallback callback) {
        return list("/team/list", "uid", uid, page, size, callback);
    }

    private static Callback.Cancelable operate(String path, RequestParams params, String randomStr, HttpCallback callback) {
        params.addBodyParameter("randomStr", randomStr);
        return ApiClient.getInstance().postJson(PATH + path, params, false, callback);
    }

    private static RequestParams value(double value) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("value", value);
        return params;
    }

    /** Asks to exchange value of A integral for rebate A. */
    public static Callback.Cancelable applyExchange(double value, String randomStr, HttpCallback callback) {
        return operate("/apply", value(value), randomStr, callback);
    }

    public static Callback.Cancelable exchangeToBIntegral(double value, String randomStr, HttpCallback callback) {
        return operate("/rebate_b/to_integral", value(value), randomStr, callback);
    }

    public static Callback.Cancelable exchangeRebateAToAIntegral(double value, String randomStr, HttpCallback callback) {
        return operate("/rebate_a/to_integral", value(value), randomStr, callback);
    }

    /** Gives value of rebate A to the user oppositeId. */
    public static Callback.Cancelable transferRebateA(long oppositeId, double value, String randomStr, HttpCallback callback) {
        RequestParams params = value(value);
        params.addBodyParameter("oppositeId", oppositeId);
        return operate("/rebate_a/transfer", params, randomStr, callback);
    }

    private static RequestParams person(String realName, String phone, String idCard) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("realName", realName);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("idCard", idCard);
        return params;
    }

    public static Callback.Cancelable bindAccount(String realName, String phone, String idCard, HttpCallback callback) {
        return ApiClient.getInstance().postJson(PATH + "/account/bind", person(realName, phone, idCard), false, callback);
    }

    public static Callback.Cancelable unbindAccount(String realName, String phone, String idCard, String randomStr, HttpCallback callback) {
        return operate("/account/unbind", person(realName, phone, idCard), randomStr, callback);
    }
}
