/*
 * Phone top-up screen: the user enters a mobile number, picks an amount from a three-column grid
 * loaded from the server, and pays through a bottom sheet that leads to a web payment page. Each
 * valid number triggers an area lookup that fills province, city and carrier, which together with
 * the chosen price form the recharge order. Control runs from the amount tap through showPaySheet
 * and the sheet's pay callback into submitOrder, whose success opens WebViewActivity1 with the
 * returned body as its URL. The constructor relies on init having already run, because initData
 * uses the adapter and edit view that init creates.
 */
package app.mall.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.GradientEditView;
import com.telnezo.common.custom.GridLayoutOffset;
import com.telnezo.common.http.Data;
import com.telnezo.common.http.JsonBean;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.WebViewActivity1;
import com.telnezo.mall.adapter.HuaFeiChongZhiViewHolderAdapter;
import com.telnezo.mall.beans.CreateConvenienceOrderResultBean;
import com.telnezo.mall.beans.HuaFeiPriceItemBean;
import com.telnezo.mall.beans.PayTypeBean;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.fragment.PayDirectRechargeSheetFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 话费充值
 *
 */
public class PhoneRechargeHolder extends BaseViewHolder {

    private GradientEditView phoneEdit;
    private TextView phoneTips;

    private RecyclerView amountList;
    private HuaFeiChongZhiViewHolderAdapter amountAdapter;

    //页面提示信息
    private LinearLayout pageTipsLayout;
    private TextView tipsTitle;
    private TextView tipsDetails;

    private TabItemBean tabItem;

    /**
     * Created on the first showPaySheet call and reused afterwards; onDestroy dismisses it.
     */
    private PayDirectRechargeSheetFragment payFragment;

    //手机号码所在省份
    private String province;
    //手机号码所在城市
    private String city;
    //手机号码所属的运营商
    private String carrier;

    /**
     * Raw text of the number field, updated on every edit whether or not it is a valid number.
     */
    private String phone;
    /**
     * Price entry the user tapped; set only after the number passed validation, and read again by
     * submitOrder.
     */
    private HuaFeiPriceItemBean selectedPrice;

    /**
     * tabItem is stored before initData starts the price list request.
     */
    public PhoneRechargeHolder(Context context, ViewGroup parentView, TabItemBean tabItem) {
        super(context, parentView);
        this.tabItem = tabItem;
        initData();
    }

    /**
     * Registers the amount-tap and text listeners before calling loadPriceList, so the text
     * listener is already in place when a default number is filled in.
     */
    private void initData() {
        amountAdapter.setOnItemClickListener(new OnItemClickListener<HuaFeiPriceItemBean>() {
            @Override
            public void onItemClick(View itemView, HuaFeiPriceItemBean item, int position) {
                // A tap with an invalid number only shows a toast and moves focus to the field;
                // selectedPrice keeps its previous value.
                if (!StringUtils.isMobileNumber(phone)) {
                    ToastUtils.showMessage("请输入正确的手机号码！");
                    phoneEdit.requestFocus();
                    return;
                }
                selectedPrice = item;
                showPaySheet();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                if (StringUtils.isMobileNumber(phone)) {
                    // queryPhone freezes the number this lookup was made for, so onSuccess can
                    // tell whether the field has changed since.
                    final String queryPhone = phone;
                    phoneTips.setText("");
                    // Clearing first means an earlier number's area cannot stay attached to this
                    // one.
                    province="";
                    city="";
                    carrier = "";
                    Callback.Cancelable http = MallApi.queryPhoneArea(phone, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Drops a late reply: if lookups for numbers A and B are both in
                            // flight and B is now in the field, A's reply is ignored.
                            if (!queryPhone.equals(phone)) {
                                return;
                            }
                            JsonBean bean = JsonUtils.parseObject(result, JsonBean.class);
                            // For a nonzero code, or after onError, province, city and carrier
                            // keep the empty values set when the lookup started.
                            if(bean.getCode() == 0) {
                                String data = bean.getData();
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(data);
                                    province = jsonObject.getString("province");
                                    city = jsonObject.getString("city");
                                    // The carrier comes from the "sp" key and is later mapped to a
                                    // numeric code by getCarrierType.
                                    carrier = jsonObject.getString("sp");
                                    phoneTips.setText("当前手机号码归属地："+province+ city+" "+carrier);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            AppLogger.e(Log.getStackTraceString(ex));
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    addHttpRequest(http);
                }
                else {
                    // An invalid or partial number clears the tip and the area values, so no area
                    // from an earlier number stays behind.
                    phoneTips.setText("");
                    province="";
                    city="";
                    carrier = "";
                }
            }
        });

        loadPriceList();
    }


    private void testData() {
        List<HuaFeiPriceItemBean> datas = new ArrayList<>();
        for(int i = 0; i < 2; i ++) {
            HuaFeiPriceItemBean bean = new HuaFeiPriceItemBean();
            datas.add(bean);
        }
        amountAdapter.refreshData(datas, true, false);
    }

    /**
     * A null payment type returns without a request; otherwise the order sends phone, area, the
     * selling price as float, the face value as int, the carrier code and the price entry id.
     */
    private void submitOrder(PayTypeBean payTypeItem) {
        if(payTypeItem == null) {
            return;
        }

        int channel_price_id = selectedPrice.getId();
        int face_value = selectedPrice.getIntFaceValue();
        // Example: carrier "联通" gives 2, while an empty carrier from a failed or pending lookup
        // gives 0.
        int carrierType = getCarrierType(carrier);
        Callback.Cancelable http = MallApi.rechargePrepaid(phone, province, city, selectedPrice.getFloatSellingPrice(),
                face_value, carrierType, channel_price_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String info, Data data, String rawData, String listJson) {
                AppLogger.d(rawData);
                CreateConvenienceOrderResultBean bean = JsonUtils.parseObject(rawData, CreateConvenienceOrderResultBean.class);
                // Only a non-null result with a non-empty body opens the payment page; the body
                // becomes the page URL, and the order id and type travel with it.
                if (bean != null && !TextUtils.isEmpty(bean.getBody())) {
                    Intent intent = new Intent(mContext, WebViewActivity1.class);
                    WebViewBean webViewBeand = new WebViewBean();
                    webViewBeand.setType(WebViewBean.SHOW_WEBPAGE);
                    webViewBeand.setUrl(bean.getBody());
                    webViewBeand.setPayType(WebViewBean.CONVENIENCE_ORDER);
                    webViewBeand.setTopBarString("订单支付");
                    webViewBeand.setConvenienceOrderId(bean.getId());
                    webViewBeand.setConvenienceType(bean.getType());

                    intent.putExtra("webViewbean", webViewBeand);
                    mContext.startActivityNoAnimotion(intent);
                }
            }
        });
        addHttpRequest(http);
    }

    /**
     * Maps the carrier name to a code: 移动 1, 联通 2, 电信 3, any other non-empty name -1, and null or
     * empty 0.
     */
    private int getCarrierType(String s) {
        int ret = -1;
        if(!TextUtils.isEmpty(s)) {
            if("移动".equals(s)) {
                ret = 1;
            } else if("联通".equals(s)) {
                ret = 2;
            } else if("电信".equals(s)) {
                ret = 3;
            }
        }
        else {
            ret = 0;
        }
        return ret;
    }

    //加载数据
    private void loadPriceList() {

        // A loading dialog is shown while the price list loads.
        Callback.Cancelable http = MallApi.getChannelNewFaceValues(new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "正在加载数据中……");
            }

            @Override
            public void onSuccess(int code, String info, Data data, String rawData, String listJson) {
                // A null parse result is replaced by an empty list before refreshData is called.
                List<HuaFeiPriceItemBean> datas = JsonUtils.parseList(data.getList(), HuaFeiPriceItemBean.class);
                if(datas == null) {
                    datas = new ArrayList<>();
                }
                amountAdapter.refreshData(datas, true, false);

                String tempStr = JsonUtils.getString(rawData, "defaultPhone");
                if(!TextUtils.isEmpty(tempStr)) {
                    // Setting the text fires afterTextChanged, so a valid default number starts
                    // its area lookup right away.
                    phoneEdit.setText(tempStr);
                }
                String details = JsonUtils.getString(rawData, "details");
                String title = JsonUtils.getString(rawData, "hint");
                // The tips block appears only when details is non-empty; the title is replaced
                // only when hint is non-empty, otherwise the layout's own title text stays.
                if(!TextUtils.isEmpty(details)) {
                    if(!TextUtils.isEmpty(title)) {
                        tipsTitle.setText(title);
                    }
                    tipsDetails.setText(details);
                    pageTipsLayout.setVisibility(View.VISIBLE);
                }
                else {
                    pageTipsLayout.setVisibility(View.GONE);
                }
            }
        });
        addHttpRequest(http);
    }

    private void dismissPaySheet() {
        if (payFragment != null) {
            payFragment.dismiss();
        }

    }
    /**
     * setData runs on every call, so a reused sheet shows the current number and price; the pay
     * listener is attached once and acts only on entryType 1.
     */
    private void showPaySheet() {
        if (payFragment == null) {
            payFragment = new PayDirectRechargeSheetFragment();
            payFragment.setClickPayListener(new PayDirectRechargeSheetFragment.IClickPayListener() {
                @Override
                public void onClickPay(int entryType, PayTypeBean payTypeItem) {
                    if (entryType == 1) {
                        AppLogger.d("点击了话费的支付按钮！");
                        submitOrder(payTypeItem);
                    }
                }
            });
        }

        payFragment.setData(phone, 1, selectedPrice);
        payFragment.show(mContext.getSupportFragmentManager(), "HuaFeiPayDirectRecharge");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_hua_fei_chong_zhi;
    }

    @Override
    public void init() {
        phoneEdit = (GradientEditView) findViewById(R.id.phoneNumEditView);
        phoneTips = (TextView) findViewById(R.id.phoneTipsView);
        amountList = (RecyclerView) findViewById(R.id.rechargeAmountRecyclerView);
        // Three columns; the adapter receives the same layout manager, and the decoration adds
        // 12dp spacing in both directions.
        GridLayoutManager layout = new GridLayoutManager(mContext, 3);
        amountList.setLayoutManager(layout);
        amountAdapter = new HuaFeiChongZhiViewHolderAdapter(mContext, layout);
        amountList.addItemDecoration(new GridLayoutOffset(mContext.getResources().getDimensionPixelSize(R.dimen.dp_12),
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_12)));
        amountList.setAdapter(amountAdapter);

        pageTipsLayout = (LinearLayout) findViewById(R.id.pageTipsLayout);
        tipsTitle = (TextView) findViewById(R.id.tipsTitleView);
        tipsDetails = (TextView) findViewById(R.id.tipsDetailsView);

        phoneTips.setText("");
    }

    /**
     * The pay sheet is dismissed before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        dismissPaySheet();
        super.onDestroy();
    }
}
