/*
 * Holds one shared in-memory store of mall data: orders, admin statistics, promotion info, service
 * and commission details, a stock count and a goods list. Screens use it to pass objects to each
 * other and to reuse server results. A caller either stores a bean with a setter and reads it back
 * on another screen, or calls a load method. Each load method fetches from MallApi, parses the
 * reply into the matching field and then notifies a listener. Each request is registered with the
 * calling activity through addHttpRequest, and clear returns most fields to their empty state.
 */
package com.telnezo.mall.utils;

import android.app.Dialog;
import android.content.Context;

import app.api.MallApi;
import event.EventBusHelper;
import app.http.HttpCallback;
import util.JsonUtils;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.MyCommissionBean;
import com.telnezo.mall.beans.MyServiceShowBean;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.OrderBean;
import com.telnezo.mall.beans.SjOrderBean;
import com.telnezo.mall.beans.spredInfoBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

//意图缓存

public class IntentCacheUtils {

    /**
     * Created on the first getInstance call and never replaced, so every caller reads and writes
     * the same fields below.
     */
    private static IntentCacheUtils instance;


    //用户普通订单
    private OrderBean orderBean;
    //用户待支付订单
    private NoPayOrderBean noPayOrderBean;
    private CommOrderBean commOrderBean;
    //管理员统计数据
    private AdminStaicsBean adminStatics;
    //推广信息
    private spredInfoBean spreadInfo;
    private SjOrderBean sjOrder;
    //缓存的库存数，-1 表示未获取
    private long stockNum = -1;
    private MyServiceShowBean serviceShow;
    private MyCommissionBean commission;
    private List<Goods> goodsList;

    private IntentCacheUtils() {

    }

    /**
     * Takes the class lock on every call, so at most one instance is created even when several
     * threads ask at once; the inner block re-enters the monitor the thread already holds.
     */
    public static IntentCacheUtils getInstance() {
        synchronized (IntentCacheUtils.class) {
            if (instance == null) {
                synchronized (IntentCacheUtils.class) {
                    instance = new IntentCacheUtils();
                }
            }
        }
        return instance;
    }


    public void setAdminStatics(AdminStaicsBean adminStatics) {
        this.adminStatics = adminStatics;
    }


    /**
     * Static helpers that take the instance explicitly; the anonymous HTTP callbacks below call
     * them with IntentCacheUtils.this.
     */
    private static void setServiceShow(IntentCacheUtils cacheUtils, MyServiceShowBean bean) {
        cacheUtils.serviceShow = bean;
    }

    private static void setCommission(IntentCacheUtils cacheUtils, MyCommissionBean bean) {
        cacheUtils.commission = bean;
    }

    /**
     * Also returns the stored value, which loadStockNum does not use.
     */
    private static long setStockNum(IntentCacheUtils cacheUtils, long stock) {
        return cacheUtils.stockNum = stock;
    }


    /**
     * Fetches service data from MallApi.getMyService and caches the parsed bean. The show flag
     * decides whether a loading dialog with a wait message appears during the request. The context
     * must be an AbsActivity, because the returned Cancelable is registered with it; any other
     * Context throws ClassCastException.
     */
    public void loadServiceShow(Context context, boolean show, OnRefreshCacheListener listener) {
        Callback.Cancelable cancelable = MallApi.getMyService(new HttpCallback() {
            @Override
            public void onError() {
                // Runs the base error handling first and then reports onError; the cached bean
                // keeps whatever value it had before.
                super.onError();
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String obj, String extra) {
                // The field is replaced with whatever JsonUtils returns for obj before onSuccess
                // fires, so the listener can read it through getServiceShow right away.
                setServiceShow(IntentCacheUtils.this, JsonUtils.fromJson(obj, MyServiceShowBean.class));
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return show;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(context, "请稍候...");
            }
        });
        ((AbsActivity) context).addHttpRequest(cancelable);
    }


    public CommOrderBean getCommOrder() {
        return commOrderBean;
    }

    public void setCommOrder(CommOrderBean commOrderBean) {
        this.commOrderBean = commOrderBean;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public spredInfoBean getSpreadInfo() {
        return spreadInfo;
    }

    public void setSpreadInfo(spredInfoBean spreadInfo) {
        this.spreadInfo = spreadInfo;
    }


    public MyCommissionBean getCommission() {
        return commission;
    }

    /**
     * Same flow as loadServiceShow, except that the data comes from MallApi.getUserList and is
     * stored in commission.
     */
    public void loadCommission(Context context, boolean show, OnRefreshCacheListener listener) {
        Callback.Cancelable cancelable = MallApi.getUserList(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String obj, String extra) {
                setCommission(IntentCacheUtils.this, JsonUtils.fromJson(obj, MyCommissionBean.class));
                // Posts the string event updateSubsidyPersonalData after the new commission is
                // stored and before the listener runs, so bus subscribers also find the fresh
                // bean.
                EventBusHelper.getDefault().post("updateSubsidyPersonalData");
                if (listener != null) {
                    listener.onSuccess();

                }
            }

            @Override
            public boolean showLoadingDialog() {
                return show;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(context, "请稍候...");
            }
        });
        ((AbsActivity) context).addHttpRequest(cancelable);
    }


    public NoPayOrderBean getNoPayOrder() {
        return noPayOrderBean;
    }

    public void setNoPayOrder(NoPayOrderBean bean) {
        this.noPayOrderBean = bean;
    }

    /**
     * getOrder, setOrder and clear are synchronized on the instance, so this read never overlaps
     * those writes; the other accessors take no lock.
     */
    public synchronized OrderBean getOrder() {
        return orderBean;
    }

    public MyServiceShowBean getServiceShow() {
        return serviceShow;
    }

    public synchronized void setOrder(OrderBean bean) {

        orderBean = bean;

    }


    public SjOrderBean getSjOrder() {
        return sjOrder;
    }


    public void setSjOrder(SjOrderBean orderBean) {
        this.sjOrder = orderBean;
    }


    public AdminStaicsBean getAdminStatics() {
        return adminStatics;
    }


    public void setStockNum(long stockNum) {
        this.stockNum = stockNum;
    }


    public long getStockNum() {
        return stockNum;
    }


    /**
     * Reads the count straight from the stockNum key of the raw JSON reply rather than mapping the
     * reply to a bean.
     */
    public void loadStockNum(Context context, boolean show, OnRefreshCacheListener listener) {
        Callback.Cancelable cancelable = MallApi.getStockCount(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String obj, String extra) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // A reply without the stockNum key leaves the cached count unchanged, for
                    // example still -1 if it was never fetched, and onSuccess is still called.
                    if (jsonObject.has("stockNum")) {
                        setStockNum(IntentCacheUtils.this, jsonObject.getLong("stockNum"));
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }

                } catch (JSONException e) {
                    // Malformed JSON in obj ends up here: the count stays untouched and the
                    // listener gets onError instead of onSuccess.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError();
                    }
                }

            }

            @Override
            public boolean showLoadingDialog() {
                return show;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(context, "请稍候...");
            }
        });
        ((AbsActivity) context).addHttpRequest(cancelable);
    }

    /**
     * Uses the single-callback listener, so onDone fires after both success and failure. A caller
     * that must tell them apart has to inspect getAdminStatics, which after a failure still holds
     * the earlier value, or null after clear.
     */
    public void loadAdminStatics(Context context, boolean show, IRefreshCacheLisenter listener) {
        Callback.Cancelable cancelable = MallApi.getStatistics(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (listener != null) {
                    listener.onDone();
                }

            }

            @Override
            public void onSuccess(int code, String msg, Data info, String obj, String extra) {
                AdminStaicsBean staicsBean = JsonUtils.fromJson(obj, AdminStaicsBean.class);
                setAdminStatics(staicsBean);
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return show;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(context, "请稍候...");
            }
        });
        ((AbsActivity) context).addHttpRequest(cancelable);
    }


    /**
     * Fetches promotion data into spreadInfo; onDone is called only from onSuccess.
     */
    public void loadSpreadInfo(Context context, boolean show, IRefreshCacheLisenter listener) {
        Callback.Cancelable cancelable = MallApi.getSpreadInfo(new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, Data info, String obj, String extra) {
                spredInfoBean staicsBean = JsonUtils.fromJson(obj, spredInfoBean.class);
                setSpreadInfo(staicsBean);
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return show;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(context, "请稍候...");
            }
        });
        ((AbsActivity) context).addHttpRequest(cancelable);
    }


    /**
     * Sets every cached bean to null and the stock count back to -1; goodsList is not touched
     * here.
     */
    public synchronized void clear() {
        orderBean = null;
        noPayOrderBean = null;
        commOrderBean = null;
        adminStatics = null;
        spreadInfo = null;
        sjOrder = null;
        stockNum = -1;
        serviceShow = null;
        commission = null;
    }




    /**
     * Listener for loads that only need to know that the request has ended, whatever its outcome.
     */
    public interface IRefreshCacheLisenter {
        void onDone();
    }
    /**
     * Listener for loads that report success and failure separately.
     */
    public interface OnRefreshCacheListener {
        void onSuccess();

        void onError();
    }

}
