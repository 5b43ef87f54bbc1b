/*
 * Builds the app's HTTP requests. Each static method turns its arguments into an xUtils
 * RequestParams, hands it to the ApiClient singleton and returns the Cancelable, while the result
 * arrives later on the callback passed in. Bodies come in three forms: form-style body parameters,
 * a JSON string from JsonUtils.toJson set with setBodyContent, and a multipart body for image
 * upload. The ApiClient entry point chosen in each method picks the route:
 * getWithAuth/postWithAuth, postJson, getAdvt, the secondary get/post pair, absolute-URL calls, or
 * requestWithAuth for DELETE. The class keeps no state of its own; apart from arguments it reads
 * only CommonAppContext, AppConfig values and the current time.
 */
package app.api;

import android.text.TextUtils;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.beans.AddCartPostBean;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.BankBean;
import com.telnezo.mall.beans.BuyAgainPostBean;
import com.telnezo.mall.beans.CreateOrderPostBean;
import com.telnezo.mall.beans.ProductPostBean;
import com.telnezo.mall.beans.SJRZPostBean;
import com.telnezo.mall.beans.SJRuZhuAndXXCodeBean;
import com.telnezo.mall.beans.ShipDetailBean;
import com.telnezo.mall.beans.XXCodePostBean;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;

import config.AppConfig;
import app.http.ApiClient;
import app.http.HttpCallback;
import app.util.TimeUtils;
import util.JsonUtils;

/**
 * Has no fields and only static methods, so calls never share state through this class. Each
 * method builds a fresh RequestParams, so two concurrent calls cannot see each other's parameters.
 * Cancelling the returned Cancelable is the only way a caller can stop a request once it has been
 * issued.
 */
public class MallApi {

    /**
     * 用戶登录
     * @param account
     * @param password
     * @param callback
     * @return
     */
    public static Callback.Cancelable login(String account, String password, HttpCallback callback) {
        // Account and password go as plain body fields through postWithAuth with the flag false.
        // Nothing from the response is read or stored here; keeping any login result is left to
        // the callback.
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", account);
        params.addBodyParameter("password", password);
        return ApiClient.getInstance().postWithAuth("/api/auth/login", params, false, callback);
    }

    /**
     * 商家列表(全部)
     * @param protype
     * @param categoryId
     * @param order
     * @param keyword
     * @param location
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getMerchantList(String protype, String categoryId, String order, String keyword,
                                                      String location,int page,int limit, HttpCallback callback) {
        // page and limit are always sent. Each text filter is added only when TextUtils.isEmpty is
        // false, so both null and "" drop the key instead of sending an empty value. For example,
        // protype "1" with every other filter "" sends page, limit and protype only. categoryId
        // travels under the key category_id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        if (!TextUtils.isEmpty(protype))
            params.addBodyParameter("protype", protype);
        if (!TextUtils.isEmpty(categoryId))
            params.addBodyParameter("category_id", categoryId);
        if (!TextUtils.isEmpty(order))
            params.addBodyParameter("order", order);
        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);
        if (!TextUtils.isEmpty(location))
            params.addBodyParameter("location", location);

        return ApiClient.getInstance().getWithAuth("/api/store/merchant/lst", params, false, callback);
    }

    /**
     * 商家列表(收藏)
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getMerchantRelations(int page, int limit, HttpCallback callback){
        // Only the paging pair is sent; the relation path itself selects the followed merchants,
        // so there are no filters to add on this side.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getWithAuth("/api/user/relation/merchant/lst", params, false, callback);
    }

    /**
     * 推广用户列表
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getSpreadList(int page, int limit, String keyword, String spreadGrade, HttpCallback callback) {
        // Unlike the merchant list, keyword and spreadGrade are added without an emptiness check,
        // so a null or "" value is still handed to addBodyParameter. spreadGrade is sent under the
        // key sort.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("sort", spreadGrade);

        return ApiClient.getInstance().getWithAuth("/api/user/spread_list2", params, false, callback);
    }

    /**
     *  间推用户列表
     * @param page
     * @param limit
     * @param keyword
     * @param spreadGrade
     * @param id
     * @param callback
     * @return
     */
    public static Callback.Cancelable getSpreadListDown(int page, int limit, String keyword, String spreadGrade, int id, HttpCallback callback) {
        // Sends the same four keys as getSpreadList, plus uid taken from id, and targets the _down
        // variant of the spread list path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("sort", spreadGrade);
        params.addBodyParameter("uid", id);

        return ApiClient.getInstance().getWithAuth("/api/user/spread_list2_down", params, false, callback);
    }

    /**
     * 商家详情
     * @param merchantId
     * @param callback
     * @return
     */
    public static Callback.Cancelable getMerchantDetail(int merchantId, HttpCallback callback) {
        // The merchant id is joined into the path, so the params object stays empty. There is no
        // range check here: an id of 0 still builds /api/store/merchant/detail/0 and issues it.
        RequestParams params = new RequestParams();

        return ApiClient.getInstance()
                .getWithAuth("/api/store/merchant/detail/" + merchantId, params, false, callback);
    }

    /**
     * 商品列表(商家id)
     * @param merchantId
     * @param page
     * @param limit
     * @param keyword
     * @param order
     * @param action
     * @param callback
     * @return
     */
    public static Callback.Cancelable getMerchantProductList(
            int merchantId, int page, int limit, String keyword, String order, String action
            , HttpCallback callback) {
        // The merchant id goes into the path, page and limit are always sent, and keyword, order
        // and action are sent only when non-empty. For example, merchantId 12 with order "price"
        // and the other texts empty requests /api/product/spu/merchant/12 with page, limit and
        // order.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);
        if (!TextUtils.isEmpty(order))
            params.addBodyParameter("order", order);
        if (!TextUtils.isEmpty(action))
            params.addBodyParameter("action", action);


        return ApiClient.getInstance()
                .getWithAuth("/api/product/spu/merchant/" + merchantId, params, false, callback);
    }

    /**
     * 商品列表（全部）
     * @param pid
     * @param categoryId
     * @param order
     * @param priceOn
     * @param priceOff
     * @param brandId
     * @param keyword
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getProductList(
            String pid, String categoryId, String order, String priceOn, String priceOff,
            String brandId, String keyword, int page, int limit, HttpCallback callback) {
        // Seven optional filters follow the same non-empty rule but some are renamed on the wire:
        // categoryId becomes cate_id, priceOn price_on, priceOff price_off and brandId brand_id.
        // The price bounds stay strings, so no numeric parsing and no check that the lower bound
        // is below the upper one happens here.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        if (!TextUtils.isEmpty(pid))
            params.addBodyParameter("pid", pid);
        if (!TextUtils.isEmpty(categoryId))
            params.addBodyParameter("cate_id", categoryId);
        if (!TextUtils.isEmpty(order))
            params.addBodyParameter("order", order);
        if (!TextUtils.isEmpty(priceOn))
            params.addBodyParameter("price_on", priceOn);
        if (!TextUtils.isEmpty(priceOff))
            params.addBodyParameter("price_off", priceOff);
        if (!TextUtils.isEmpty(brandId))
            params.addBodyParameter("brand_id", brandId);
        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);

        return ApiClient.getInstance().getWithAuth("/api/product/spu/lst", params, false, callback);
    }

    /**
     * 热搜关键字
     * @param callback
     * @return
     */
    public static Callback.Cancelable getHotKeywords(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Takes no arguments apart from the callback; the empty params object is still required by
        // getWithAuth.
        return ApiClient.getInstance()
                .getWithAuth("/api/common/hot_keyword", params, false, callback);
    }

    public static Callback.Cancelable getSpreadInfo(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Same empty-parameter pattern as the hot keyword request, aimed at the spread info path.
        return ApiClient.getInstance()
                .getWithAuth("/api/user/spread_info", params, false, callback);
    }

    /**
     * 获取瀑布流商品
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getProductBag(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging is stateless here: the caller passes the next page number itself, and nothing in
        // this class remembers which pages were already fetched.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance()
                .getWithAuth("/api/product/spu/bag", params, false, callback);
    }

    /**
     * 短信验证码
     * @param phone
     * @param type
     * @param callback
     * @return
     */
    public static Callback.Cancelable verifyAuth(String phone, String type, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // phone and type go through unchanged; no format check on the number is done before the
        // request.
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", type);
        return ApiClient.getInstance().postWithAuth("/api/auth/verify", params, false, callback);
    }

    public static Callback.Cancelable verifyAuth2(HttpCallback callback) {
        // The body is empty: unlike verifyAuth, neither a phone number nor a type is sent.
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().postWithAuth("/api/auth/verify2", params, false, callback);
    }

    /**
     * 找回密码
     * @param phone
     * @param password
     * @param confirmPassword
     * @param smsCode
     * @param callback
     * @return
     */
    public static Callback.Cancelable changePassword(String phone, String password, String confirmPassword, String smsCode, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Both password values are sent as given under pwd and confirm_pwd without comparing them
        // locally, together with the phone and the SMS code.
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", password);
        params.addBodyParameter("confirm_pwd", confirmPassword);
        params.addBodyParameter("sms_code", smsCode);
        return ApiClient.getInstance().postWithAuth("/api/user/change_pwd", params, false, callback);
    }

    /**
     * 短信验证码修改登录密码
     * @param password
     * @param confirmPassword
     * @param smsCode
     * @param callback
     * @return
     */
    public static Callback.Cancelable changeLoginPassword(String password, String confirmPassword, String smsCode, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same password and code fields as changePassword, without the phone, posted to an
        // /api/auth path instead of /api/user.
        params.addBodyParameter("pwd", password);
        params.addBodyParameter("confirm_pwd", confirmPassword);
        params.addBodyParameter("sms_code", smsCode);
        return ApiClient.getInstance().postWithAuth("/api/auth/change_pwd2", params, false, callback);
    }

    public static Callback.Cancelable getRechargeQuota(HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getWithAuth("/api/common/recharge_quota", params, false, callback);
    }

    /**
     * The argument order differs from every other method in the class: the callback comes first
     * and the SMS code second. The code is the only body field.
     */
    public static Callback.Cancelable releaseUser(HttpCallback callback, String smsCode) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sms_code", smsCode);
        return ApiClient.getInstance().postWithAuth("/api/releaseUser", params, false, callback);
    }

    /**
     * 用户登出
     * @param callback
     * @return
     */
    public static Callback.Cancelable logout(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Posts an empty body; clearing any local session data is not done in this method.
        return ApiClient.getInstance().postWithAuth("/api/logout", params, false, callback);
    }

    /**
     * 收藏商品列表
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getRelationProducts(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Plain page and limit paging on the followed-product list.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/user/relation/product/lst", params, false, callback);
    }

    /**
     * 推荐人列表
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getReferralList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        // Uses getAdvt rather than getWithAuth even though the path sits under /api/user; page and
        // limit are the only fields.
        return ApiClient.getInstance().getAdvt("/api/user/sel/referral", params, false, callback);
    }

    /**
     * 申请提现
     * @param bankAddress
     * @param bankCode
     * @param price
     * @param type
     * @param realName
     * @param useType
     * @param callback
     * @return
     */
    public static Callback.Cancelable createExtract(
            String bankAddress, String bankCode, String price, String type, String realName, String useType, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // All six values are strings sent verbatim under snake_case keys; for example, price
        // becomes extract_price and type becomes extract_type. No amount parsing or validation
        // happens here.
        params.addBodyParameter("bank_address",bankAddress);
        params.addBodyParameter("bank_code",bankCode);
        params.addBodyParameter("extract_price",price);
        params.addBodyParameter("extract_type",type);
        params.addBodyParameter("real_name",realName);
        params.addBodyParameter("use_type",useType);
        return ApiClient.getInstance().postWithAuth("/api/user/extract/create", params, false, callback);
    }

    /**
     * 移除关注
     * @param type
     * @param typeId
     * @param callback
     * @return
     */
    public static Callback.Cancelable deleteRelation(int type, int typeId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // deleteRelation and deleteRelationByType post to the same path with the same keys. They
        // differ only in whether type_id is an int or a String, which picks a different
        // addBodyParameter overload.
        params.addBodyParameter("type",type);
        params.addBodyParameter("type_id",typeId);
        return ApiClient.getInstance().postWithAuth("/api/user/relation/delete", params, false, callback);
    }


    public static Callback.Cancelable deleteRelationByType(int type, String typeId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type",type);
        params.addBodyParameter("type_id",typeId);
        return ApiClient.getInstance().postWithAuth("/api/user/relation/delete", params, false, callback);
    }

    /**
     * 添加关注
     * @param type
     * @param typeId
     * @param callback
     * @return
     */
    public static Callback.Cancelable createRelation(int type, String typeId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // type_id is a String here, like in deleteRelationByType, so an id kept as text can be
        // used for both creating and removing the relation.
        params.addBodyParameter("type",type);
        params.addBodyParameter("type_id",typeId);
        return ApiClient.getInstance().postWithAuth("/api/user/relation/create", params, false, callback);
    }

    /**
     * 软妹币记录
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getBrokerageList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Page and limit only; the path alone chooses the brokerage records.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/user/brokerage_list", params, false, callback);
    }

    /**
     * 账单记录
     * @param page
     * @param limit
     * @param detail
     * @param callback
     * @return
     */
    public static Callback.Cancelable getBillList(int page, int limit, String detail, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The parameter named detail is sent under the key type, so callers choose the bill
        // category through that string.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("type", detail);
        return ApiClient.getInstance().getWithAuth("/api/user/bill", params, false, callback);
    }

    /**
     * 积分记录
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getScanBillList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        // type is fixed to 0, so every call asks for the same category and the caller cannot
        // change it.
        params.addBodyParameter("type", 0);
        return ApiClient.getInstance().getWithAuth("/api/user/scanbill", params, false, callback);
    }

    /**
     * 软妹币兑换记录
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getBrokerageExchangeList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same paging shape as getBrokerageList, only the path differs.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/user/brokerage_duihuan_list", params, false, callback);
    }

    /**
     *   奖励金转兑换记录
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getBrokerageShuquanList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair only, on the shuquan list path.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/user/brokerage_shuquan_list", params, false, callback);
    }

    /**
     * 好友贡献记录
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getBrokerageContributionList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair only, on the gongxian list path.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/user/brokerage_gongxian_list", params, false, callback);
    }

    /**
     * 充值软妹币
     * @param price
     * @param callback
     * @return
     */
    public static Callback.Cancelable rechargeBrokerage(String price, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The amount is sent as a string under brokerage and is not parsed, so "10" and "10.00"
        // reach the server exactly as typed.
        params.addBodyParameter("brokerage", price);
        return ApiClient.getInstance().postWithAuth("/api/user/recharge/brokerage", params, false, callback);
    }

    /**
     * 轮播图
     * @param callback
     * @return
     */
    public static Callback.Cancelable getHotBanner(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty parameters on the hot banner path.
        return ApiClient.getInstance().getWithAuth("/api/common/hot_banner/hot", params, false, callback);
    }

    public static Callback.Cancelable getHomeBanner(HttpCallback callback) {
        // Builds exactly the same request as getHotBanner, with the same path and empty params, so
        // the two calls cannot be told apart on the wire.
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getWithAuth("/api/common/hot_banner/hot", params, false, callback);
    }

    /**
     * 用户信息
     * @param callback
     * @return
     */
    public static Callback.Cancelable getUserInfo(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // setIgnoreTokenInvalidate(true) is set on the callback before it is handed to ApiClient,
        // so the flag is already in place when the request starts. A null callback throws
        // NullPointerException here, unlike methods that only pass the callback on.
        callback.setIgnoreTokenInvalidate(true);
        return ApiClient.getInstance().getWithAuth("/api/user", params, false, callback);
    }

    /**
     * 添加到购物车
     * @param product_id
     * @param cart_num
     * @param product_attr_uniqu
     * @param cate_parid
     * @param is_new
     * @param product_type
     * @param callback
     * @return
     */
    public static Callback.Cancelable addToCart(
            String product_id, String cart_num, String product_attr_uniqu,
            int cate_parid, int is_new ,int product_type,
            HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Sends an AddCartPostBean as a JSON body instead of form fields. The argument
        // product_attr_uniqu fills the bean's product_attr_unique.
        AddCartPostBean postBean = new AddCartPostBean();
        postBean.setIs_new(is_new);
        // cart_num arrives as text and is converted with Integer.valueOf: "3" becomes 3, while
        // null, "" or "2.5" throw before any request is built.
        postBean.setCart_num(Integer.valueOf(cart_num));
        postBean.setCate_parid(cate_parid);
        postBean.setProduct_type(product_type);
        postBean.setProduct_attr_unique(product_attr_uniqu);
        postBean.setProduct_id(product_id);
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/user/cart/create", params, false, callback);
    }

    /**
     * 购物车列表
     * @param callback
     * @return
     */
    public static Callback.Cancelable getCartList(HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getWithAuth("/api/user/cart/lst", params, false, callback);
    }

    /**
     * 改变商品数量
     * @param cartId
     * @param cartNum
     * @param callback
     * @return
     */
    public static Callback.Cancelable changeCartNum(
            String cartId, int cartNum, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The cart id is joined into the path and only the new count goes in the body. The count
        // is not checked, so 0 or a negative number is sent as is.
        params.addBodyParameter("cart_num", cartNum);
        return ApiClient.getInstance().postWithAuth("/api/user/cart/change/"+cartId, params, false, callback);
    }

    /**
     * 再次购买
     * @param postBean
     * @param callback
     * @return
     */
    public static Callback.Cancelable buyAgain(
            BuyAgainPostBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The caller's bean is serialized whole and sent as the raw body; which fields appear
        // depends only on JsonUtils and the bean.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/user/cart/again", params, false, callback);
    }

    /**
     * 删除购物车
     * @param cartIds
     * @param callback
     * @return
     */
    public static Callback.Cancelable deleteCartItems(List<Integer> cartIds, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Copies the list into a primitive int array. Each element is auto-unboxed, so a null
        // entry throws NullPointerException, and a null list fails on size(). An empty list still
        // sends a request whose cart_id array is empty. For [3, 7] the map given to
        // JsonUtils.toJson is cart_id -> int[]{3, 7}.
        int[] carts = new int[cartIds.size()];
        for (int i = 0; i < cartIds.size(); i++) {
            carts[i] = cartIds.get(i);
        }
        Map<String, int[]> parms = new HashMap<>();
        parms.put("cart_id", carts);
        String json = JsonUtils.toJson(parms);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/user/cart/delete", params, false, callback);
    }

    public static Callback.Cancelable checkOrder(List<Integer> cartIds, int addressId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Here the ids become Strings, and the map is typed Map<String, Object> so that address_id
        // can sit beside the array. For ids [3, 7] and address 5 the map holds cart_id -> {"3",
        // "7"} and address_id -> 5, unlike deleteCartItems, which keeps ints.
        String[] carts = new String[cartIds.size()];
        for (int i = 0; i < cartIds.size(); i++) {
            carts[i] = String.valueOf(cartIds.get(i));
        }
        Map<String, Object> parms = new HashMap<>();
        parms.put("cart_id", carts);
        parms.put("address_id", addressId);
        String json = JsonUtils.toJson(parms);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/order/check", params, false, callback);
    }

    /**
     * 购物车数量
     * @param callback
     * @return
     */
    public static Callback.Cancelable getCartCount(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Sets the same ignore flag on the callback as getUserInfo before issuing the request,
        // with the same NullPointerException on a null callback.
        callback.setIgnoreTokenInvalidate(true);
        return ApiClient.getInstance().getWithAuth("/api/user/cart/count", params, false, callback);
    }

    /**
     * 浏览记录
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getHistoryList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair for the browsing history list.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/user/history", params, false, callback);
    }

    /**
     * 批量删除浏览记录
     * @param historyIds
     * @param callback
     * @return
     */
    public static Callback.Cancelable deleteHistoryItems(List<Integer> historyIds, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same int-array pattern as deleteCartItems but under the key ids. For [11, 12] the
        // serialized map holds ids -> int[]{11, 12}, and a null element throws on unboxing.
        int[] ids = new int[historyIds.size()];
        for (int i = 0; i < historyIds.size(); i++) {
            ids[i] = historyIds.get(i);
        }
        Map<String, int[]> parms = new HashMap<>();
        parms.put("ids", ids);
        String json = JsonUtils.toJson(parms);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/user/history/batch/delete", params, false, callback);
    }

    /**
     * 话费充值
     * @param mobile
     * @param province
     * @param city
     * @param payValue
     * @param faceValue
     * @param type
     * @param goodsId
     * @param callback
     * @return
     */
    public static Callback.Cancelable rechargePrepaid(
            String mobile, String province, String city, double payValue, int faceValue, int type,int goodsId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // payValue is a double and faceValue an int, each using its own addBodyParameter overload.
        // goodsId travels under the lowercase key goodsid.
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("payValue", payValue);
        params.addBodyParameter("faceValue", faceValue);
        params.addBodyParameter("type", type);
        params.addBodyParameter("goodsid", goodsId);
        // range is fixed to 1 on every call. The request then goes through postJson rather than
        // the postWithAuth used by most /api/ calls.
        params.addBodyParameter("range", 1);


        return ApiClient.getInstance().postJson("/api/client/prepaidRefill/recharge", params, false, callback);
    }

    /**
     * 话费充值下单
     * @param money
     * @param phone
     * @param correspondence
     * @param city
     * @param callback
     * @return
     */
    public static Callback.Cancelable createTelephoneFareOrder(
            String money, String phone, String correspondence, String city, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // money stays a string, and correspondence and city are passed through unchanged.
        params.addBodyParameter("money", money);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("correspondence", correspondence);
        params.addBodyParameter("city", city);
        // The uid is read from the shared CommonAppContext instance at call time rather than
        // passed in, so this call needs that context to be set up first.
        params.addBodyParameter("uid", CommonAppContext.sInstance.getUid());
        return ApiClient.getInstance().postWithAuth("/api/order/orderinsertTelephoneFareOrder", params, false, callback);
    }

    /**
     * 话费充值订单
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getTelephoneFareOrders(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair for the phone-fare order list.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/order/orderselectTelephoneFareOrder", params, false, callback);
    }

    /**
     * 用户订单
     * @param page
     * @param limit
     * @param status
     * @param callback
     * @return
     */
    public static Callback.Cancelable getOrderList(int page, int limit, int status, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        // status is always sent as an int, so there is no "no status" option; the caller must pick
        // a value.
        params.addBodyParameter("status", status);
        return ApiClient.getInstance().getWithAuth("/api/order/list", params, false, callback);
    }

    /**
     * 添加银行卡地址
     * @param postBean
     * @param callback
     * @return
     */
    public static Callback.Cancelable createBankAddress(BankBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Serializes a BankBean as JSON and posts it to the address2 path. createAddress uses the
        // same pattern with an AddressBean on the address path.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/user/address2/create", params, false, callback);
    }

    /**
     * 添加地址
     * @param postBean
     * @param callback
     * @return
     */
    public static Callback.Cancelable createAddress(AddressBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Whole AddressBean as JSON; no field is checked here.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/user/address/create", params, false, callback);
    }

    /**
     * 地址列表
     * @param callback
     * @return
     */
    public static Callback.Cancelable getAddressList(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The plain address list takes no paging, unlike the address2 list below.
        return ApiClient.getInstance().getWithAuth("/api/user/address/lst", params, false, callback);
    }

    /**
     * 银行卡地址列表
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getAddressV2List(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Only the address2 list sends page and limit.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/user/address2/lst", params, false, callback);
    }

    /**
     * 地址删除
     * @param addressId
     * @param callback
     * @return
     */
    public static Callback.Cancelable deleteAddress(int addressId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The address id goes only into the path, so the body is empty.
        return ApiClient.getInstance().postWithAuth("/api/user/address/delete/" + addressId, params, false, callback);
    }

    /**
     * 银行卡地址删除
     * @param addressId
     * @param callback
     * @return
     */
    public static Callback.Cancelable deleteBankAddress(int addressId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same shape as deleteAddress, but on the address2 path.
        return ApiClient.getInstance().postWithAuth("/api/user/address2/delete/" + addressId, params, false, callback);
    }

    /**
     * 地址修改
     * @param addressId
     * @param callback
     * @return
     */
    public static Callback.Cancelable updateAddress(int addressId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().postWithAuth("/api/user/address/update/" + addressId, params, false, callback);
    }

    public static Callback.Cancelable getCityList(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty parameters on the system city list path.
        return ApiClient.getInstance().getWithAuth("/api/system/city/lst", params, false, callback);
    }

    /**
     * 创建订单
     * @param carts
     * @param addressId
     * @param coupon
     * @param mark 留言
     * @param orderType
     * @param payType
     * @param callback
     * @return
     */
    public static Callback.Cancelable createOrder(
            String carts[], int addressId, int coupon
            , HashMap<String,String> mark,int orderType, String payType, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Fills a CreateOrderPostBean and sends it as JSON. coupon is stored through setDuihuan,
        // mark is the remark map passed in, and is_app is set to true on every order.
        CreateOrderPostBean postBean = new CreateOrderPostBean();
        postBean.setCart_id(carts);
        postBean.setAddress_id(addressId);
        postBean.setDuihuan(coupon);
        postBean.setMark(mark);
        postBean.setOrder_type(orderType);
        postBean.setPay_type(payType);
        postBean.setIs_app(true);

        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);

        // createOrder and createOrderWithCard post to this same create path, so the server tells
        // them apart only by the extra card fields.
        return ApiClient.getInstance().postWithAuth("/api/order/create", params, false, callback);
    }

    public static Callback.Cancelable createOrderWithCard(
            String carts[], int addressId, int coupon
            , HashMap<String,String> mark,int orderType, String payType, String cardNum, String chargeAccount, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Repeats createOrder's setter calls and then adds cardNum and chargeAccount. A field
        // added to one order builder needs adding to the other to keep the two bodies consistent.
        CreateOrderPostBean postBean = new CreateOrderPostBean();
        postBean.setCart_id(carts);
        postBean.setAddress_id(addressId);
        postBean.setDuihuan(coupon);
        postBean.setMark(mark);
        postBean.setOrder_type(orderType);
        postBean.setPay_type(payType);
        postBean.setIs_app(true);
        postBean.setCardNum(cardNum);  //卡相关信息
        postBean.setChargeAccount(chargeAccount); //充值账户

        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);

        return ApiClient.getInstance().postWithAuth("/api/order/create", params, false, callback);
    }

    /**
     * 订单核销
     * @param orderId
     * @param callback
     * @return
     */
    public static Callback.Cancelable takeOrder(String orderId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The order id is a String here and is joined into the path unchanged; the body stays
        // empty.
        return ApiClient.getInstance().postWithAuth("/api/order/take/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable cancelOrder(String orderId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same shape as takeOrder, but on the cancel path.
        return ApiClient.getInstance().postWithAuth("/api/order/cancel/" + orderId, params, false, callback);
    }

    /**
     *  订单支付
     * @param orderId
     * @param pay_type
     * @param callback
     * @return
     */
    public static Callback.Cancelable payOrder(int orderId, String pay_type, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The pay type goes under the key type and is_app under the boolean overload as true. The
        // order id is an int here, while takeOrder and cancelOrder take it as a String.
        params.addBodyParameter("type", pay_type);
        params.addBodyParameter("is_app", true);

        return ApiClient.getInstance().postWithAuth("/api/order/pay/" + orderId, params, false, callback);
    }

    /**
     *  订单支付(卡)
     * @param cardNum
     * @param orderId
     * @param pay_type
     * @param callback
     * @return
     */
    public static Callback.Cancelable payOrderByCard(String cardNum, int orderId, String pay_type, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Sends the same path and fields as payOrder plus cardNum, so on the wire only cardNum
        // tells the two apart.
        params.addBodyParameter("cardNum", cardNum);
        params.addBodyParameter("type", pay_type);
        params.addBodyParameter("is_app", true);
        return ApiClient.getInstance().postWithAuth("/api/order/pay/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable getOrderDetail(String orderId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The order id is a String joined into the detail path.
        return ApiClient.getInstance().getWithAuth("/api/order/detail/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable getOrderStatus(int orderId, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Takes an int id, unlike getOrderDetail; the params are empty.
        return ApiClient.getInstance().getWithAuth("/api/order/status/" + orderId, params, false, callback);
    }

    /**
     * 推广订单
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getStoreOrders( int page, int limit,  HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Paging through getAdvt on the rebate store order path.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getAdvt("/api/rebate/selectStoreOrder", params, false, callback);
    }

    /**
     * 提现申请列表
     * @param extractState 提现状态
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getStoreExtracts(int extractState,
                                                       int page,
                                                       int limit,
                                                       HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Only states 1, 2 and 3 add an extractState parameter, each sending the number it
        // matched; for example, 2 sends extractState=2. Any other value, such as 0, falls through
        // the switch, and the request carries no state filter at all.
        switch (extractState) {
            case 1:
                params.addBodyParameter("extractState", 1);
                break;
            case 2:
                params.addBodyParameter("extractState", 2);
                break;
            case 3:
                params.addBodyParameter("extractState", 3);
                break;
        }
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getAdvt("/api/rebate/selectStoreExtract", params, false, callback);
    }

    public static Callback.Cancelable createStoreExtract(String extractMoney,
                                                         String extractBankCard,
                                                         String extractBankName,
                                                         String extractBankAddress,
                                                         HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Four strings posted through postJson under camelCase keys, unlike createExtract, which
        // uses snake_case keys on an /api/user path.
        params.addBodyParameter("extractMoney", extractMoney);
        params.addBodyParameter("extractBankCard", extractBankCard);
        params.addBodyParameter("extractBankName", extractBankName);
        params.addBodyParameter("extractBankAddress", extractBankAddress);

        return ApiClient.getInstance().postJson("/api/rebate/insertStoreExtract", params, false, callback);
    }

    /**
     * 积分扫码操作
     * @param orderId 订单id
     * @param merId 商户id
     * @param callback
     * @return
     */
    public static Callback.Cancelable integralOperation(
            String orderId, String merId, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // orderId is sent as bourseId and merId as bourseAccount. integralOperationWithRandom
        // posts to the same path with randomStr added.
        params.addBodyParameter("bourseId", orderId);
        params.addBodyParameter("bourseAccount", merId);

        return ApiClient.getInstance().postJson("/api/client/integral/operation", params, false, callback);
    }

    public static Callback.Cancelable integralOperationWithRandom(
            String orderId, String merId, String randomStr, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same two renamed keys as integralOperation plus randomStr, on the same operation path.
        params.addBodyParameter("bourseId", orderId);
        params.addBodyParameter("bourseAccount", merId);
        params.addBodyParameter("randomStr", randomStr);
        return ApiClient.getInstance().postJson("/api/client/integral/operation", params, false, callback);
    }

    public static Callback.Cancelable submitIntegralCertification(
            String realName, String cardId, String idCardFront, String idCardBack,
            String tel, String type, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // realName and cardId keep their names; the two image values go under the lowercase keys
        // idcardfront and idcardback.
        params.addBodyParameter("realName", realName);
        params.addBodyParameter("cardId", cardId);
        params.addBodyParameter("idcardfront", idCardFront);
        params.addBodyParameter("idcardback", idCardBack);

        return ApiClient.getInstance().postJson("/api/client/integral/certification", params, false, callback);
    }

    public static Callback.Cancelable checkIntegralBindingExists(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Carries no parameters; the outcome is read only from the callback.
        return ApiClient.getInstance().getAdvt("/api/client/integral/binding/exists", params, false, callback);
    }

    /**
     * 设置交易密码
     * @param password 密码
     * @param idCard 身份证
     * @param question 忘记密码问题
     * @param answer 答案
     * @param callback
     * @return
     */
    public static Callback.Cancelable insertTransactionCode(
            String password, String idCard, String question, String answer, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // The password, ID number, question and answer are sent as given through postJson.
        // verifyForgetTransactionCode sends these same four keys to the forget/verify path.
        params.addBodyParameter("password", password);
        params.addBodyParameter("idCard", idCard);
        params.addBodyParameter("question", question);
        params.addBodyParameter("answer", answer);

        return ApiClient.getInstance().postJson("/api/client/transaction/code/insert", params, false, callback);
    }

    public static Callback.Cancelable checkPasswordExists(HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getAdvt("/api/client/transaction/code/password/verify/exists", params, false, callback);
    }

    public static Callback.Cancelable updateTransactionCode(
            String oldPassword, String newPassword, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Old and new passwords go as two plain fields; no local comparison is made between them.
        params.addBodyParameter("oldPassword", oldPassword);
        params.addBodyParameter("newPassword", newPassword);

        return ApiClient.getInstance().postJson("/api/client/transaction/code/update", params, false, callback);
    }

    /**
     * 校验交易密码
     * @param password
     * @param callback
     * @return
     */
    public static Callback.Cancelable verifyTransactionPassword(String password, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The password is the only field and is sent through getAdvt.
        params.addBodyParameter("password", password);
        return ApiClient.getInstance().getAdvt("/api/client/transaction/code/password/verify", params, false, callback);
    }

    public static Callback.Cancelable unbindDevice(String merId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Uses postSecondary, which takes no boolean flag, as do bindDevice and selectMerchant;
        // merId is the only field.
        params.addBodyParameter("merId", merId);

        return ApiClient.getInstance().postSecondary("/unBinding", params, callback);
    }

    public static Callback.Cancelable getBindingDevice(String merId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("merId", merId);
        // Uses the secondary route's get variant with merId as the only field.
        return ApiClient.getInstance().getSecondary("/getBindingDevid", params, callback);
    }

    public static Callback.Cancelable reLoginMerchant(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The merchant id comes from the current user's service bean in CommonAppContext and is
        // appended to the path. A null at any step of that chain throws NullPointerException
        // before the request is built.
        int id = CommonAppContext.sInstance.getCurrentUser().getServiceBean().getMer_id();
        return ApiClient.getInstance().postWithAuth("/api/merchant/login_re/" + id, params, false, callback);
    }

    public static Callback.Cancelable verifyForgetTransactionCode(
            String password, String idCard, String question, String answer, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Same four keys as insertTransactionCode, sent to the forget/verify path.
        params.addBodyParameter("password", password);
        params.addBodyParameter("idCard", idCard);
        params.addBodyParameter("question", question);
        params.addBodyParameter("answer", answer);

        return ApiClient.getInstance().postJson("/api/client/transaction/code/forget/verify", params, false, callback);
    }

    public static Callback.Cancelable getForgetVerifyInfo(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request through getAdvt.
        return ApiClient.getInstance().getAdvt("/api/client/transaction/code/forget/verify/show", params, false, callback);
    }

    public static Callback.Cancelable updateForgottenTransactionCode(
            String pwd, String resetUid, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // resetUid is sent under randomStr, the same key used by integralOperationWithRandom and
        // the stock-transfer WithPwd variants; the new password goes under password.
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("randomStr", resetUid);

        return ApiClient.getInstance().postJson("/api/client/transaction/code/forget/verify/update", params, false, callback);
    }

    public static Callback.Cancelable getAndroidVersion(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request on the integral android version path via getAdvt.
        return ApiClient.getInstance().getAdvt("/api/client/integral/android/version", params, false, callback);
    }

    public static Callback.Cancelable getScanOrderList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair on an /api/admin path, which still uses getWithAuth with the flag false.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/admin/scan_order_list", params, false, callback);
    }

    public static Callback.Cancelable getStatistics(HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().getWithAuth("/api/admin/statistics", params, false, callback);
    }

    public static Callback.Cancelable getPayPriceStats(String start, String stop, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // start and stop are passed as strings exactly as given; no date formatting or ordering
        // check is done here.
        params.addBodyParameter("start", start);
        params.addBodyParameter("stop", stop);

        return ApiClient.getInstance().getWithAuth("/api/admin/pay_price", params, false, callback);
    }

    public static Callback.Cancelable getOrderPriceStats(int page, int limit, String start, String stop, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Combines paging with the same start and stop pair used by getPayPriceStats.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("start", start);
        params.addBodyParameter("stop", stop);

        return ApiClient.getInstance().getWithAuth("/api/admin/order_price", params, false, callback);
    }

    /**
     * 广告用户列表
     * @param callback
     * @return
     */
    public static Callback.Cancelable getUserList(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty getAdvt request on the sel/User path.
        return ApiClient.getInstance().getAdvt("/api/user/sel/User", params, false, callback);
    }

    /**
     * 间推人选择
     * @param callback
     * @return
     */
    public static Callback.Cancelable getTeamList(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty getAdvt request on the sel/Team path.
        return ApiClient.getInstance().getAdvt("/api/user/sel/Team", params, false, callback);
    }

    public static Callback.Cancelable getMyService(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty getAdvt request on the my/service path.
        return ApiClient.getInstance().getAdvt("/api/user/my/service", params, false, callback);
    }

    public static Callback.Cancelable getOrderNumber(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Sets the same ignore flag on the callback as getUserInfo before the request is issued.
        callback.setIgnoreTokenInvalidate(true);
        return ApiClient.getInstance().getWithAuth("/api/order/number", params, false, callback);

    }

    public static Callback.Cancelable recognizeIdCard(String accessToken, String imageBase64,
                                                      boolean isFront, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams();
        // Calls an external identity-card OCR endpoint through postAbsolute with a full URL
        // instead of a relative path, setting the form content type itself. The access token
        // travels as a body field; getBaiduAccessToken is the method here that requests one.
        params.addHeader("Content-Type", "application/x-www-form-urlencoded");
        params.addBodyParameter("access_token", accessToken);
        params.addBodyParameter("image", imageBase64);
        // The image must already be Base64 text. isFront only chooses which side value is sent,
        // with front when true and back otherwise.
        if (isFront) {
            params.addBodyParameter("id_card_side", "front");
        } else {
            params.addBodyParameter("id_card_side", "back");
        }
        return ApiClient.getInstance().postAbsolute("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard", params,  callback);
    }

    public static Callback.Cancelable getBaiduAccessToken(Callback.CommonCallback<String> callback) {
        // Requests an OAuth client-credentials token, with the key and secret read from AppConfig
        // at call time. The callback is a plain CommonCallback<String>, so the caller gets the raw
        // response text and must pull the token out itself.
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("grant_type", "client_credentials");
        params.addBodyParameter("client_id", AppConfig.getBaiduApiKey());
        params.addBodyParameter("client_secret", AppConfig.getBaiduSecretKey());
        return ApiClient.getInstance().postAbsolute("https://aip.baidubce.com/oauth/2.0/token", params,  callback);
    }

    /**
     * 手机号归属地查询
     * @param phone
     * @param callback
     * @return
     */
    public static Callback.Cancelable queryPhoneArea(String phone, Callback.CommonCallback<String> callback) {
        // The URL comes from AppConfig.phoneAreaUrl and the number goes under number through
        // getAbsolute; the response arrives as a raw string.
        RequestParams params = new RequestParams();
        params.addBodyParameter("number", phone);
        params.addHeader("Content-Type", "application/json");
        return ApiClient.getInstance().getAbsolute(AppConfig.phoneAreaUrl, params, callback);
    }

    public static Callback.Cancelable checkReward(String rewardId, Callback.CommonCallback<String> callback) {
        // Builds an absolute URL from AppConfig.baseUrl; for example, id "r1" gives baseUrl +
        // "/reward/check/r1". Only the JSON content type header is added to the params.
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        return ApiClient.getInstance().getAbsolute(AppConfig.baseUrl + "/reward/check/" + rewardId, params, callback);
    }

    public static Callback.Cancelable getGroupOrderList(int page, int limit, HttpCallback callback) {
        // Paging pair for the group order list.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/order/group_order_list", params, false, callback);
    }

    public static Callback.Cancelable markOrder(
            String content, String orderId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The content goes under remark, and the order id appears only in the path.
        params.addBodyParameter("remark", content);
        return ApiClient.getInstance().postWithAuth("/api/admin/mark/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable shipOrder(
            String orderId, String expressNumber, String expressCompanyName, int expressId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        //delivery_id(快递单号) delivery_name(快递公司名称) delivery_type(发货类型) order_id(订单号)
        params.addBodyParameter("delivery_id", expressNumber);
        params.addBodyParameter("delivery_name", expressCompanyName);
        params.addBodyParameter("delivery_type", expressId);
        // orderId appears both in the path and in the body, and both come from the same argument,
        // so they always agree. expressId is an int sent with the int overload.
        params.addBodyParameter("order_id", orderId);

        return ApiClient.getInstance().postWithAuth("/api/admin/delivery/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable getGroupOrderDetail(
            String orderId, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Group order id joined into the detail path, with an empty body.
        return ApiClient.getInstance().getWithAuth("/api/order/group_order_detail/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable getAdminOrder(
            String orderId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Admin view of one order, with the id in the path.
        return ApiClient.getInstance().getWithAuth("/api/admin/order/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable bindPhone(
            String phone, String authCode, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // phone plus the SMS code under sms_code, the same code key used by the password changes.
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("sms_code", authCode);
        return ApiClient.getInstance().postWithAuth("/api/user/binding", params, false, callback);
    }

    public static Callback.Cancelable bindDevice(
            String merId, String deveId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Secondary-route post with merId and the device id under deveId.
        params.addBodyParameter("merId", merId);
        params.addBodyParameter("deveId", deveId);

        return ApiClient.getInstance().postSecondary("/bindingDevice", params, callback);
    }

    public static Callback.Cancelable selectMerchant(String id, HttpCallback callback) {
        // Posts through postSecondary, with the id sent as merId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("merId", id);

        return ApiClient.getInstance().postSecondary("/selectMerchant", params, callback);
    }

    public static Callback.Cancelable bindBankCard(boolean isDebit, String idcardNumber, String bankAccountName,
                                                   String phone, String bankAccountNumber, String periodOfValidity,
                                                   String cvv, String bankName, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // isDebit maps to cardType 1 when true and 0 when false.
        if (isDebit) {
            params.addBodyParameter("cardType", 1);
        } else {
            params.addBodyParameter("cardType", 0);
        }
        // The remaining arguments are renamed to the card keys: idcardNumber becomes licenceNo,
        // bankAccountName settleAcctNm, phone commTel, bankAccountNumber settleAcct,
        // periodOfValidity validDay and cvv cvv2.
        params.addBodyParameter("licenceNo", idcardNumber);
        params.addBodyParameter("settleAcctNm", bankAccountName);
        params.addBodyParameter("commTel", phone);
        params.addBodyParameter("settleAcct", bankAccountNumber);
        params.addBodyParameter("validDay", periodOfValidity);
        params.addBodyParameter("cvv2", cvv);
        params.addBodyParameter("bankName", bankName);
        return ApiClient.getInstance().postWithAuth("/api/order/bindCard", params, false, callback);
    }

    public static Callback.Cancelable getBankCardList(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // A listing that still uses postWithAuth with an empty body.
        return ApiClient.getInstance().postWithAuth("/api/order/bankCardList", params, false, callback);
    }

    public static Callback.Cancelable getBankCardInfo(String bin, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The card BIN string is sent under bankCardBin without any length check.
        params.addBodyParameter("bankCardBin", bin);
        return ApiClient.getInstance().postWithAuth("/api/order/bankCardInfo", params, false, callback);
    }

    /**
     * 设为默认银行卡
     * @param id
     * @param callback
     * @return
     */
    public static Callback.Cancelable setDefaultBankCard(int id, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // flag is always 1, so this call can only mark a card as default, never clear it.
        params.addBodyParameter("flag", 1);
        return ApiClient.getInstance().postWithAuth("/api/order/bankCardDefault", params, false, callback);
    }

    public static Callback.Cancelable unbindBankCard(String cardId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // cardId is sent as settleAcct, the same key bindBankCard uses for the account number, so
        // the account number that was bound is the value to pass here.
        params.addBodyParameter("settleAcct", cardId);
        return ApiClient.getInstance().postWithAuth("/api/order/unBindCard", params, false, callback);
    }

    public static Callback.Cancelable verifyBankCode(
            String phoneCode, String bankAccountNumber, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The SMS code and the account number identify which card binding is being confirmed.
        params.addBodyParameter("code", phoneCode);
        params.addBodyParameter("settleAcct", bankAccountNumber);
        return ApiClient.getInstance().postWithAuth("/api/order/verifyCodeBank", params, false, callback);
    }

    /**
     * 银行卡支付验证，只提交验证码和订单号
     * @param code
     * @param settleAccount
     * @param phone
     * @param groupOrderId
     * @param callback
     * @return
     */
    public static Callback.Cancelable verifyBankCardPay(
            String code, String settleAccount, String phone, String groupOrderId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("code", code);
        // The order id travels under group_order_id, so it must be a group order id rather than a
        // single order id.
        params.addBodyParameter("group_order_id", groupOrderId);
        return ApiClient.getInstance().postWithAuth("/api/order/payBankCardVerify", params, false, callback);
    }

    public static Callback.Cancelable payElectricTrade(
            String account, int amount, String area, String city, double paymentAmount, double commission, HttpCallback callback) {
        RequestParams params = new RequestParams();
        //account: 帐号;amount：充值金额;area：归属地;city：城市;paymentAmount：支付金额;commission：佣金
        params.addBodyParameter("account", account);
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("area", area);
        params.addBodyParameter("city", city);
        params.addBodyParameter("paymentAmount", paymentAmount);
        params.addBodyParameter("commission", commission);
        // type is fixed to 1. amount is an int while paymentAmount and commission are doubles, and
        // each uses its own addBodyParameter overload.
        params.addBodyParameter("type", 1);
        return ApiClient.getInstance().postJson("/api/client/electric/trade/page/pay", params, false, callback);
    }

    public static Callback.Cancelable getPayChannels(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty post on the paychannel path.
        return ApiClient.getInstance().postWithAuth("/api/order/paychannel", params, false, callback);
    }

    public static Callback.Cancelable getElectricFaceValues(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty getAdvt request for electric face values on the channelnew path.
        return ApiClient.getInstance().getAdvt("/api/client/channelnew/electric/faceValue", params, false, callback);
    }

    @Deprecated
    public static Callback.Cancelable getChannelFaceValues(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Deprecated; uses the older channel path without the new segment.
        return ApiClient.getInstance().getAdvt("/api/client/channel/faceValue", params, false, callback);
    }
    public static Callback.Cancelable getChannelNewFaceValues(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // channelnew counterpart of getChannelFaceValues; both send empty parameters.
        return ApiClient.getInstance().getAdvt("/api/client/channelnew/faceValue", params, false, callback);
    }

    @Deprecated
    public static Callback.Cancelable addChannel(
            String phone, int isp, BigDecimal faceValue, BigDecimal sellingPrice, String province, String location, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Deprecated; it still sends all six fields, including the two BigDecimal amounts, through
        // getAdvt.
        params.addBodyParameter("phone",   phone);
        params.addBodyParameter("isp",     isp);
        params.addBodyParameter("faceValue",   faceValue);
        params.addBodyParameter("sellingPrice",    sellingPrice);
        params.addBodyParameter("province",   province);
        params.addBodyParameter("location",    location);

        return ApiClient.getInstance().getAdvt("/api/client/channel/add", params, false, callback);
    }

    /**
     * 查询充值记录
     * @param status
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getChannelRecords(
            String status, int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // status is optional and skipped when null or ""; paging is always sent.
        if (!TextUtils.isEmpty(status))
            params.addBodyParameter("status", status);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getAdvt("/api/client/channelnew/record", params, false, callback);
    }

    public static Callback.Cancelable getChannelDetail(
            int id, int flag, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // flag is sent under the key type, and the request goes through postJson.
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", flag);
        return ApiClient.getInstance().postJson("/api/client/channelnew/particulars", params, false, callback);
    }

    public static Callback.Cancelable getLogisticsMessage(
            String logisticsCode, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams();
        // Takes a plain CommonCallback<String> rather than an HttpCallback but still goes through
        // getAdvt; the tracking code travels under num.
        params.addBodyParameter("num", logisticsCode);
        return ApiClient.getInstance().getAdvt("/api/client/store/logistics/message", params, false, callback);
    }

    /**
     * 接单明细
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getAcceptDetail(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair through getAdvt for the accept detail list.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getAdvt("/api/client/accept/detail", params, false, callback);
    }

    public static Callback.Cancelable getConfig(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty config request via getWithAuth.
        return ApiClient.getInstance().getWithAuth("/api/config", params, false, callback);
    }

    /**
     * 用戶注册
     * @param account
     * @param nickname
     * @param pwd
     * @param callback
     * @return
     */
    public static Callback.Cancelable register(
            String account, String nickname, String pwd, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Registration sends the password under pwd, the same key the password-change calls use,
        // rather than password as login does.
        params.addBodyParameter("account",   account);
        params.addBodyParameter("nickname",     nickname);
        params.addBodyParameter("pwd",   pwd);

        return ApiClient.getInstance().postWithAuth("/api/auth/register", params, false, callback);
    }

    public static Callback.Cancelable getMenus(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request on the common menus path.
        return ApiClient.getInstance().getWithAuth("/api/common/menus", params, false, callback);
    }

    public static Callback.Cancelable getHome(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request on the common home path.
        return ApiClient.getInstance().getWithAuth("/api/common/home", params, false, callback);
    }

    public static Callback.Cancelable getExpressList(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request for the express list; the express entries it lists are where shipOrder's
        // company name and id come from.
        return ApiClient.getInstance().getWithAuth("/api/common/express", params, false, callback);
    }

    public static Callback.Cancelable getAdminOrderList(
            int page, int limit, int status, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same paging-plus-status shape as getOrderList, on the admin order list path.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("status", status);

        return ApiClient.getInstance().getWithAuth("/api/admin/order_list", params, false, callback);
    }

    public static Callback.Cancelable getRefundMessages(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request on the common refund message path.
        return ApiClient.getInstance().getWithAuth("/api/common/refund_message", params, false, callback);
    }

    public static Callback.Cancelable getRegistrationList(
            int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair for the registration submission list.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getWithAuth("/api/user/reg_sub_list", params, false, callback);
    }

    public static Callback.Cancelable submitRegistration(XXCodePostBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Flattens an XXCodePostBean into form fields. Text fields guarded by TextUtils.isEmpty
        // are left out when null or "". createIntentionWithCode repeats this field list, so a new
        // field needs adding in both places.
        if (!TextUtils.isEmpty(postBean.getPhone())) {
            params.addBodyParameter("phone", postBean.getPhone());
        }
        if (!TextUtils.isEmpty(postBean.getName())) {
            params.addBodyParameter("name", postBean.getName());
        }
        // These four fields are added without any emptiness check, so they are sent even when the
        // bean holds null.
        params.addBodyParameter("type", postBean.getType());
        params.addBodyParameter("zone", postBean.getZone());
        params.addBodyParameter("reg_addr", postBean.getReg_addr());
        params.addBodyParameter("reg_time", postBean.getReg_time());
        if (!TextUtils.isEmpty(postBean.getReg_license())) {
            params.addBodyParameter("reg_license", postBean.getReg_license());
        }
        if (!TextUtils.isEmpty(postBean.getReg_license_img())) {
            params.addBodyParameter("reg_license_img", postBean.getReg_license_img());
        }
        if (!TextUtils.isEmpty(postBean.getReg_sw_img())) {
            params.addBodyParameter("reg_sw_img", postBean.getReg_sw_img());
        }
        if (!TextUtils.isEmpty(postBean.getReg_jg_img())) {
            params.addBodyParameter("reg_jp_img", postBean.getReg_jg_img());
        }
        if (!TextUtils.isEmpty(postBean.getFa_name())) {
            params.addBodyParameter("fa_name", postBean.getFa_name());
        }
        if (!TextUtils.isEmpty(postBean.getFa_idno())) {
            params.addBodyParameter("fa_idno", postBean.getFa_idno());
        }
        if (!TextUtils.isEmpty(postBean.getFa_time())) {
            params.addBodyParameter("fa_time", postBean.getFa_time());
        }
        if (!TextUtils.isEmpty(postBean.getFa_idno_img_fr())) {
            params.addBodyParameter("fa_idno_img_fr", postBean.getFa_idno_img_fr());
        }
        if (!TextUtils.isEmpty(postBean.getFa_idno_img_bk())) {
            params.addBodyParameter("fa_idno_img_bk", postBean.getFa_idno_img_bk());
        }
        // desp, face_imgs and sub_type are always added, like bank_no and payment_channel further
        // down.
        params.addBodyParameter("desp", postBean.getDesp());
        params.addBodyParameter("face_imgs", postBean.getFace_imgs());
        params.addBodyParameter("sub_type", postBean.getSub_type());
        if (!TextUtils.isEmpty(postBean.getBank_addr())) {
            params.addBodyParameter("bank_addr", postBean.getBank_addr());
        }
        params.addBodyParameter("bank_no", postBean.getBank_no());
        if (!TextUtils.isEmpty(postBean.getBank_img_fr())) {
            params.addBodyParameter("bank_img_fr", postBean.getBank_img_fr());
        }
        if (!TextUtils.isEmpty(postBean.getBank_img_bk())) {
            params.addBodyParameter("bank_img_bk", postBean.getBank_img_bk());
        }
        if (!TextUtils.isEmpty(postBean.getAuth_book_img())) {
            params.addBodyParameter("auth_book_img", postBean.getAuth_book_img());
        }
        // Each of the two ffa_idno image values is sent twice, under the ffa_ key and the matching
        // js_ key, so both keys always carry the same value.
        if (!TextUtils.isEmpty(postBean.getFfa_idno_img_fr())) {
            params.addBodyParameter("ffa_idno_img_fr", postBean.getFfa_idno_img_fr());
            params.addBodyParameter("js_idno_img_fr", postBean.getFfa_idno_img_fr());
        }
        if (!TextUtils.isEmpty(postBean.getFfa_idno_img_bk())) {
            params.addBodyParameter("ffa_idno_img_bk", postBean.getFfa_idno_img_bk());
            params.addBodyParameter("js_idno_img_bk", postBean.getFfa_idno_img_bk());
        }
        if (!TextUtils.isEmpty(postBean.getFace_head_img())) {
            params.addBodyParameter("face_head_img", postBean.getFace_head_img());
        }
        params.addBodyParameter("payment_channel", postBean.getPayment_channel());
        if (!TextUtils.isEmpty(postBean.getEmail())) {
            params.addBodyParameter("email", postBean.getEmail());
        }
        if (!TextUtils.isEmpty(postBean.getXzl_out())) {
            params.addBodyParameter("xzl_out", postBean.getXzl_out());
        }
        if (!TextUtils.isEmpty(postBean.getFr_scsfz_ft())) {
            params.addBodyParameter("fr_scsfz_ft", postBean.getFr_scsfz_ft());
        }

        // The whole form is issued through getWithAuth with the flag false.
        return ApiClient.getInstance().getWithAuth("/api/user/reg_sub", params, false, callback);
    }

    public static Callback.Cancelable getFeedbackTypes(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request for the feedback type list.
        return ApiClient.getInstance().getWithAuth("/api/common/feedback_type", params, false, callback);
    }

    public static Callback.Cancelable submitFeedback(
            String type, String contactWay, String realName, String remark, String[] photos, HttpCallback callback) {
        RequestParams params = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        // Builds a JSON map. The photo array goes in as it is under images, contactWay becomes
        // contact, remark becomes content and realName becomes realname.
        map.put("images", photos);
        // type is parsed with Integer.valueOf, so "2" becomes 2, while null or non-numeric text
        // throws before sending.
        map.put("type", Integer.valueOf(type));
        map.put("contact", contactWay);
        map.put("content", remark);
        map.put("realname", realName);

        String json = JsonUtils.toJson(map);
        params.setBodyContent(json);

        return ApiClient.getInstance().postWithAuth("/api/user/feedback", params, false, callback);
    }

    public static Callback.Cancelable getFeedbackList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair for the user's feedback list.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getWithAuth("/api/user/feedback/list", params, false, callback);
    }

    public static Callback.Cancelable getFeedbackDetail(String id, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Feedback id joined into the detail path.
        return ApiClient.getInstance().getWithAuth("/api/user/feedback/detail/" + id, params, false, callback);
    }

    public static Callback.Cancelable getRefundProducts(int orderId, int refundId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // orderId goes in the path while refundId is sent under the key ids.
        params.addBodyParameter("ids", refundId);

        return ApiClient.getInstance().getWithAuth("/api/refund/product/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable getRefundList(int status, int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // status is sent under the key type, ahead of the paging pair.
        params.addBodyParameter("type", status);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getWithAuth("/api/refund/list", params, false, callback);
    }

    public static Callback.Cancelable getRefundDetail(String refundId, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Refund id joined into the detail path.
        return ApiClient.getInstance().getWithAuth("/api/refund/detail/" + refundId, params, false, callback);
    }

    public static Callback.Cancelable applyRefund(int refundId, String productArray, String mark, int refundNum,
                                                  String remark, String refundPrice, int refundType,
                                                  int productType, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // productArray is sent under ids as a string already formatted by the caller; refundNum
        // goes under num and remark under refund_message.
        params.addBodyParameter("ids", productArray);
        params.addBodyParameter("mark", mark);
        params.addBodyParameter("num", refundNum);
        params.addBodyParameter("refund_message", remark);
        // refundPrice arrives as display text. When it ends with the points suffix, that suffix is
        // removed; otherwise every ¥ sign is removed. For example, "¥12.50" becomes "12.50", and
        // "30" followed by the suffix becomes "30". A null refundPrice throws NullPointerException
        // at endsWith.
        if (refundPrice.endsWith("点贡献值")) {
            refundPrice = refundPrice.replace("点贡献值", "");
            params.addBodyParameter("refund_price", refundPrice);
        } else {
            refundPrice = refundPrice.replace("¥", "");
            params.addBodyParameter("refund_price", refundPrice);
        }
        // refundType and productType are ints sent as refund_type and type; refundId goes only
        // into the path.
        params.addBodyParameter("refund_type", refundType);
        params.addBodyParameter("type", productType);

        return ApiClient.getInstance().postWithAuth("/api/refund/apply/" + refundId, params, false, callback);
    }

    /**
     * 删除退款记录
     * @param postType
     * @param callback
     * @return
     */
    public static Callback.Cancelable deleteRefund(int postType, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // The int named postType is appended to the delete path, and no body fields are added.
        return ApiClient.getInstance().postWithAuth("/api/refund/del/" + postType, params, false, callback);
    }

    public static Callback.Cancelable getStockCount(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty getAdvt request for the stock count.
        return ApiClient.getInstance().getAdvt("/api/stock/query/count", params, false, callback);
    }

    public static Callback.Cancelable getStockDetail(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair for stock details.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getAdvt("/api/stock/detail", params, false, callback);
    }

    public static Callback.Cancelable queryStockByName(String name, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The name is placed in the path between the query prefix and a .json suffix; for example,
        // "abc" gives /api/stock/query/name/abc.json.
        return ApiClient.getInstance().getAdvt("/api/stock/query/name/" + name + ".json", params, false, callback);
    }

    public static Callback.Cancelable transferStockToPersonal(String uid, int number, String code, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The target uid goes into the path before .json, while the verification code and amount
        // travel as code and stockNum. The WithPwd variant swaps code for randomStr and inserts
        // /pwd/ into the path.
        params.addBodyParameter("code", code);
        params.addBodyParameter("stockNum", number);
        return ApiClient.getInstance().getAdvt("/api/stock/transfer/personal/" + uid + ".json", params, false, callback);
    }

    public static Callback.Cancelable transferStockToPersonalWithPwd(String resetUid, int number, String uid, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The argument order differs from transferStockToPersonal: the first string is the
        // randomStr value and the last is the uid for the path.
        params.addBodyParameter("randomStr", resetUid);
        params.addBodyParameter("stockNum", number);
        return ApiClient.getInstance().getAdvt("/api/stock/transfer/personal/pwd/" + uid + ".json", params, false, callback);
    }


    public static Callback.Cancelable transferStockToPromotion(String uid, int number, String code, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same fields as the personal transfer, but on the tuiguang path with no .json suffix.
        params.addBodyParameter("code", code);
        params.addBodyParameter("stockNum", number);
        return ApiClient.getInstance().getAdvt("/api/stock/transfer/tuiguang/" + uid, params, false, callback);
    }

    public static Callback.Cancelable transferStockToPromotionWithPwd(String resetUid, int number, String uid, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same swapped argument order as transferStockToPersonalWithPwd, on the tuiguang pwd path.
        params.addBodyParameter("randomStr", resetUid);
        params.addBodyParameter("stockNum", number);
        return ApiClient.getInstance().getAdvt("/api/stock/transfer/tuiguang/pwd/" + uid, params, false, callback);
    }

    public static Callback.Cancelable exchangeStockRatio(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty postJson request; the exchange takes its inputs from nothing passed here.
        return ApiClient.getInstance().postJson("/api/stock/ratio/exchange", params, false, callback);
    }

    public static Callback.Cancelable reverseStockRatioExchange(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty postJson request on the reversal path of the ratio exchange.
        return ApiClient.getInstance().postJson("/api/stock/ratio/exchange/reversal", params, false, callback);
    }

    // 图片超过1M时先压缩，并记下压缩后的缓存路径
    public static Callback.Cancelable uploadImage(String path, HttpCallback callback) {

        // expectSize is the target size handed to FileUtils.compressImage, cast to int.
        long expectSize = 1024;
        String type = FileUtils.getMediaType(FileUtils.getMimeType(path));
        // Only files whose media type resolves to image are considered for compression; any other
        // type is uploaded untouched.
        if (type.equals("image")) {
            File file = new File(path);
            // The size is checked in whole KiB using integer division. A 2,097,152-byte file gives
            // 2048 > 1024 and is compressed, while a 1,049,599-byte file gives 1024 and is sent as
            // is.
            if (file.length() / 1024 > 1024) {
                String cachePath = FileUtils.compressImage(path, (int) expectSize);
                // The compressed copy's path is recorded on the callback with setCacheFilePath and
                // replaces path, so the multipart body below reads the compressed file rather than
                // the original.
                callback.setCacheFilePath(cachePath);
                path = cachePath;
            }
        }
        RequestParams params = new RequestParams();
        List<KeyValue> paramsList = new ArrayList<>();

        File uploadFile = new File(path);
        // The file is the single multipart part, named field, with UTF-8 as the body charset;
        // setRequestBody replaces form parameters for this request.
        paramsList.add(new KeyValue("field", uploadFile));
        MultipartBody body = new MultipartBody(paramsList, "UTF-8");
        params.setRequestBody(body);

        return ApiClient.getInstance().postWithAuth("/api/upload/image/field", params, false, callback);
    }

    @Deprecated
    public static Callback.Cancelable addReceiveUser(String uid, HttpCallback callback) {
        RequestParams params = new RequestParams();

        return ApiClient.getInstance().postJson("/api/client/receive/user/add", params, false, callback);
    }

    public static Callback.Cancelable getProductReplies(
            int page, int limit, String productId, String score, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // score is optional and goes under type, while productId goes into the path.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        if (!TextUtils.isEmpty(score))
            params.addBodyParameter("type", score);

        return ApiClient.getInstance().getWithAuth("/api/store/product/reply/lst/" + productId, params, false, callback);
    }

    /**
     * 领取任务
     * @param taskId
     * @param callback
     * @return
     */
    public static Callback.Cancelable saveTask(int taskId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // taskId is the only field, sent through postJson.
        params.addBodyParameter("taskId", taskId);

        return ApiClient.getInstance().postJson("/api/client/record/saveTask", params, false, callback);
    }

    /**
     * 提交任务
     * @param taskId
     * @param imageUrls
     * @param phone
     * @param realName
     * @param lat
     * @param lng
     * @param address
     * @param callback
     * @return
     */
    public static Callback.Cancelable submitTask(int taskId, String[] imageUrls, String phone, String realName
            , double lat, double lng, String address, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // imageUrls is handed to addBodyParameter as a String array under imageVideo. lat and lng
        // are doubles under latitude and longitude, and the request targets the submitTaskNew
        // path.
        params.addBodyParameter("taskId", taskId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("imageVideo", imageUrls);
        params.addBodyParameter("realName", realName);
        params.addBodyParameter("latitude", lat);
        params.addBodyParameter("longitude", lng);
        params.addBodyParameter("address", address);
        return ApiClient.getInstance().postJson("/api/client/record/submitTaskNew", params, false, callback);
    }

    /**
     * 重新提交任务
     * @param taskId
     * @param callback
     * @return
     */
    public static Callback.Cancelable resubmitTask(int taskId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Uses getAdvt with taskId, unlike saveTask and submitTask, which post through postJson.
        params.addBodyParameter("taskId", taskId);
        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/resubmit", params, false, callback);
    }

    public static Callback.Cancelable refreshFetchTask(int taskId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same shape as resubmitTask, on the refreshFetchTask path.
        params.addBodyParameter("taskId", taskId);
        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/refreshFetchTask", params, false, callback);
    }

    /**
     * 取消领取任务
     * @param taskId
     * @param callback
     * @return
     */
    public static Callback.Cancelable cancelRecord(int taskId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // cancelRecord, removeFailure and deleteFailedRecord send the identical taskId body
        // through postJson; only the path differs between the three.
        params.addBodyParameter("taskId", taskId);
        return ApiClient.getInstance().postJson("/api/client/record/cancel", params, false, callback);
    }

    /**
     * 删除领取任务
     * @param taskId
     * @param callback
     * @return
     */
    public static Callback.Cancelable removeFailure(int taskId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same taskId body as cancelRecord, on the RemoveFailure path.
        params.addBodyParameter("taskId", taskId);
        return ApiClient.getInstance().postJson("/api/client/record/RemoveFailure", params, false, callback);
    }

    /**
     * 删除失败的任务
     * @param taskId
     * @param callback
     * @return
     */
    public static Callback.Cancelable deleteFailedRecord(int taskId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same taskId body again, on the deletionFailed path.
        params.addBodyParameter("taskId", taskId);
        return ApiClient.getInstance().postJson("/api/client/record/deletionFailed", params, false, callback);
    }

    /**
     * 任务详情
     * @param taskId
     * @param callback
     * @return
     */
    public static Callback.Cancelable getTaskInfo(int taskId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // taskId is sent under the key id rather than taskId.
        params.addBodyParameter("id", taskId);
        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/findTaskInfoById", params, false, callback);
    }

    /**
     * 任务类型
     * @param callback
     * @return
     */
    public static Callback.Cancelable getTaskTypes(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Empty getAdvt request for task types.
        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/taskType", params, false, callback);
    }

    /**
     * 任务轮播图
     * @param callback
     * @return
     */
    public static Callback.Cancelable getTaskSlideshow(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // This path has no /api prefix, unlike every other getAdvt path in the class.
        return ApiClient.getInstance().getAdvt("/TaskSlideshow/showSlideshow", params, false, callback);
    }

    /**
     * 任务列表
     * @param type
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getTaskList(String type, int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The string type is sent under taskState, followed by paging.
        params.addBodyParameter("taskState", type);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/taskList", params, false, callback);
    }

    public static Callback.Cancelable getMyTaskInfo(int taskType, int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // taskType is sent under status, so this method filters the user's tasks by that value.
        params.addBodyParameter("status", taskType);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/myTaskInfo", params, false, callback);
    }

    public static Callback.Cancelable getTaskListByType(int taskTypeId, int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // taskTypeId keeps its own name as the key, plus paging.
        params.addBodyParameter("taskTypeId", taskTypeId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/taskListType", params, false, callback);
    }

    public static Callback.Cancelable uploadGongxianVideo(int index, HttpCallback callback) {
        //以当前时间命名
        String data = TimeUtils.formatCurrentTime("yyyyMMddHHmmssSSS");
        RequestParams params = new RequestParams();
        // The sent name is "vd" followed by the 17-digit yyyyMMddHHmmssSSS stamp, so two calls in
        // the same millisecond produce the same name. Only this name and index are sent; no file
        // body is attached here.
        params.addBodyParameter("order_video", "vd" + data);
        params.addBodyParameter("index", index);

        return ApiClient.getInstance().postWithAuth("/api/common/gongxianbyvideo", params, false, callback);
    }

    public static Callback.Cancelable getUserInvitation(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request for the user's invitation image.
        return ApiClient.getInstance().getWithAuth("/api/user/v3/spread_image", params, false, callback);
    }

    public static Callback.Cancelable getSignList(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request for the sign-in list.
        return ApiClient.getInstance().getWithAuth("/api/user/signlist2", params, false, callback);
    }

    public static Callback.Cancelable signIn(HttpCallback callback) {
        RequestParams params = new RequestParams();
        // source is always "app", and the sign-in goes through getWithAuth rather than a post
        // call.
        params.addBodyParameter("source", "app");
        return ApiClient.getInstance().getWithAuth("/api/user/signin", params, false, callback);
    }

    public static Callback.Cancelable verifyStockAuth(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty getAdvt check on the stock auth path.
        return ApiClient.getInstance().getAdvt("/api/stock/auth/verify", params, false, callback);
    }

    public static Callback.Cancelable changeTask(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty getAdvt request on the changeTask path.
        return ApiClient.getInstance().getAdvt("/api/client/taskinfo/changeTask", params, false, callback);
    }

    public static Callback.Cancelable getExtractList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Paging pair for the extract list; createExtract posts the entries this lists.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getWithAuth("/api/user/extract/lst", params, false, callback);
    }


    public static Callback.Cancelable getHomePopups(Callback.CommonCallback<String> callback) {
        // Takes a raw CommonCallback<String>, so the caller parses the popup response itself.
        RequestParams params = new RequestParams();

        return ApiClient.getInstance().getAdvt("/api/client/groupdata/home_popups", params, false, callback);
    }


    public static Callback.Cancelable submitCrate(String content, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The content is sent under the key crate.
        params.addBodyParameter("crate", content);

        return ApiClient.getInstance().postWithAuth("/api/admin/crate", params, false, callback);
    }

    public static Callback.Cancelable createIntention(
            SJRZPostBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Serializes the whole SJRZPostBean as the JSON body.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/intention/create", params, false, callback);
    }

    public static Callback.Cancelable createIntentionWithCode(
            SJRZPostBean postBean, XXCodePostBean xxCodePostBean,
            HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Unlike createIntention, this flattens two beans into form fields. postBean may be null,
        // in which case only the code bean's fields are sent; xxCodePostBean is dereferenced
        // without a check, so a null there throws.
        if (postBean != null) {
            if (!TextUtils.isEmpty(postBean.getCategory_name())) {
                params.addBodyParameter("category_name", postBean.getCategory_name());
            }
            if (!TextUtils.isEmpty(postBean.getCity())) {
                params.addBodyParameter("city", postBean.getCity());
            }
            if (!TextUtils.isEmpty(postBean.getCity_id())) {
                params.addBodyParameter("city_id", postBean.getCity_id());
            }
            if (!TextUtils.isEmpty(postBean.getCode())) {
                params.addBodyParameter("code", postBean.getCode());
            }
            if (!TextUtils.isEmpty(postBean.getDistrict())) {
                params.addBodyParameter("district", postBean.getDistrict());
            }
            if (!TextUtils.isEmpty(postBean.getDistrict_id())) {
                params.addBodyParameter("district_id", postBean.getDistrict_id());
            }
            if (!TextUtils.isEmpty(postBean.getIdcard_bk())) {
                params.addBodyParameter("idcard_bk", postBean.getIdcard_bk());
            }
            if (!TextUtils.isEmpty(postBean.getIdcard_ft())) {
                params.addBodyParameter("idcard_ft", postBean.getIdcard_ft());
            }
            // images is added only when the array exists and has at least one entry, since
            // TextUtils.isEmpty is not applicable to arrays.
            if (postBean.getImages() != null && postBean.getImages().length > 0) {
                params.addBodyParameter("images", postBean.getImages());
            }
            if (!TextUtils.isEmpty(postBean.getMer_name())) {
                params.addBodyParameter("mer_name", postBean.getMer_name());
            }
            if (!TextUtils.isEmpty(postBean.getMerchant_category_id())) {
                params.addBodyParameter("merchant_category_id", postBean.getMerchant_category_id());
            }
            if (!TextUtils.isEmpty(postBean.getMertype())) {
                params.addBodyParameter("mertype", postBean.getMertype());
            }
            if (!TextUtils.isEmpty(postBean.getProtype())) {
                params.addBodyParameter("protype", postBean.getProtype());
            }
            if (!TextUtils.isEmpty(postBean.getProvince())) {
                params.addBodyParameter("province", postBean.getProvince());
            }
            if (!TextUtils.isEmpty(postBean.getProvince_id())) {
                params.addBodyParameter("province_id", postBean.getProvince_id());
            }
            if (!TextUtils.isEmpty(postBean.getUid())) {
                params.addBodyParameter("uid", postBean.getUid());
            }
        }
        // From here on, the fields match submitRegistration field for field, including the
        // always-sent keys and the duplicated ffa_/js_ image keys.
        if (!TextUtils.isEmpty(xxCodePostBean.getPhone())) {
            params.addBodyParameter("phone", xxCodePostBean.getPhone());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getName())) {
            params.addBodyParameter("name", xxCodePostBean.getName());
        }
        params.addBodyParameter("type", xxCodePostBean.getType());
        params.addBodyParameter("zone", xxCodePostBean.getZone());
        params.addBodyParameter("reg_addr", xxCodePostBean.getReg_addr());
        params.addBodyParameter("reg_time", xxCodePostBean.getReg_time());
        if (!TextUtils.isEmpty(xxCodePostBean.getReg_license())) {
            params.addBodyParameter("reg_license", xxCodePostBean.getReg_license());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getReg_license_img())) {
            params.addBodyParameter("reg_license_img", xxCodePostBean.getReg_license_img());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getReg_sw_img())) {
            params.addBodyParameter("reg_sw_img", xxCodePostBean.getReg_sw_img());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getReg_jg_img())) {
            params.addBodyParameter("reg_jp_img", xxCodePostBean.getReg_jg_img());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFa_name())) {
            params.addBodyParameter("fa_name", xxCodePostBean.getFa_name());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFa_idno())) {
            params.addBodyParameter("fa_idno", xxCodePostBean.getFa_idno());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFa_time())) {
            params.addBodyParameter("fa_time", xxCodePostBean.getFa_time());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFa_idno_img_fr())) {
            params.addBodyParameter("fa_idno_img_fr", xxCodePostBean.getFa_idno_img_fr());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFa_idno_img_bk())) {
            params.addBodyParameter("fa_idno_img_bk", xxCodePostBean.getFa_idno_img_bk());
        }
        params.addBodyParameter("desp", xxCodePostBean.getDesp());
        params.addBodyParameter("face_imgs", xxCodePostBean.getFace_imgs());
        params.addBodyParameter("sub_type", xxCodePostBean.getSub_type());
        if (!TextUtils.isEmpty(xxCodePostBean.getBank_addr())) {
            params.addBodyParameter("bank_addr", xxCodePostBean.getBank_addr());
        }
        params.addBodyParameter("bank_no", xxCodePostBean.getBank_no());
        if (!TextUtils.isEmpty(xxCodePostBean.getBank_img_fr())) {
            params.addBodyParameter("bank_img_fr", xxCodePostBean.getBank_img_fr());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getBank_img_bk())) {
            params.addBodyParameter("bank_img_bk", xxCodePostBean.getBank_img_bk());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getAuth_book_img())) {
            params.addBodyParameter("auth_book_img", xxCodePostBean.getAuth_book_img());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFfa_idno_img_fr())) {
            params.addBodyParameter("ffa_idno_img_fr", xxCodePostBean.getFfa_idno_img_fr());
            params.addBodyParameter("js_idno_img_fr", xxCodePostBean.getFfa_idno_img_fr());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFfa_idno_img_bk())) {
            params.addBodyParameter("ffa_idno_img_bk", xxCodePostBean.getFfa_idno_img_bk());
            params.addBodyParameter("js_idno_img_bk", xxCodePostBean.getFfa_idno_img_bk());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFace_head_img())) {
            params.addBodyParameter("face_head_img", xxCodePostBean.getFace_head_img());
        }
        params.addBodyParameter("payment_channel", xxCodePostBean.getPayment_channel());
        if (!TextUtils.isEmpty(xxCodePostBean.getEmail())) {
            params.addBodyParameter("email", xxCodePostBean.getEmail());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getXzl_out())) {
            params.addBodyParameter("xzl_out", xxCodePostBean.getXzl_out());
        }
        if (!TextUtils.isEmpty(xxCodePostBean.getFr_scsfz_ft())) {
            params.addBodyParameter("fr_scsfz_ft", xxCodePostBean.getFr_scsfz_ft());
        }
        // All three intention-create methods post to this same path. createIntention and
        // createIntentionByBean send JSON, while this one sends form fields.
        return ApiClient.getInstance().postWithAuth("/api/intention/create", params, false, callback);
    }

    public static Callback.Cancelable createIntentionByBean(
            SJRuZhuAndXXCodeBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Sends the combined bean as JSON in one body, instead of the form flattening done by
        // createIntentionWithCode.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/intention/create", params, false, callback);
    }

    public static Callback.Cancelable updateIntention(
            String id, SJRZPostBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // The bean goes as JSON, and the intention id is joined into the update path.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/intention/update/" + id, params, false, callback);
    }

    public static Callback.Cancelable getIntentionDetail(String id, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Intention id joined into the detail path.
        return ApiClient.getInstance().getWithAuth("/api/intention/detail/" + id, params, false, callback);
    }

    public static Callback.Cancelable getIntentionList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        // Paging pair for the intention list.
        params.addBodyParameter("limit", limit);

        return ApiClient.getInstance().getWithAuth("/api/intention/lst", params, false, callback);
    }

    public static Callback.Cancelable getIntentionCategories(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty request for intention categories.
        return ApiClient.getInstance().getWithAuth("/api/intention/cate", params, false, callback);
    }

    public static Callback.Cancelable getCategoryList(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // From here, the /mer/ paths pass true as ApiClient's flag, whereas every /api/ call in
        // this class passes false.
        return ApiClient.getInstance().getWithAuth("/mer/store/category/lst", params, true, callback);
    }

    public static Callback.Cancelable getCategoryTree(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Same empty-parameter /mer/ request as getCategoryList, on the list path.
        return ApiClient.getInstance().getWithAuth("/mer/store/category/list", params, true, callback);
    }

    public static Callback.Cancelable getCategorySelect(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Same pattern, on the select path.
        return ApiClient.getInstance().getWithAuth("/mer/store/category/select", params, true, callback);
    }

    public static Callback.Cancelable createCategory(
            String name, int rank, int sequence, int order, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // The keys differ from the argument names: name goes as cate_name, rank as is_show,
        // sequence as pid and order as sort. The path ends in .html, as does updateCategory's.
        params.addBodyParameter("cate_name", name);
        params.addBodyParameter("is_show", rank);
        params.addBodyParameter("pid", sequence);
        params.addBodyParameter("sort", order);

        return ApiClient.getInstance().postWithAuth("/mer/store/category/create.html", params, true, callback);
    }

    public static Callback.Cancelable updateCategory(
            String name, int rank, int sequence, int order, int id, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Uses the same argument-to-key mapping as createCategory, with the id placed in the path
        // before .html.
        params.addBodyParameter("cate_name", name);
        params.addBodyParameter("is_show", rank);
        params.addBodyParameter("pid", sequence);
        params.addBodyParameter("sort", order);

        return ApiClient.getInstance().postWithAuth("/mer/store/category/update/" + id + ".html", params, true, callback);
    }

    public static Callback.Cancelable updateCategoryStatus(int status, int id, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // status goes in the body and the id in the path.
        params.addBodyParameter("status", status);

        return ApiClient.getInstance().postWithAuth("/mer/store/category/status/" + id, params, true, callback);
    }

    public static Callback.Cancelable deleteCategory(int id, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Deletion uses an HTTP DELETE through requestWithAuth instead of postWithAuth.
        // deleteProduct and destroyProduct do the same, while restoreProduct uses postWithAuth.
        return ApiClient.getInstance().requestWithAuth(HttpMethod.DELETE, "/mer/store/category/delete/" + id, params, true, callback);
    }

    public static Callback.Cancelable getBrandList(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty /mer/ request for the brand list.
        return ApiClient.getInstance().getWithAuth("/mer/store/category/brandlist", params, true, callback);
    }

    public static Callback.Cancelable createAttrTemplate(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Posts an empty body to the attribute template create path.
        return ApiClient.getInstance().postWithAuth("/mer/store/attr/template/create", params, true, callback);
    }

    public static Callback.Cancelable getProductBrands(String categoryName, String keyword, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // categoryName is sent as cate_id and keyword as keyword, each only when non-empty; this
        // /api/ path uses the flag false.
        if (!TextUtils.isEmpty(categoryName))
            params.addBodyParameter("cate_id", categoryName);
        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);

        return ApiClient.getInstance().getWithAuth("/api/store/product/brand/lst", params, false, callback);
    }

    public static Callback.Cancelable getProductFilters(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty /mer/ request for the product list filters.
        return ApiClient.getInstance().getWithAuth("/mer/store/product/lst_filter", params, true, callback);
    }

    public static Callback.Cancelable getMerchantProducts(
            String categoryName, String sortName, String keyword, int sequence, int order, int id, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // categoryName is sent as mer_cate_id and sortName as cate_id, each only when non-empty.
        if (!TextUtils.isEmpty(categoryName))
            params.addBodyParameter("mer_cate_id", categoryName);
        if (!TextUtils.isEmpty(sortName))
        params.addBodyParameter("cate_id", sortName);
        if (!TextUtils.isEmpty(keyword))
            params.addBodyParameter("keyword", keyword);

        // The three ints are always sent: sequence as type, order as limit and id as page. A
        // caller paging through results therefore passes the page number in the last int position.
        params.addBodyParameter("type", sequence);
        params.addBodyParameter("limit", order);
        params.addBodyParameter("page", id);

        return ApiClient.getInstance().getWithAuth("/mer/store/product/lst", params, true, callback);
    }

    /**
     * 添加产品
     * @param postBean
     * @param callback
     * @return
     */
    public static Callback.Cancelable createProduct(ProductPostBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Serializes a ProductPostBean as the JSON body; updateProduct sends the same bean type
        // with the id in the path.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/mer/store/product/create", params, true, callback);
    }

    public static Callback.Cancelable getMerchantProductDetail(int productId, HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Product id joined into the merchant detail path.
        return ApiClient.getInstance().getWithAuth("/mer/store/product/detail/" + productId, params, true, callback);
    }

    public static Callback.Cancelable updateProduct(int id, ProductPostBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same JSON bean as createProduct, with the id joined into the update path.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/mer/store/product/update/" + id, params, true, callback);
    }

    public static Callback.Cancelable updateProductStatus(int status, int id, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Same status-body, id-in-path shape as updateCategoryStatus.
        params.addBodyParameter("status", status);

        return ApiClient.getInstance().postWithAuth("/mer/store/product/status/" + id, params, true, callback);
    }

    public static Callback.Cancelable deleteProduct(int id, HttpCallback callback) {
        RequestParams params = new RequestParams();

        return ApiClient.getInstance().requestWithAuth(HttpMethod.DELETE, "/mer/store/product/delete/" + id, params, true, callback);
    }

    public static Callback.Cancelable restoreProduct(int id, HttpCallback callback) {
        RequestParams params = new RequestParams();

        return ApiClient.getInstance().postWithAuth("/mer/store/product/restore/" + id, params, true, callback);
    }

    public static Callback.Cancelable destroyProduct(int id, HttpCallback callback) {
        RequestParams params = new RequestParams();
        return ApiClient.getInstance().requestWithAuth(HttpMethod.DELETE, "/mer/store/product/destory/" + id, params, true, callback);
    }

    public static Callback.Cancelable getShippingList(HttpCallback callback) {
        RequestParams params = new RequestParams();

        // Empty /mer/ request for the shipping list.
        return ApiClient.getInstance().getWithAuth("/mer/store/shipping/list", params, true, callback);
    }

    public static Callback.Cancelable createShipping(ShipDetailBean postBean, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Serializes a ShipDetailBean as the JSON body.
        String json = JsonUtils.toJson(postBean);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/mer/store/shipping/create", params, true, callback);
    }

    /**
     * 商品推荐
     * @param page
     * @param limit
     * @param callback
     * @return
     */
    public static Callback.Cancelable getRecommendedProducts(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        // Sets the same ignore flag on the callback as getUserInfo before the request is issued.
        callback.setIgnoreTokenInvalidate(true);
        return ApiClient.getInstance().getWithAuth("/api/product/spu/recommend", params, false, callback);
    }

    public static Callback.Cancelable getHotProducts(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // getHotProducts and getHotProductList build identical requests, with the same path, keys
        // and flag.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/product/spu/hot/hot", params, false, callback);
    }

    public static Callback.Cancelable getHotProductList(int page, int limit, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Identical to getHotProducts in every field.
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        return ApiClient.getInstance().getWithAuth("/api/product/spu/hot/hot", params, false, callback);
    }

    public static Callback.Cancelable getStoreProductDetail(
            String productId, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // Sets the same ignore flag as getUserInfo, then joins the product id into the detail
        // path.
        callback.setIgnoreTokenInvalidate(true);
        return ApiClient.getInstance().getWithAuth("/api/store/product/detail/" + productId, params, false, callback);
    }

    /**
     * 获取商品二维码
     *
     * @param productId
     * @param isLive
     * @param code
     * @param callback
     * @return
     */
    public static Callback.Cancelable getProductQrcode(
            String productId, String isLive, String code, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // isLive is sent under type and code under product_type; productId goes into the path.
        params.addBodyParameter("type", isLive);
        params.addBodyParameter("product_type",code);

        return ApiClient.getInstance().getWithAuth("/api/store/product/qrcode/" + productId, params, false, callback);
    }

    /**
     * 订单评价
     */
    public static Callback.Cancelable submitReply(String content, String merStar, String professStar,
                                                  String postageStar, String[] urls, String orderId, HttpCallback callback) {

        RequestParams params = new RequestParams();
        // Builds a JSON map: urls under pics, content under comment, and the three ratings as
        // strings under product_score, service_score and postage_score. The order id appears only
        // in the path.
        Map<String, Object> map = new HashMap<>();
        map.put("pics", urls);
        map.put("comment", content);
        map.put("product_score", merStar);
        map.put("service_score",professStar);
        map.put("postage_score",postageStar);

        String json = JsonUtils.toJson(map);
        params.setBodyContent(json);
        return ApiClient.getInstance().postWithAuth("/api/reply/" + orderId, params, false, callback);
    }

    public static Callback.Cancelable changeCardInfo(
            String idCard, String backImage, String frontImage, HttpCallback callback) {
        RequestParams params = new RequestParams();
        // idCard is sent as card_id, backImage as idcardBack and frontImage as idcardFront; the
        // uid is read from CommonAppContext at call time.
        params.addBodyParameter("card_id", idCard);
        params.addBodyParameter("idcardBack", backImage);
        params.addBodyParameter("idcardFront", frontImage);
        params.addBodyParameter("uid", CommonAppContext.sInstance.getUid());

        return ApiClient.getInstance().postWithAuth("/api/cardInfoUpdate", params, false, callback);
    }

    public static Callback.Cancelable editUserInfo(
            String avatar, String nickName, String phone, String sex, HttpCallback callback) {
        // Every field is optional and added only when non-empty, so null or "" leaves that field
        // out. For example, passing only a new nickname sends nickname alone, and passing all four
        // as empty posts an empty body.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(avatar))
            params.addBodyParameter("avatar", avatar);
        if (!TextUtils.isEmpty(nickName))
            params.addBodyParameter("nickname", nickName);
        if (!TextUtils.isEmpty(phone))
            params.addBodyParameter("phone", phone);
        if (!TextUtils.isEmpty(sex))
            params.addBodyParameter("sex", sex);
        return ApiClient.getInstance().postWithAuth("/api/user/edit", params, false, callback);
    }

}
