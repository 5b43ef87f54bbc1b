/*
 * Handles a refund request for one product of an order, identified by the intent extras "orderid"
 * and "orderproductid" (both default to 0). Data is not loaded in main. Loading starts when the
 * enter transition ends or on pull-to-refresh: initData fetches the refund product data into bean,
 * and only in that success callback fetches the list of refund reasons. The content is shown and
 * filled only when both requests succeed, covering both the summary card and the detail rows.
 * Tapping the reason row opens a single-choice picker over the reasons, and tapping save submits
 * through MallApi.applyRefund. A successful submit opens RefundDetailActivity with the returned
 * refund order id, closes this screen and posts three refresh events.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.RefundBean;
import com.telnezo.mall.custom.PriceTextView;
import com.telnezo.mall.fragment.SingleChoiceItemFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api.MallApi;

import app.image.ImageLoader;
import app.image.OrderActionHelper;
import app.image.ResultCodeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import event.EventBusHelper;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;
import app.util.ToastUtils;

public class AddRefundActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RoundedImageView photoView;
    private TextView nameView;
    private TextView priceView;
    private TextView numView;
    private TextView skuView;
    private TextView tuikuanjinView;
    private TextView reasonView;
    private EditText remarkView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Parsed from the getRefundProducts response; every view and the submit read only its first
     * product entry.
     */
    private RefundBean bean;
    /**
     * Filled by the second request; its first entry is shown as the default reason.
     */
    private String[] reasons;
    private int orderid;
    private int order_product_id;

    private TextView storeName, goodsBuyAmount, goodsName, goodsGongXianZhi;
    private ShapeableImageView goodsPic;
    private PriceTextView goodsTotalPrice;

    @Override
    public int getLayoutId() {
        return R.layout.refund_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        setStatusBar();
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        // Binds the summary-card views; it must run before initNewViewData writes to them.
        this.initView();
        photoView = findViewById(R.id.goods_photo);
        nameView = findViewById(R.id.goods_name);
        skuView = findViewById(R.id.goods_sku);
        priceView = findViewById(R.id.goods_price);
        numView = findViewById(R.id.goods_num);
        tuikuanjinView = findViewById(R.id.tuikuanjin);
        reasonView = findViewById(R.id.reason);
        remarkView = findViewById(R.id.remark);

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // The indicator is on from the start and is switched off only in the reason-list success
        // callback, which is also where content_layout becomes visible.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
            /* get  current  order  id*/
        orderid = getIntent().getIntExtra("orderid", 0);
        order_product_id = getIntent().getIntExtra("orderproductid", 0);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.reason_layout).setOnClickListener(this);
    }

    private void initData() {
        addHttpRequest(MallApi.getRefundProducts(orderid, order_product_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String extra) {
                bean = JsonUtils.fromJson(json, RefundBean.class);
                // The reason request starts only after the product data has arrived, so bean is
                // already set when this callback reads it. Its handle is registered with
                // addHttpRequest just like the outer request.
                Callback.Cancelable cancelable = MallApi.getRefundMessages(new HttpCallback() {

                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String extra) {
                        refreshLayout.setRefreshing(false);
                        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                        reasons = JsonUtils.fromJson(json, String[].class);
                        initNewViewData();
                        // Uses the SKU image when it is non-empty and otherwise falls back to the
                        // product image, the same rule as in initNewViewData.
                        if (!TextUtils.isEmpty(bean.getProduct().get(0).getCart_info().getProductAttr().getImage())) {
                            ImageLoader.getInstance(mContext).loadImage(photoView, bean.getProduct().get(0).getCart_info().getProductAttr().getImage(), true);
                        } else {
                            ImageLoader.getInstance(mContext).loadImage(photoView, bean.getProduct().get(0).getCart_info().getProduct().getImage(), true);
                        }
                        nameView.setText(bean.getProduct().get(0).getCart_info().getProduct().getStore_name());
                        numView.setText("×" + bean.getProduct().get(0).getProduct_num());
                        // The shown refund amount is the postage plus the total refund price,
                        // summed as BigDecimal: for example, postage 10 and refund 5.5 give 15.5.
                        BigDecimal price = new BigDecimal(bean.getPostage_price()).add(new BigDecimal(bean.getTotal_refund_price()));
                        reasonView.setText(reasons[0]);
                        skuView.setText(bean.getProduct().get(0).getCart_info().getProductAttr().getSku());
                        // When ResultCodeUtils.isLoginExpired is true for the product's
                        // Cate_parid, both prices get the contribution-value suffix instead of the
                        // ¥ prefix. The same check picks the symbol in initNewViewData.
                        if (ResultCodeUtils.isLoginExpired(bean.getProduct().get(0).getCart_info().getProduct().getCate_parid())) {
                            priceView.setText(bean.getProduct().get(0).getCart_info().getProductAttr().getPrice() + "点贡献值");
                            tuikuanjinView.setText(price.toString() + "点贡献值");
                        } else {
                            priceView.setText("¥" + bean.getProduct().get(0).getCart_info().getProductAttr().getPrice());
                            tuikuanjinView.setText("¥" + price.toString());
                        }
                    }
                });
                addHttpRequest(cancelable);
            }
        }));
    }


    private void initNewViewData() {
        if (!TextUtils.isEmpty(bean.getProduct().get(0).getCart_info().getProductAttr().getImage())) {
            ImageLoader.getInstance(mContext).loadImage(goodsPic, bean.getProduct().get(0).getCart_info().getProductAttr().getImage(), true);
        } else {
            ImageLoader.getInstance(mContext).loadImage(goodsPic, bean.getProduct().get(0).getCart_info().getProduct().getImage(), true);
        }
        // The symbol is passed to PriceTextView together with the SKU price, so the card and the
        // detail rows follow the same branch.
        String sp = "¥";
        if (ResultCodeUtils.isLoginExpired(bean.getProduct().get(0).getCart_info().getProduct().getCate_parid())) {
            sp = "贡";
        }
        goodsTotalPrice.setNewPriceText(bean.getProduct().get(0).getCart_info().getProductAttr().getPrice(), sp);
        goodsBuyAmount.setText("共" + bean.getProduct().get(0).getProduct_num() + "件");
        goodsName.setText(bean.getProduct().get(0).getCart_info().getProduct().getStore_name());
        goodsGongXianZhi.setText("得" + bean.getProduct().get(0).getCart_info().getProduct().getGongxian() + "贡献值");
    }

    private void initView() {
        storeName = findViewById(R.id.storeName);
        goodsPic = findViewById(R.id.goodsPic);
        goodsTotalPrice = findViewById(R.id.goodsTotalPrice);
        goodsBuyAmount = findViewById(R.id.goodsBuyAmount);
        goodsName = findViewById(R.id.goodsName);
        goodsGongXianZhi = findViewById(R.id.goodsGongXianZhi);
        //最外层商家一条
        storeName.setVisibility(View.GONE);
    }


    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAnitionEnd() {
        initData();
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.reason_layout) {
                // The array is copied into a list for the picker. A choice only replaces the text
                // in reasonView, and the submit reads the reason back from that view.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < reasons.length; i++) {
                    list.add(reasons[i]);
                }
                OrderActionHelper.getInstance(mContext).showSingleChoice(mContext, list, false, new SingleChoiceItemFragment.ISingleChoiceLisenter() {
                    @Override
                    public void onChoiceText(String text) {
                        reasonView.setText(text);
                    }
                });
        } else if (id == R.id.save) {
                // The refund amount is sent as the displayed text of tuikuanjinView, including its
                // ¥ prefix or contribution-value suffix. The quantity is the full product_num of
                // the first product entry.
                addHttpRequest(MallApi.applyRefund(orderid,
                        String.valueOf(order_product_id),
                        remarkView.getText().toString(),
                        bean.getProduct().get(0).getProduct_num(),
                        reasonView.getText().toString(),
                        tuikuanjinView.getText().toString(), 1, 1, new HttpCallback() {
                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public Dialog createLoadingDialog() {
                                return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data data, String json, String extra) {
                                ToastUtils.showMessage(msg);
                                try {
                                    // The refund order id is read as a string and passed under
                                    // "orderid". If the key is missing, the JSONException is
                                    // caught after the toast has shown, so the screen stays open
                                    // and no events are posted.
                                    String refundorderid = new JSONObject(json).getString("refund_order_id");
                                    Intent intent = new Intent(mContext, RefundDetailActivity.class);
                                    intent.putExtra("orderid", refundorderid);
                                    ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                                    // Finishing after starting the detail screen means that going
                                    // back from it does not return to this form.
                                    finish();
                                    EventBusHelper.getDefault().post("refreshorderdetail");
                                    EventBusHelper.getDefault().post("refreshallorder");
                                    EventBusHelper.getDefault().post("refresh_nopaycount");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }));
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
