/*
 * Runs a phone top-up screen: the user types an 11-digit number or picks one from contacts,
 * chooses one option from a three-column grid of amounts loaded from the server, and submits an
 * order. Each time the number reaches exactly 11 characters, a lookup fills the province, city and
 * carrier fields, and submitChongZhi later sends those fields along with the chosen option. The
 * grid's click listener keeps the single selected option in currentSelectBean, and each reload of
 * the list clears it. After a successful submit, the button's finishing animation opens a payment
 * web page built from the returned qrdata and closes this screen.
 */
package com.telnezo.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.http.JsonBean;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.MyHuaFeiChongZhiAdapter;
import com.telnezo.mall.beans.CreateOrderResult;
import com.telnezo.mall.beans.MyHuaFeiChongZhiPriceBean;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;

import app.image.OrderActionHelper;

import app.http.HttpCallback;

import permission.PermissionUtils;

import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MyHuaFeiChongZhiActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{ //手机充值

    private Toolbar toolbar;
    private String province;
    private String city;
    private String sp;
    /**
     * The one option currently checked in the grid; null until the user taps an option, and set
     * back to null whenever the list is reloaded.
     */
    private MyHuaFeiChongZhiPriceBean currentSelectBean;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView priceGridView;
    private MyHuaFeiChongZhiAdapter mAdapter;

    private EditText edit;
    private TextView yunYingShang;
    private AppCompatImageButton choiceContact;
    private CommonButton chongZhiBtn;

    /**
     * A non-empty name that matches none of the three known carriers yields -1, which is distinct
     * from the 0 returned for null or empty; a carrier field never filled in (null) therefore maps
     * to 0.
     */
    private int getIntSp(String sp) {//0表示未知，1表示移动，2表示联通，3表示电信
        if (!TextUtils.isEmpty(sp)) {
            switch (sp) {
                case "移动":
                    return 1;
                case "联通":
                    return 2;
                case "电信":
                    return 3;
                default:
                    return -1;
            }
        } else return 0;
    }

    /**
     * The selection is dropped before the request so that a bean from the old list, no longer
     * shown, cannot be submitted against the new one.
     */
    private void initHuaFeiChongZhiPriceData() {
        currentSelectBean = null;
        addHttpRequest(MallApi.getChannelFaceValues(new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                // Passes the screen's refresh layout to the shared callback.
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String input, String s) {
                // A null parse result is treated like an empty list, so both cases fall through to
                // the built-in options below.
                List<MyHuaFeiChongZhiPriceBean> list = JsonUtils.parseList(data.getList(), MyHuaFeiChongZhiPriceBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // When the server offers nothing, four fixed options (30, 50, 100, 200) are shown,
                // each with both constructor values equal, so face value and selling price match.
                if (list.isEmpty()) {
                    list.add(new MyHuaFeiChongZhiPriceBean(new BigDecimal(30), new BigDecimal(30)));
                    list.add(new MyHuaFeiChongZhiPriceBean(new BigDecimal(50), new BigDecimal(50)));
                    list.add(new MyHuaFeiChongZhiPriceBean(new BigDecimal(100), new BigDecimal(100)));
                    list.add(new MyHuaFeiChongZhiPriceBean(new BigDecimal(200), new BigDecimal(200)));
                }
                mAdapter.refreshData(list, false, false);
            }
        }));
    }

    private void setEditPhoneTextWatcher() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captured so the asynchronous reply can be checked against whatever the field
                // holds by the time it arrives.
                final String phone = s.toString();
                // Only an exact length of 11 starts a lookup; 10 or 12 characters both take the
                // else branch and clear the area data.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    Callback.Cancelable api = MallApi.queryPhoneArea(phone, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            JsonBean jsonBean = JsonUtils.parseObject(result, JsonBean.class);
                            // Only code 0 for the number still in the field updates the fields.
                            // A missing key gives an empty value instead of keeping an old one.
                            if (jsonBean.getCode() == 0 && phone.equals(edit.getText().toString())) {
                                String data = jsonBean.getData();
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    province = jsonObject.optString("province");
                                    city = jsonObject.optString("city");
                                    sp = jsonObject.optString("sp");
                                    // Shows province and city run together, then a space and the
                                    // carrier name.
                                    yunYingShang.setText(province + city + " " + sp);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ex.printStackTrace();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    // Registered with the activity like the other requests rather than left
                    // untracked.
                    addHttpRequest(api);
                } else {
                    // Clearing all three fields here means a later submit for a shorter or longer
                    // number carries no area data from an earlier lookup.
                    yunYingShang.setText("");
                    province = "";
                    city = "";
                    sp = "";
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: empty field, then length not 11, then no option chosen, each
     * with its own toast; only when all pass is the order sent. Carrier, province and city are
     * whatever the last lookup stored, so a submit sent before the lookup answers passes empty or
     * null values and carrier code 0.
     */
    private void submitChongZhi(View view) {
        String phone = edit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showMessage("请先输入手机号码");
        } else {
            if (phone.length() == 11) {
                if (currentSelectBean == null) {
                    ToastUtils.showMessage("请先选择充值金额");
                } else {
                    // The label and spinner show that a request is running; both callbacks below
                    // return the button to a finished state.
                    chongZhiBtn.setText("提交中");
                    chongZhiBtn.startProgress();
                    addHttpRequest(MallApi.addChannel(phone, getIntSp(sp), currentSelectBean.getFaceValue(), currentSelectBean.getSellingPrice(), province, city, new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            chongZhiBtn.setText("提交失败");
                            // The listener is installed before reset(), so when the reset
                            // animation ends the label returns to its idle text and the drawable
                            // is cleared.
                            chongZhiBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    chongZhiBtn.setText("立即充值");
                                    chongZhiBtn.clearDrawable();
                                }
                            });
                            chongZhiBtn.reset();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String input, String s) {
                            chongZhiBtn.setText("提交成功");
                            // The payment page opens only after the success animation started by
                            // showProgress() below has finished, not as soon as the reply arrives.
                            chongZhiBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    // Parses the raw response body (input), not the data wrapper,
                                    // to reach the result object.
                                    CreateOrderResult createOrderResult = JsonUtils.parseObject(input, CreateOrderResult.class);
                                    // If qrdata is empty, nothing is opened and the screen stays
                                    // on the success label.
                                    if (!TextUtils.isEmpty(createOrderResult.getResult().getQrdata())) {
                                        Intent intent = new Intent(mContext, WebViewActivity1.class);
                                        WebViewBean bean = new WebViewBean();
                                        bean.setType(WebViewBean.SHOW_WEBPAGE);
                                        bean.setUrl(createOrderResult.getResult().getQrdata());
                                        bean.setPayType(WebViewBean.PHONE_ORDER);
                                        bean.setTopBarString("订单支付");
                                        bean.setOrderId(createOrderResult.getResult().getOrder_id());
                                        intent.putExtra("webViewbean", bean);
                                        ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                                        finish();
                                    }
                                }
                            });
                            chongZhiBtn.showProgress();
                        }
                    }));
                }
            } else {
                ToastUtils.showMessage("请输入11位有效手机号码");
            }
        }
    }

    /**
     * This and the next two overrides enable enter and exit motion and select the container
     * transform style for this screen.
     */
    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_hua_fei_chong_zhi;
    }

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        priceGridView = findViewById(R.id.priceGridView);

        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows before the first load while the pull gesture stays disabled; the
        // actual first request starts in onAnitionEnd.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setEnabled(false);
        edit = findViewById(R.id.edit);
        yunYingShang = findViewById(R.id.yunYingShang);
        choiceContact = findViewById(R.id.choiceContact);
        chongZhiBtn = findViewById(R.id.chongZhiBtn);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        priceGridView.setLayoutManager(gridLayoutManager);
        mAdapter = new MyHuaFeiChongZhiAdapter(mContext, gridLayoutManager);
        priceGridView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener<MyHuaFeiChongZhiPriceBean>() {
            @Override
            public void onItemClick(View view, MyHuaFeiChongZhiPriceBean myHuaFeiChongZhiPriceBean, int position) {
                // Single-select: the previous bean is unchecked, the tapped one checked, and the
                // whole grid redrawn so both cells update.
                if (currentSelectBean != null) {
                    currentSelectBean.setChecked(false);
                }
                myHuaFeiChongZhiPriceBean.setChecked(true);
                mAdapter.notifyDataSetChanged();
                currentSelectBean = myHuaFeiChongZhiPriceBean;
            }
        });

        choiceContact.setOnClickListener(this);
        chongZhiBtn.setOnClickListener(this);

        setEditPhoneTextWatcher();
    }

    @Override
    public void onAnitionEnd() {
        // The price list is first requested only after the enter transition has finished.
        initHuaFeiChongZhiPriceData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no intent are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 1004: {
                    Uri contactData = data.getData();
                    // Element 1 of the returned array is used as the phone number.
                    String[] pairs = OrderActionHelper.getInstance(mContext).readContact(contactData);
                    String phone = pairs[1];
                    // Spaces, dashes and the +86 prefix are stripped; for example "+86
                    // 123-4567-8901" becomes "12345678901", 11 digits, and setting it on the field
                    // fires the text watcher, which starts the area lookup.
                    phone = phone.replaceAll(" ", "");
                    phone = phone.replaceAll("-", "");
                    phone = phone.replace("+86", "");
                    edit.setText(phone);
                    // Contact numbers may be shorter than 11 digits
                    edit.setSelection(Math.min(11, edit.length()));
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Request code 1004 used for the contact picker is the same one onActivityResult matches.
        final int viewId = v.getId();
        if (viewId == R.id.choiceContact) {
            // With READ_CONTACTS already granted the picker opens at once; otherwise the runtime
            // request opens it on grant and shows the denied-permission dialog on refusal.
            if(PermissionUtils.hasPermission(mContext, "android.permission.READ_CONTACTS")){
                OrderActionHelper.getInstance(mContext).pickPhone(mContext, 1004);
            }else{
                PermissionUtils.with(mContext)
                        .runtime()
                        .permission("android.permission.READ_CONTACTS")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                DialogUitl.showPermissionDeniedDialog(mContext,data,"通讯录",null);
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                OrderActionHelper.getInstance(mContext).pickPhone(mContext, 1004);
                            }
                        }).start();
            }
        } else if (viewId == R.id.chongZhiBtn) {
            submitChongZhi(v);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the options and, through the reload, drops the current
        // selection.
        initHuaFeiChongZhiPriceData();
    }
}
