/*
 * Screen where the user enters a phone number, picks one of five fixed amounts and submits a
 * telephone fare order through MallApi. Typing or picking a contact fills phoneEdit, and once it
 * holds 11 characters the text watcher looks up the number's area and stores the city and carrier
 * in city and sp. The submit click later sends these with the amount held in type. The submit
 * click drives the progress button animation, and when the order reply carries a payment URL it
 * opens that URL in WebViewActivity1 and closes this screen. Contacts are picked through
 * OrderActionHelper with request code 1004, and the result comes back in onActivityResult.
 */
package com.telnezo.mall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.http.JsonBean;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CreateOrderResult;
import com.yanzhenjie.permission.Action;

import permission.PermissionUtils;

import app.api.MallApi;

import app.image.OrderActionHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;
import app.util.ToastUtils;

public class HuafeiChongzhiActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CommonButton submitView;
    /**
     * Shows province, city and carrier from the last successful area lookup.
     */
    private TextView yunyingshangView; // 运营商
    /**
     * Amount of the selected tile as a string such as "98.00"; it is null until a tile is tapped,
     * and the submit click checks for that before sending it as the order amount.
     */
    private String type;
    /**
     * The five price tiles; the selected one gets the filled background and the others the stroked
     * one.
     */
    private RelativeLayout layout50, layout100, layout200, layout300, layout500;
    /**
     * Labels inside each tile, recoloured so that the selected tile's pair uses font_color_A and
     * the rest use font_color_green.
     */
    private TextView title50, value50, title100, value100, title200, value200, title300, value300, title500, value500;

    private EditText phoneEdit;
    /**
     * Filled only by a successful area lookup and kept until the next one; both stay null if no
     * lookup has succeeded when the order is sent.
     */
    private String sp, city;  //移动营运商, 地址

    @Override
    public int getLayoutId() {
        return R.layout.huafei_chongzhi_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        // On Lollipop and later the status bar is made translucent, so the layout can draw beneath
        // it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        toolbar = this.findViewById(R.id.toolbar);

        // Must come before getSupportActionBar so that the up-button setup below applies to this
        // toolbar's bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        submitView = this.findViewById(R.id.chongzhi);
        submitView.setOnClickListener(this);

        phoneEdit = findViewById(R.id.edit);
        yunyingshangView = this.findViewById(R.id.yunyingshang);
        layout50 = this.findViewById(R.id.price_layout50);
        layout100 = this.findViewById(R.id.price_layout100);
        layout200 = this.findViewById(R.id.price_layout200);
        layout300 = this.findViewById(R.id.price_layout300);
        layout500 = this.findViewById(R.id.price_layout500);
        title50 = this.findViewById(R.id.title50);
        value50 = this.findViewById(R.id.value50);
        title100 = this.findViewById(R.id.title100);
        value100 = this.findViewById(R.id.value100);
        title200 = this.findViewById(R.id.title200);
        value200 = this.findViewById(R.id.value200);
        title300 = this.findViewById(R.id.title300);
        value300 = this.findViewById(R.id.value300);
        title500 = this.findViewById(R.id.title500);
        value500 = this.findViewById(R.id.value500);


        layout50.setOnClickListener(this);
        layout100.setOnClickListener(this);
        layout200.setOnClickListener(this);
        layout300.setOnClickListener(this);
        layout500.setOnClickListener(this);
        // The contact picker and the history entry are both routed through onClick by view id.
        findViewById(R.id.choice_contact).setOnClickListener(this);
        findViewById(R.id.history).setOnClickListener(this);

        // Only afterTextChanged does any work; the other two callbacks are empty.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                // The lookup fires only at exactly 11 characters. Each edit that lands on 11 sends
                // a new request, and shorter or longer text sends none. A contact number set by
                // onActivityResult also triggers it when it ends up 11 long.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    Callback.Cancelable cancelable = MallApi.queryPhoneArea(phone, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            JsonBean bean = JsonUtils.parseObject(result, JsonBean.class);
                            // Any non-zero code leaves the area view, sp and city unchanged.
                            if (bean.getCode() == 0) {
                                String data = bean.getData();
                                try {
                                    // getString throws if province, city or sp is missing, and the
                                    // catch then leaves the view text unchanged. city is assigned
                                    // before sp, so it can already hold the new value when only sp
                                    // is missing.
                                    JSONObject object = new JSONObject(data);
                                    String province = object.getString("province");
                                    city = object.getString("city");
                                    sp = object.getString("sp");
                                    // Province and city are joined with no space, then a space and
                                    // the carrier.
                                    yunyingshangView.setText(province + city + " " + sp);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Failures are only logged, and the area view keeps its old text.
                            ex.printStackTrace();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                    // Every request on this screen is handed to the base activity through
                    // addHttpRequest.
                    addHttpRequest(cancelable);
                }
            }
        });
        // The history_edit item opens the same history screen as the history view; other items are
        // consumed with no action because true is returned.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.history_edit) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(ChongzhiHisActivity.class, toolbar);
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 1004 is the request code passed to pickPhone in onClick.
            if (requestCode == 1004) {
                Uri uri = data.getData();
                // Index 1 of the array read from the contact URI is taken as the number.
                String[] contactNum = OrderActionHelper.getInstance(mContext).readContact(uri);
                // Spaces, hyphens and every "+86" are removed, so "+86 138-0000-0000" becomes
                // "13800000000". Setting that text fires the text watcher, which looks up the area
                // because the result has 11 characters.
                phoneEdit.setText(contactNum[1].replaceAll(" ", "").replaceAll("-", "").replace("+86", ""));
                // Puts the cursor after the inserted number.
                phoneEdit.setSelection(phoneEdit.getText().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id across the submit button, the five price tiles, the contact picker
        // and the history entry.
        int id = v.getId();
        if (id == R.id.chongzhi) {
                // Only emptiness is checked here; a number of any length is sent.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入手机号码");
                    return;
                }
                // type stays null until a price tile has been tapped.
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.showMessage("请先选择充值金额");
                    return;
                }
                // The button enters its progress state before the request, so either reply can end
                // that animation.
                submitView.setText("提交中");
                submitView.startProgress();
                // Sends the tile amount, the phone text as typed, and sp and city from the last
                // lookup. For example, after tapping the 200 tile the first argument is "196.00".
                Callback.Cancelable cancelable = MallApi.createTelephoneFareOrder("" + type, phoneEdit.getText().toString(), sp, city, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        submitView.setText("提交失败");
                        // The finish listener is set before reset, so once the failure animation
                        // ends the label returns to its idle text and the drawable is cleared.
                        submitView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                submitView.setText("立即充值");
                                submitView.clearDrawable();
                            }
                        });
                        submitView.reset();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String jsonStr, String msgRc) {
                        submitView.setText("提交成功");
                        submitView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                // The order reply is parsed from the raw jsonStr only after the
                                // success animation has finished.
                                CreateOrderResult result = JsonUtils.parseObject(jsonStr, CreateOrderResult.class);
                                // Only a non-empty qrdata leads on; otherwise the screen stays
                                // open showing the success label.
                                if (!TextUtils.isEmpty(result.getResult().getQrdata())) {
                                    Intent intent = new Intent(mContext, WebViewActivity1.class);
                                    WebViewBean bean = new WebViewBean();
                                    // The bean tells WebViewActivity1 to load qrdata as a web
                                    // page, tags it as a phone order, and carries the title and
                                    // the order id.
                                    bean.setType(WebViewBean.SHOW_WEBPAGE);
                                    bean.setUrl(result.getResult().getQrdata());
                                    bean.setPayType(WebViewBean.PHONE_ORDER);
                                    bean.setTopBarString("订单支付");
                                    bean.setOrderId(result.getResult().getOrder_id());
                                    intent.putExtra("webViewbean", bean);

                                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                                    // This screen closes once the payment page starts, so going
                                    // back from that page does not return here.
                                    finish();
                                }
                            }
                        });
                        // The listener above is registered before showProgress, so it is in place
                        // when the button animation ends.
                        submitView.showProgress();
                    }
                });
                addHttpRequest(cancelable);
        } else if (id == R.id.price_layout50) {
                layout100.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout200.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout300.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout500.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                // Each tile branch repaints all five tiles, with the tapped one filled and given
                // font_color_A labels and the other four stroked with green labels, then stores
                // that tile's amount in type.
                layout50.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg_5dp));
                title100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title50.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                value50.setTextColor(ResourceUtil.getColor(R.color.font_color_A));

                // The 50 tile stores "49.00", the 100 tile "98.00", the 200 tile "196.00", the 300
                // tile "294.00" and the 500 tile "490.00". These strings are sent unchanged as the
                // order amount.
                type = "49.00";

        } else if (id == R.id.price_layout100) {
                layout50.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout200.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout300.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout500.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout100.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg_5dp));
                title50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title100.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                value100.setTextColor(ResourceUtil.getColor(R.color.font_color_A));

                type = "98.00";
        } else if (id == R.id.price_layout200) {
                layout100.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout50.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout300.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout500.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout200.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg_5dp));
                title100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title200.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                value200.setTextColor(ResourceUtil.getColor(R.color.font_color_A));


                type = "196.00";
        } else if (id == R.id.price_layout300) {
                layout100.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout200.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout50.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout500.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout300.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg_5dp));
                title100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value500.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title300.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                value300.setTextColor(ResourceUtil.getColor(R.color.font_color_A));

                type = "294.00";
        } else if (id == R.id.price_layout500) {
                layout100.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout200.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout300.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout50.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                layout500.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg_5dp));
                title100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value100.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value200.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value300.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                value50.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                title500.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                value500.setTextColor(ResourceUtil.getColor(R.color.font_color_A));

                type = "490.00";
        } else if (id == R.id.choice_contact) {
                // If contacts permission is already held, the picker opens at once with request
                // code 1004; otherwise it opens only after the permission is granted.
                if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
                    OrderActionHelper.getInstance(mContext).pickPhone(mContext, 1004);
                } else {
                    PermissionUtils.with(mContext).request()
                            .permission(Manifest.permission.READ_CONTACTS).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // On denial, a dialog names the denied permissions and no contact is
                            // picked.
                            DialogUitl.showPermissionDeniedDialog(mContext, data, "通讯录", null);
                        }
                    }).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            OrderActionHelper.getInstance(mContext).pickPhone(mContext, 1004);
                        }
                    }).start();
                }
        } else if (id == R.id.history) {
                ((AbsActivity) mContext).startActivityWithAnimotion(ChongzhiHisActivity.class, v);
        }
    }

    /**
     * Inflates the menu holding history_edit, which is handled by the toolbar listener set in
     * main.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chongzhi_his_menu, menu);
        return true;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    /**
     * Nothing on this screen waits for the enter animation to finish.
     */
    @Override
    public void onAnitionEnd() {
    }
}
