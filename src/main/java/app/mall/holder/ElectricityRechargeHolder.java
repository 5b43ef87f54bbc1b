/*
 * Shows an electricity top-up form where the user enters a meter number, picks a province and city
 * from a bottom sheet, and taps one of the face-value cells loaded from the server. A tap checks
 * the form, remembers the chosen cell and opens a payment sheet. The sheet's pay button creates an
 * electricity order and passes the returned body to Alipay. Payment results come back over
 * EventBus, and a success opens the convenience-service order list. The anonymous listeners reach
 * the holder's private fields through the static accessors at the bottom, each taking the holder
 * as its argument.
 */
package app.mall.holder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.PayOrderBean;
import com.telnezo.common.custom.GradientEditView;
import com.telnezo.common.custom.GridLayoutOffset;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.ConvenienceServiceOrderListActivity;
import com.telnezo.mall.adapter.DianFeiChongZhiViewHolderAdapter;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.CreateConvenienceOrderResultBean;
import com.telnezo.mall.beans.DianFeiPriceItemBean;
import com.telnezo.mall.beans.PayTypeBean;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;
import com.telnezo.mall.fragment.PayDirectRechargeSheetFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.MallApi;
import app.http.HttpCallback;
import event.EventMessage;
import pay.WeChatPayRequest;
import pay.AlipayHelper;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ToastUtils;

public class ElectricityRechargeHolder extends BaseViewHolder {

    private GradientEditView meterNumView;
    private GradientEditView addressView;
    private RecyclerView recyclerView;
    private DianFeiChongZhiViewHolderAdapter rechargeAdapter;
    private LinearLayout tipsLayout;
    private TextView tipsTitleView;
    private TextView tipsDetailsView;
    /**
     * City tree for the address picker. It stays null until loadAddressOptions gets a response,
     * and the picker is built with whatever value it holds at tap time.
     */
    private List<AdChoiceBean> addressOptions;
    private String province;//省
    private String city;//市
    private String district;//区
    /**
     * Copied from the meter field on each cell tap, not on each keystroke, so the pay sheet and
     * the order request use the number as it was at the last tap.
     */
    private String meterNo;// 表号
    /**
     * Cell chosen at the last tap that passed the checks; payWithType reads its face value,
     * selling price and commission.
     */
    private DianFeiPriceItemBean selectedPrice;
    /**
     * Created on first use and reused for later taps; onDestroy dismisses it if it exists.
     */
    private PayDirectRechargeSheetFragment payDialog;
    private TabItemBean tabItem;

    /**
     * initData wires listeners on addressView and rechargeAdapter and starts both requests, so
     * those views must already be assigned by init when it runs here.
     */
    public ElectricityRechargeHolder(Context context, ViewGroup parentView, TabItemBean tabItem) {
        super(context, parentView);
        this.tabItem = tabItem;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_dian_fei_chong_zhi;
    }

    @Override
    public void init() {
        meterNumView = (GradientEditView) findViewById(R.id.meterOwnNumEditView);
        addressView = (GradientEditView) findViewById(R.id.meterOwnAddressEditView);
        // With focus disabled, the address field acts only as a button that opens the picker, and
        // no text input comes up for it.
        addressView.setFocusable(false);
        addressView.setFocusableInTouchMode(false);
        recyclerView = (RecyclerView) findViewById(R.id.rechargeAmountRecyclerView);
        // Three cells per row; the adapter is given the same layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        rechargeAdapter = new DianFeiChongZhiViewHolderAdapter(mContext, gridLayoutManager);

        recyclerView.addItemDecoration(new GridLayoutOffset(mContext.getResources()
                .getDimensionPixelSize(R.dimen.dp_12), mContext.getResources()
                .getDimensionPixelSize(R.dimen.dp_12)));
        recyclerView.setAdapter(rechargeAdapter);

        tipsLayout = (LinearLayout) findViewById(R.id.pageTipsLayout);
        tipsTitleView = (TextView) findViewById(R.id.tipsTitleView);
        tipsDetailsView = (TextView) findViewById(R.id.tipsDetailsView);

        // Registered here and unregistered in onDestroy, so payment results are received only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregister before closing the pay sheet, so no payment event reaches a holder that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        dismissPayDialog();
        super.onDestroy();
    }


    private void initData() {
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the addressOptions held at tap time; the 3 and false are passed
                // through as they stand.
                ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(addressOptions, 3, false);
                fragment.setChoiceCheckResourceLisenter(
                        new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {
                    @Override
                    public void getAddress(String province, String city, String district, int type,
                                           int provinceId, int cityId, List<AdChoiceBean> provinceList,
                                           List<AdChoiceBean.City> cityList, List<AdChoiceBean.City.Area> areaList) {
                        // Only province and city appear in the field: province A and city B give
                        // "A-B". District is stored but not shown.
                        getAddressView(ElectricityRechargeHolder.this).setText(province + "-" + city);
                        ElectricityRechargeHolder.setProvince(ElectricityRechargeHolder.this, province);
                        ElectricityRechargeHolder.setCity(ElectricityRechargeHolder.this, city);
                        ElectricityRechargeHolder.setDistrict(ElectricityRechargeHolder.this, district);
                    }
                });
                fragment.show(((AbsActivity) getParentActivity(ElectricityRechargeHolder.this))
                        .getSupportFragmentManager(), "ChoiceAddressFragment");
            }
        });
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener<DianFeiPriceItemBean>() {
            @Override
            public void onItemClick(View view, DianFeiPriceItemBean data, int position) {
                // Read the meter number now, then require it and the address before accepting the
                // tap. An empty meter or a missing province or city shows a toast, focuses that
                // field and returns with selectedPrice unchanged.
                meterNo = getMeterNumView(ElectricityRechargeHolder.this).getText().toString();
                if (TextUtils.isEmpty(getMeterNoValue(ElectricityRechargeHolder.this))) {
                    ToastUtils.showMessage("请填写正确的电表号！");
                    getMeterNumView(ElectricityRechargeHolder.this).requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(getProvince(ElectricityRechargeHolder.this))
                        || TextUtils.isEmpty(getCity(ElectricityRechargeHolder.this))) {
                    ToastUtils.showMessage("请选择户号城市地址！");
                    getAddressView(ElectricityRechargeHolder.this).requestFocus();
                    return;
                }
                // Both checks passed: remember the cell so the sheet and the later order use it.
                selectedPrice = data;
                openPayDialog(ElectricityRechargeHolder.this);
            }
        });
        loadFeeItems();
        loadAddressOptions();
    }

    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDirectRechargeSheetFragment();
            payDialog.setClickPayListener(new PayDirectRechargeSheetFragment.IClickPayListener() {
                @Override
                public void onClickPay(int type, PayTypeBean payType) {
                    // Only type 2 is acted on, the same 2 passed to setData for this electricity
                    // sheet.
                    if (type == 2){
                        AppLogger.info("点击了电费的支付按钮！");
                        payWithType(ElectricityRechargeHolder.this, payType);
                    }
                }
            });
        }
        // Set on every show, so a reused sheet shows the latest meter number and cell.
        payDialog.setData(meterNo, 2, selectedPrice);
        payDialog.show(mContext.getSupportFragmentManager(), "DianFeiPayDirectRecharge");
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventBusMsgEvent(EventMessage message) {
        if (null == message) {
            return;
        }
        // -1 stays for any other message type. 0 and 1 are the two successes and 2 and 3 the two
        // failures; only a success leads anywhere, to the order list.
        int payStatus = -1;
        switch (message.type) {
            case "nativeAlipayPaySuccess":
                //支付宝支付成功
                payStatus = 0;
                break;
            case "nativeWeiXinPaySuccess":
                //微信支付成功
                payStatus = 1;
                break;
            case "nativeAlipayPayFailed":
                //支付宝支付失败
                payStatus = 2;
                break;
            case "nativeWeiXinPayFailed":
                //微信支付失败
                payStatus = 3;
                break;
            default:
                break;
        }
        if (payStatus == 0 || payStatus == 1) {
            mContext.startActivityNoAnimotion(ConvenienceServiceOrderListActivity.class);
        }
    }

    private void payOrder(CreateConvenienceOrderResultBean bean) {
        // Alipay is started with the order string from the server response and a new, empty
        // PayOrderBean.
        AlipayHelper.getInstance().startAlipay(mContext, bean.getBody(), new PayOrderBean());
    }

    private void launchWeixinPay(CreateConvenienceOrderResultBean bean) {
        if (bean == null) {
            return;
        }
        WeChatPayRequest req = new WeChatPayRequest();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        PayOrderBean payOrderBean = new PayOrderBean();
        AlipayHelper.getInstance().startWeChatPay(req, payOrderBean);
    }

    private void testData() {
        List<DianFeiPriceItemBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DianFeiPriceItemBean bean = new DianFeiPriceItemBean();
            list.add(bean);
        }
        rechargeAdapter.refreshData(list, true, false);
    }

    private void dismissPayDialog() {
        if (null != payDialog) {
            payDialog.dismiss();
        }
    }

    /**
     * A null pay type does nothing. Otherwise the order is created from the meter number and
     * prices of the last valid tap plus the picked province and city.
     */
    private void payWithType(PayTypeBean bean) {
        // 获取付款方式后，创建支付单调起支付
        if (bean != null) {
            // 创建电费订单，获取支付生成的订单信息
            addHttpRequest(MallApi.payElectricTrade(meterNo, selectedPrice.getIntFaceValue(), province, city,
                    selectedPrice.getSellingPrice(), selectedPrice.getCommission(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Data data, String result, String extra) {
                            // If the response cannot be parsed, result1 is null and no payment
                            // starts.
                            CreateConvenienceOrderResultBean result1 =
                                    JsonUtils.parseObject(result, CreateConvenienceOrderResultBean.class);
                            if (null != result1) {
                                payOrder(result1);
                            }
                        }
                    }));
        }
    }

    /**
     * Called once from initData; until this responds, a tap on the address field hands the picker
     * null.
     */
    private void loadAddressOptions() {
        addHttpRequest(MallApi.getCityList(new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, Data data, String result, String extra) {
                addressOptions = JsonUtils.parseArray(result, AdChoiceBean.class);
            }
        }));
    }

    private void loadFeeItems() {
        addHttpRequest(MallApi.getElectricFaceValues(new HttpCallback() {

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(getHostActivity(
                        ElectricityRechargeHolder.this), "正在加载数据中……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String result, String extra) {
                AppLogger.debug(result);


                // Prices come from data's list, while the tips are read from the raw result
                // string. A null parse becomes an empty list, so the adapter still receives a
                // list.
                List<DianFeiPriceItemBean> list = JsonUtils.parseArray(data.getList(), DianFeiPriceItemBean.class);
                if (null == list) {
                    list = new ArrayList<>();
                }


                // 显示数据
                getRechargeAdapter(ElectricityRechargeHolder.this).refreshData(list, true, false);

                // 显示提示
                String details = JsonUtils.getString(result, "details");
                String hint = JsonUtils.getString(result, "hint");
                // Tips show only when details is non-empty; hint alone never shows them. An empty
                // hint leaves the title text as it was.
                if (!TextUtils.isEmpty(details)) {
                    if (!TextUtils.isEmpty(hint)) {
                        getTitleView(ElectricityRechargeHolder.this).setText(hint);
                    }
                    getDetailsView(ElectricityRechargeHolder.this).setText(details);
                    getTipsLayout(ElectricityRechargeHolder.this).setVisibility(View.VISIBLE);
                } else {
                    getTipsLayout(ElectricityRechargeHolder.this).setVisibility(View.GONE);
                }

            }
        }));
    }

    // helper method
    public static TextView getTitleView(ElectricityRechargeHolder holder) {
        return holder.tipsTitleView;
    }

    /**
     * These static accessors and setters let the anonymous listeners above reach private state by
     * passing in the holder; each setter returns the value it stored.
     */
    public static TextView getDetailsView(ElectricityRechargeHolder holder) {
        return holder.tipsDetailsView;
    }

    public static LinearLayout getTipsLayout(ElectricityRechargeHolder holder) {
        return holder.tipsLayout;
    }

    public static AppCompatActivity getHostActivity(ElectricityRechargeHolder holder) {
        return holder.mContext;
    }

    public static List getAddressOptions(ElectricityRechargeHolder holder) {
        return holder.addressOptions;
    }

    public static List setAddressOptions(ElectricityRechargeHolder holder, List options) {
        holder.addressOptions = options;
        return options;
    }

    public static String setProvince(ElectricityRechargeHolder holder, String province) {
        holder.province = province;
        return province;
    }

    public static String getCity(ElectricityRechargeHolder holder) {
        return holder.city;
    }

    public static String setCity(ElectricityRechargeHolder holder, String city) {
        holder.city = city;
        return city;
    }

    public static String getProvince(ElectricityRechargeHolder holder) {
        return holder.province;
    }

    public static String setDistrict(ElectricityRechargeHolder holder, String district) {
        holder.district = district;
        return district;
    }

    public static GradientEditView getAddressView(ElectricityRechargeHolder holder) {
        return holder.addressView;
    }

    public static String getMeterNoValue(ElectricityRechargeHolder holder) {
        return holder.meterNo;
    }

    public static AppCompatActivity getParentActivity(ElectricityRechargeHolder holder) {
        return holder.mContext;
    }

    public static DianFeiChongZhiViewHolderAdapter getRechargeAdapter(ElectricityRechargeHolder holder) {
        return holder.rechargeAdapter;
    }

    public static String setMeterNo(ElectricityRechargeHolder holder, String meterNo) {
        holder.meterNo = meterNo;
        return meterNo;
    }

    /**
     * Goes through showPayDialog, so the sheet is created once and then reused.
     */
    public static void openPayDialog(ElectricityRechargeHolder holder) {
        holder.showPayDialog();
    }

    public static GradientEditView getMeterNumView(ElectricityRechargeHolder holder) {
        return holder.meterNumView;
    }

    public static DianFeiPriceItemBean setSelectedPrice(ElectricityRechargeHolder holder, DianFeiPriceItemBean price) {
        holder.selectedPrice = price;
        return price;
    }

    public static void payConvenienceOrder(ElectricityRechargeHolder holder, CreateConvenienceOrderResultBean bean) {
        holder.payOrder(bean);
    }

    /**
     * Entry point from the pay sheet's listener into the private payWithType.
     */
    public static void payWithType(ElectricityRechargeHolder holder, PayTypeBean bean) {
        holder.payWithType(bean);
    }

}
