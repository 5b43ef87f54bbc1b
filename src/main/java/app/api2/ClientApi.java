/*
 * Wraps the client endpoints for accept records, acceptors and integral accounts as static calls
 * that share no state. Each method builds a new RequestParams and adds only the values its
 * arguments call for. It then hands a path to the ApiClient singleton and returns the Cancelable,
 * so a caller can abort the request while its HttpCallback has not yet fired. Read-style queries
 * go through getAdvt and actions go through postJson, and every call passes false as the third
 * argument.
 */
package app.api2;

import android.text.TextUtils;

import com.rentavan.integral.beans.AcceptApplyBean;

import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import app.http.ApiClient;
import app.http.HttpCallback;

import util.JsonUtils;

/**
 * 客戶端API
 */
public class ClientApi {
    /**
     * The record id is carried in the path rather than as a parameter, so the params stay empty.
     * For example, id 42 posts to the path ending in cancel/42.
     */
    public static Callback.Cancelable cancelRecordDetail(long id, HttpCallback callback) {
        RequestParams params = new RequestParams();

        return ApiClient.getInstance().postJson("/api/client/accept/record/detail/cancel/" + id, params, false, callback);
    }

    public static Callback.Cancelable getRecordDetail(long detailId, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Zero or a negative id leaves detailId out entirely, so the request still goes out but
        // without any detail filter.
        if (detailId > 0) {
            params.addBodyParameter("detailId", detailId);
        }

        return ApiClient.getInstance().getAdvt("/api/client/accept/record/detail", params, false, callback);
    }

    public static Callback.Cancelable getRecordList(int recordState, int page, int size, HttpCallback callback) {
        RequestParams params = new RequestParams();


        // Only the listed states -2, -1, 0, 1, 2, 3 and 100 add a state parameter, each one
        // echoing its own value. Any other value, such as 5, sends only page and limit, which
        // leaves the query unfiltered by state.
        switch (recordState) {
            case -2:
                params.addBodyParameter("state", -2);
                break;

            case -1:
                params.addBodyParameter("state", -1);
                break;

            case 0:
                params.addBodyParameter("state", 0);
                break;

            case 1:
                params.addBodyParameter("state", 1);
                break;

            case 2:
                params.addBodyParameter("state", 2);
                break;

            case 3:
                params.addBodyParameter("state", 3);
                break;

            case 100:
                params.addBodyParameter("state", 100);
                break;
        }

        // The page size is sent under the name limit, and both values are passed on as given with
        // no range check.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", size);

        return ApiClient.getInstance().getAdvt("/api/client/accept/record", params, false, callback);
    }

    /**
     * Takes no arguments and sends an empty parameter set.
     */
    public static Callback.Cancelable getAcceptMessages(HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getAdvt("/api/client/acceptor/accept_msg", params, false, callback);
    }

    public static Callback.Cancelable searchAcceptors(String keyWord, int page, int size, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // TextUtils.isEmpty covers both null and "", so a blank search omits keyword and lists
        // acceptors by paging alone.
        if (!TextUtils.isEmpty(keyWord)) {
            params.addBodyParameter("keyword", keyWord);
        }

        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", size);

        return ApiClient.getInstance().getAdvt("/api/client/accept/acceptor/list", params, false, callback);
    }

    public static Callback.Cancelable getConvertList(int state, int page, int size, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Only 1, 0 and -1 add a state filter. Any other value, for example 2, drops state and
        // sends only page and limit.
        switch (state) {
            case 1:
                params.addBodyParameter("state", 1);
                break;

            case 0:
                params.addBodyParameter("state", 0);
                break;

            case -1:
                params.addBodyParameter("state", -1);
                break;
        }

        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", size);

        return ApiClient.getInstance().getAdvt("/api/client/integral/convert", params, false, callback);
    }

    public static Callback.Cancelable getBourseStockPosition(HttpCallback callback) {
        RequestParams params = new RequestParams();

        return ApiClient.getInstance().getAdvt("/api/client/integral/bourse/stockposition", params, false, callback);
    }

    public static Callback.Cancelable getIntegralHome(HttpCallback callback) {
        RequestParams params = new RequestParams();

        return ApiClient.getInstance().getAdvt("/api/client/integral/home", params, false, callback);
    }

    public static Callback.Cancelable getIntegralDetail(int source, int page, int size, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Only sources 1 and 2 are sent. Any other value omits source, so the detail list is
        // requested without that filter.
        switch (source) {
            case 1:
                params.addBodyParameter("source", 1);
                break;

            case 2:
                params.addBodyParameter("source", 2);
                break;
        }

        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", size);

        return ApiClient.getInstance().getAdvt("/api/client/integral/detail", params, false, callback);
    }

    public static Callback.Cancelable getBourseConvertList(int state, int page, int size, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Uses the same state filtering as getConvertList, but against the bourse convert path.
        switch (state) {
            case 1:
                params.addBodyParameter("state", 1);
                break;

            case 0:
                params.addBodyParameter("state", 0);
                break;

            case -1:
                params.addBodyParameter("state", -1);
                break;
        }

        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", size);

        return ApiClient.getInstance().getAdvt("/api/client/integral/bourse/convert", params, false, callback);
    }

    public static Callback.Cancelable getMyTeam(long userId, int page, int size, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The user id is sent under the name uid, next to the paging values.
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", size);
        return ApiClient.getInstance().getAdvt("/api/client/integral/my/team", params, false, callback);
    }

    public static Callback.Cancelable getAcceptAsset(HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getAdvt("/api/client/accept/asset", params, false, callback);
    }

    public static Callback.Cancelable getMyIntegral(HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getAdvt("/api/client/integral/my", params, false, callback);
    }

    public static Callback.Cancelable updateAcceptor(long acceptorId, int state, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Both the acceptor id and the new state go into the path, and the request uses getAdvt
        // rather than postJson. For example, acceptorId 7 and state 1 give a path ending in
        // accept_acceptor/7/1.
        return ApiClient.getInstance().getAdvt("/api/client/acceptor/accept_acceptor/" + acceptorId + "/" + state, params, false, callback);
    }

    /**
     * 添加受理记录详情
     */
    public static Callback.Cancelable addRecordDetail(AcceptApplyBean bean, HttpCallback callback) {
        // The whole bean is serialized to JSON and set as the raw body content, instead of being
        // added as separate body parameters.
        RequestParams params = new RequestParams();
        String json = JsonUtils.toJson(bean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postJson("/api/client/accept/record/detail/add", params, false, callback);
    }

    public static Callback.Cancelable uploadPayment(long acceptRecord, String[] finalUrls, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The full URL array is passed as a single value for fkImage, while the record id goes
        // into the path.
        params.addBodyParameter("fkImage", finalUrls);

        return ApiClient.getInstance().postJson("/api/client/acceptor/accept_payment/" + acceptRecord, params, false, callback);
    }

    public static Callback.Cancelable convertTaskIntegral(String signatureStr, int inviteId, BigDecimal integral, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The parameter names differ from the argument names: inviteId is sent as source and
        // signatureStr as randomStr.
        params.addBodyParameter("source", inviteId);
        params.addBodyParameter("randomStr", signatureStr);
        params.addBodyParameter("integral", integral);

        return ApiClient.getInstance().postJson("/api/client/integral/task/convert", params, false, callback);
    }

    public static Callback.Cancelable lockBourse(int day, int isRenewal, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The day count is sent as "lockPosition".
        params.addBodyParameter("lockPosition", day);
        // isRenewal is an int flag that is forwarded unchanged next to the day count.
        params.addBodyParameter("isRenewal", isRenewal);

        return ApiClient.getInstance().postJson("/api/client/integral/bourse/lock/button", params, false, callback);
    }

    public static Callback.Cancelable renewBourse(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Takes no arguments and posts an empty parameter set to the renewal path.
        return ApiClient.getInstance().postJson("/api/client/integral/bourse/renewal/button", params, false, callback);
    }
}
