/*
 * Shows one refund request. The order id from the launching intent is sent to
 * MallApi.getRefundDetail, and the parsed RefundDetailBean fills the status title and the goods,
 * price and reason views. Pull-to-refresh repeats the same request, and the first load starts only
 * after the entry transition ends. A collapsing app bar cross-fades the expanded header into the
 * toolbar as the user scrolls, using heights computed once in main.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.RefundDetailBean;
import com.telnezo.mall.custom.PriceTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.MallApi;

import app.http.HttpCallback;

import app.image.ImageLoader;
import app.image.OrderActionHelper;
import app.image.ResultCodeUtils;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;

import org.xutils.common.Callback;

/**
 *  退款详情
 */
public class RefundDetailActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the intent extra "orderid" in main; every detail request sends it.
     */
    private String orderid;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView title;
    private ShapeableImageView goodsPic; //显示退货的 图片
    private PriceTextView goodsTotalPrice; //退货的总价
    private TextView goodsBuyAmount;  //几件商品
    private TextView goodsName; //商品的名称
    private TextView orderNumView; //退货单号
    private TextView applyTimeView; //申请时间
    private TextView priceView; //退款金额
    private TextView reasonView; //退货原因
    private TextView remarkView; //备注
    private SwipeRefreshLayout refreshLayout;
    /**
     * Latest parsed reply; it is replaced on each successful load, including refreshes.
     */
    private RefundDetailBean bean;
    private TextView refuseReasonView; //拒绝退货理由
    private TextView showTimeView;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ConstraintLayout expandedTopArea;
    /**
     * Scroll distance over which the header fades: the expanded header height minus the action bar
     * height, both read in main.
     */
    private float offSetHeight;
    private float totalHeight;
    private float toolBarHeight;
    private TextView backupView;

    @Override
    public int getLayoutId() {
        return  R.layout.activity_refund_new_detail_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        setStatusBar();
        orderid = getIntent().getStringExtra("orderid");
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        expandedTopArea = findViewById(R.id.expandedTopArea);
        title = findViewById(R.id.title);
        backupView = findViewById(R.id.backupView);
        showTimeView = findViewById(R.id.showTimeView);
        backupView.setOnClickListener(this);
        mCollapsingToolbarLayout.setTitle("");
        totalHeight = ResourceUtil.getDimension(R.dimen.tkxq_expanded_top_height);
        toolBarHeight = ResourceUtil.getActionBarSize();
        offSetHeight = totalHeight - toolBarHeight;
        // Starts with the toolbar transparent and the header fully opaque, which matches alpha 0
        // at the expanded position.
        toolbar.setAlpha(0);
        expandedTopArea.setAlpha(1);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener(){

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The collapsing title shows only when the bar is fully collapsed, that is, when
                // the offset's magnitude reaches the total scroll range; at any smaller offset it
                // is blank.
                if ((Math.abs(verticalOffset)) >= appBarLayout.getTotalScrollRange()) {
                        mCollapsingToolbarLayout.setTitle("退款详情");
                } else {
                    mCollapsingToolbarLayout.setTitle("");
                }

                // Example: a header of 300 and an action bar of 100 give an offSetHeight of 200;
                // an offset of -100 gives alpha 0.5, so the toolbar and the header are each half
                // opaque. At offset 0, alpha is 0 and the toolbar is set GONE rather than only
                // transparent.
                float alpha = Math.abs(verticalOffset) / offSetHeight;
                toolbar.setAlpha(alpha);
                expandedTopArea.setAlpha(1-alpha);
                if (alpha == 0) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        setSupportActionBar(toolbar);// 将toolbar与ActionBar关联
        setToolbarBackBtn(true);  //是否有返回箭头
        toolbar.setTitle("");

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // The spinner shows from the start until the first reply arrives.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        goodsPic = findViewById(R.id.goodsPic);
        goodsTotalPrice = findViewById(R.id.goodsTotalPrice);
        goodsBuyAmount = findViewById(R.id.goodsBuyAmount);
        goodsName = findViewById(R.id.goodsName);
        orderNumView = findViewById(R.id.orderNumView);
        applyTimeView = findViewById(R.id.applyTimeView);
        priceView = findViewById(R.id.priceView);

        reasonView = findViewById(R.id.reasonView);
        remarkView = findViewById(R.id.remarkView);
        refuseReasonView = findViewById(R.id.refuseReasonView);
        // The copy button copies whatever order number text is currently displayed.
        findViewById(R.id.orderNumCopyView).setOnClickListener(this);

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
    public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.backupView) {
                // The custom back view replaces toolbar navigation while the header is expanded
                // and the toolbar is hidden.
                onBack();
            } else if (id == R.id.orderNumCopyView) {
                OrderActionHelper.getInstance(mContext).copyToClipboard(mContext, orderNumView.getText().toString());
            }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Uses only the first refunded product: its chosen attribute image if that is non-empty,
     * otherwise the product's own image.
     */
    private String getGoodsPicPathInOrder(RefundDetailBean bean) {
        if (!TextUtils.isEmpty(bean.getRefundProduct().get(0).getProduct().getCart_info().getProductAttr().getImage()))
            return bean.getRefundProduct().get(0).getProduct().getCart_info().getProductAttr().getImage();
        return bean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getImage();
    }



    private void initData() {
        Callback.Cancelable  cancelable = MallApi.getRefundDetail(orderid, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String json, String extra) {
                // The reply is parsed into bean, and its status picks the title. -1 is a merchant
                // refusal and also reveals the refusal-reason row filled with fail_message. 1, 2
                // and 3 map to awaiting return, awaiting receipt and refunded. Any other value
                // shows under review.
                bean = JsonUtils.parseObject(json, RefundDetailBean.class);
                refreshLayout.setRefreshing(false);
                switch (bean.getStatus()) {
                    case -1:
                        title.setText("商家拒绝退款");
                        findViewById(R.id.refuseReasonLayout).setVisibility(View.VISIBLE);
                        refuseReasonView.setText(bean.getFail_message());
                        break;
                    case 1:
                        title.setText("等待买家退货");
                        break;
                    case 2:
                        title.setText("等待商家收货");
                        break;
                    case 3:
                        title.setText("已退款");
                        break;
                    default:
                        title.setText("审核中");
                }
                showTimeView.setText(bean.getStatus_time());
                ImageLoader.getInstance(mContext).loadImage(goodsPic, getGoodsPicPathInOrder(bean),
                        true);
                // The price symbol defaults to ¥ and switches to 贡 when
                // ResultCodeUtils.isLoginExpired returns true for the first product's cate_parid;
                // the same symbol is used for both the total and the refund amount.
                String symbol = "¥";
                if (ResultCodeUtils.isLoginExpired(bean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getCate_parid())) {
                    symbol = "贡";
                }
                goodsTotalPrice.setText(goodsTotalPrice.getNewPriceText(bean.getRefund_price(), symbol));
                // The goods count, name and image all come from the first entry of
                // getRefundProduct, while both price views show the refund price.
                goodsBuyAmount.setText("共" + bean.getRefundProduct().get(0).getProduct().getProduct_num() + "件");
                goodsName.setText(bean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getStore_name());
                orderNumView.setText(bean.getRefund_order_sn());
                applyTimeView.setText(bean.getCreate_time());
                priceView.setText( symbol + bean.getRefund_price());
                reasonView.setText(bean.getRefund_message());

                remarkView.setText(bean.getMark());

        }
    });
      // The request handle is registered through the base activity's addHttpRequest, as in every
      // load, so refreshes register one handle each.
      addHttpRequest(cancelable);
    }

    @Override
    public boolean isShouldEnterMotion() {
       return  true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return  true;
    }
}
