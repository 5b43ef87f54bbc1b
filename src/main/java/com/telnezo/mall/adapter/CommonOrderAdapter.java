/*
 * Shows a list of shop orders in a RecyclerView and turns each order's numeric status into a
 * status label and up to two action buttons. onCreateViewHolder makes a CommonOrderCardHolder for
 * view type 0 and leaves every other type to BaseRecycleAdapter. onBindViewHolder passes the order
 * at that position to the holder's bind. Tapping a whole row goes through the shared
 * mOnClickListener, which reads the position stored in the row's tag and opens
 * MyOrderDetailActivity. Tapping a button either starts another screen or calls OrderActionHelper
 * to buy the order again or confirm receipt. Each holder reads the first entry of
 * getOrderProduct(), so every bound order needs a non-empty product list and a non-null merchant.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.CreateCommdActivity;
import com.telnezo.mall.activity.MyOrderDetailActivity;
import com.telnezo.mall.activity.OrderLogisticsDetailActivity;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.custom.PriceTextView;
import com.google.android.material.imageview.ShapeableImageView;

import app.image.ImageLoader;
import app.image.OrderActionHelper;
import app.image.ResultCodeUtils;

import app.util.ResourceUtil;
import app.util.ToastUtils;

public class CommonOrderAdapter extends BaseRecycleAdapter<CommOrderBean> {

    /**
     * Written by setEditMode; the code shown here never reads it.
     */
    private boolean isEditMode;
    /**
     * Starts at -1 until setStatus is called; the code shown here never reads it.
     */
    private int status = -1;

    public CommonOrderAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    /**
     * Only view type 0 gets the order card layout; any other type, such as one the base class uses
     * for footers or empty states, is built by BaseRecycleAdapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View root = mInflater.inflate(R.layout.adapter_my_order_common_item, parent, false);
            return new CommonOrderCardHolder(root);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Shared by every holder; this field is set when the adapter is constructed, so it already
     * exists when a holder constructor attaches it to itemView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            // The tag is the adapter position that bind stored with setTag, so it is unboxed to
            // int; an untagged view does nothing.
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
                // Runs after the item listener, so a row tap always opens the detail screen, with
                // type 1 and the order id passed as a string.
                Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", mList.get(position).getOrder_id() + "");
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }
        }
    };

    /**
     * Holders of other types fall back to the base class, so footers and similar rows bind as
     * BaseRecycleAdapter defines.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonOrderCardHolder) {
            ((CommonOrderCardHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Item layout with text fields for postage, refund, exchange and contribution values;
     * onCreateViewHolder in this class creates only CommonOrderCardHolder.
     */
    public class CommonOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNumberView;
        public TextView orderStatusView;
        public CommonButton bottomBtn1;
        public CommonButton bottomBtn2;
        public ImageView goodsPhoto;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView goodsNum;
        public TextView goodsSku;
        public TextView totalNumView;
        public TextView totalPriceView;
        public TextView exchangeValueView;
        public TextView contributionView;
        public TextView postageView;
        public TextView refundView;
        public View exchangeLayout;

        public CommonOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNumberView = itemView.findViewById(R.id.order_number);
            orderStatusView = itemView.findViewById(R.id.order_status);
            bottomBtn1 = itemView.findViewById(R.id.bottom_btn1);
            bottomBtn2 = itemView.findViewById(R.id.bottom_btn2);
            goodsPhoto = itemView.findViewById(R.id.goods_photo);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsNum = itemView.findViewById(R.id.goods_num);
            goodsSku = itemView.findViewById(R.id.goods_sku);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            totalNumView = itemView.findViewById(R.id.totalnum);
            totalPriceView = itemView.findViewById(R.id.totalprice);
            exchangeValueView = itemView.findViewById(R.id.duihuanzhi);
            contributionView = itemView.findViewById(R.id.gongxianzhi);
            postageView = itemView.findViewById(R.id.yunfei);
            refundView = itemView.findViewById(R.id.tuikuanzhong);
            exchangeLayout = itemView.findViewById(R.id.duihuanzhi_layout);


            // Row taps use the shared listener, which depends on the position tag set in bind.
            itemView.setOnClickListener(mOnClickListener);
        }


        /**
         * Sets the row tag to position, fills the status label and buttons from the order status,
         * then fills goods, postage, refund and price fields, all from the first order product.
         */
        public void bind(CommOrderBean bean, int position) {
            itemView.setTag(position);
            orderNumberView.setText(bean.getMerchant().getMer_name());
            // Status -1 and 3 show only button 2 with the buy-again label; 0 shows only a details
            // button; 1 shows details plus confirm receipt; 2 shows a review button plus buy
            // again.
            switch (bean.getStatus()) {
                case -1:
                    orderStatusView.setText("已退款");
                    bottomBtn1.setVisibility(View.GONE);
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn2.setText("再次购买");
                    break;
                case 0:
                    orderStatusView.setText("待发货");
                    bottomBtn2.setText("查看详情");
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn1.setVisibility(View.GONE);
                    break;
                case 1:
                    orderStatusView.setText("待收货");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn2.setText("确认收货");
                    bottomBtn1.setText("查看详情");
                    break;
                case 2:
                    orderStatusView.setText("待评价");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn2.setText("再次购买");
                    bottomBtn1.setText("评价");
                    break;
                case 3:
                    orderStatusView.setText("已完成");
                    bottomBtn1.setVisibility(View.GONE);
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn2.setText("再次购买");
                    break;
            }

            // The status colour is the same for every status.
            orderStatusView.setTextColor(ResourceUtil.getColor(R.color.global));
            // A new listener is made on each bind and holds this bean, so the button acts on the
            // order that was bound last.
            bottomBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cases must match the labels set above: 0 opens details, -1/2/3 buy again, 1
                    // confirms receipt.
                    switch (bean.getStatus()) {
                        case 0:
                            Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", bean.getOrder_id() + "");
                            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                            break;
                        case -1:
                        case 2:
                        case 3:
                            // OrderActionHelper receives the whole bean, so it has all the order's
                            // data for the repeat purchase.
                            OrderActionHelper.getInstance(mContext).buyAgain(mContext, v, bean);
                            break;
                        case 1://点击确认收货
                            // The order id is turned into a string by appending an empty string.
                            OrderActionHelper.getInstance(mContext).confirmReceipt(bean.getOrder_id() + "", mContext);
                            break;
                    }


                }
            });
            // Only statuses 1 and 2 have an action, because button 1 is hidden for the others.
            bottomBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (bean.getStatus()) {
                        case 1:
                            Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", bean.getOrder_id() + "");
                            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                            break;
                        case 2:
                            Intent in = new Intent(mContext, CreateCommdActivity.class);
                            // The review screen receives the first order product's id under the
                            // key "oderid", plus its product image and name.
                            in.putExtra("oderid", bean.getOrderProduct().get(0).getOrder_product_id() + "");
                            in.putExtra("imagepath", bean.getOrderProduct().get(0).getCart_info().getProduct().getImage());
                            in.putExtra("orderGoodsName", bean.getOrderProduct().get(0).getCart_info().getProduct().getStore_name());
                            ((AbsActivity) mContext).startActivityWithAnimotion(v, in);
                            break;
                    }
                }
            });
            // Prefers the image of the chosen attribute (SKU) and falls back to the product image
            // when that is null or empty.
            if (!TextUtils.isEmpty(bean.getOrderProduct().get(0).getCart_info().getProductAttr().getImage())) {
                ImageLoader.getInstance(mContext).loadImage(goodsPhoto, bean.getOrderProduct().get(0).getCart_info().getProductAttr().getImage(), true);
            } else {
                ImageLoader.getInstance(mContext).loadImage(goodsPhoto, bean.getOrderProduct().get(0).getCart_info().getProduct().getImage(), true);
            }
            goodsName.setText(bean.getOrderProduct().get(0).getCart_info().getProduct().getStore_name());
            // Quantity is prefixed with a multiplication sign, so a count of 2 shows "×2".
            this.goodsNum.setText("×" + bean.getOrderProduct().get(0).getProduct_num());
            this.goodsSku.setText(bean.getOrderProduct().get(0).getCart_info().getProductAttr().getSku());

            // The exchange-value row shows only for a positive value; with 0 or less the whole row
            // is hidden.
            if (bean.getOrderProduct().get(0).getCart_info().getProduct().getDuihuan() > 0) {
                exchangeLayout.setVisibility(View.VISIBLE);
                exchangeValueView.setText("" + bean.getOrderProduct().get(0).getCart_info().getProduct().getDuihuan());
            } else {
                exchangeLayout.setVisibility(View.GONE);
            }

            // Postage is shown with ¥ unless it is null, empty, "0.00" or "0", which all show the
            // free-shipping label; for example "12.50" shows "¥12.50" and "0" shows the free
            // label.
            if (!TextUtils.isEmpty(bean.getTotal_postage())
                    && (TextUtils.isEmpty(bean.getTotal_postage()) || !(bean.getTotal_postage().equals("0.00") || bean.getTotal_postage().equals("0")))) {
                postageView.setText("¥" + bean.getTotal_postage());
            } else {
                postageView.setText("免运费");
            }
            // The refund marker shows only when the first product's is_refund equals 1.
            if (bean.getOrderProduct().get(0).getIs_refund() == 1) {
                refundView.setVisibility(View.VISIBLE);
            } else {
                refundView.setVisibility(View.GONE);
            }

            // The parent category id decides the price format below and which earned value is
            // shown.
            int cateParentId = bean.getOrderProduct().get(0).getCart_info().getProduct().getCate_parid();
            String price = bean.getOrderProduct().get(0).getCart_info().getProductAttr().getPrice();
            // When ResultCodeUtils.isLoginExpired is true for this id, prices and totals are shown
            // as contribution points with no ¥ sign and the contribution line is hidden; otherwise
            // they are shown in ¥ with the earned value.
            if (ResultCodeUtils.isLoginExpired(cateParentId)) {
                this.goodsPrice.setText(price + "点贡献值");
                contributionView.setVisibility(View.INVISIBLE);
                totalNumView.setText("共" + bean.getTotal_num() + "件商品，总贡献值:");
                totalPriceView.setText(bean.getPay_price() + "点");
            } else {
                this.goodsPrice.setText("¥" + price);
                // category 2255 earns consumption value instead of contribution value
                if (cateParentId == 2255) {
                    contributionView.setText("得" + bean.getOrderProduct().get(0).getCart_info().getProduct().getConsumption_value() + "消费值");
                } else {
                    contributionView.setText("得" + bean.getOrderProduct().get(0).getCart_info().getProduct().getGongxian() + "贡献值");
                }
                totalNumView.setText("共" + bean.getTotal_num() + "件商品，总金额");
                totalPriceView.setText("¥" + bean.getPay_price());
            }


        }
    }

    /**
     * The card holder this adapter creates; unlike CommonOrderViewHolder, it attaches its button
     * listeners once and keeps the bound order in a field.
     */
    public class CommonOrderCardHolder extends RecyclerView.ViewHolder {
        private TextView storeNameView;
        private TextView orderStatusView;
        private ShapeableImageView goodsPicView;
        private PriceTextView totalPriceView;
        private TextView buyAmountView;
        private TextView goodsNameView;
        private TextView gongXianZhiView;
        private LinearLayout bottomBtnLayout;
        private CommonButton bottomBtn1;
        private CommonButton bottomBtn2;

        /**
         * Set by bind and read by the button listeners, so a recycled card always acts on its
         * current order.
         */
        private CommOrderBean order;
        private int position;

        public CommonOrderCardHolder(@NonNull View itemView) {
            super(itemView);
            storeNameView = itemView.findViewById(R.id.goodsStoreName);
            orderStatusView = itemView.findViewById(R.id.orderStatus);
            goodsPicView = itemView.findViewById(R.id.goodsPic);
            totalPriceView = itemView.findViewById(R.id.goodsTotalPrice);
            buyAmountView = itemView.findViewById(R.id.goodsBuyAmount);
            goodsNameView = itemView.findViewById(R.id.goodsName);
            gongXianZhiView = itemView.findViewById(R.id.goodsGongXianZhi);
            bottomBtnLayout = itemView.findViewById(R.id.orderItemBottomBtnLayout);
            bottomBtn1 = itemView.findViewById(R.id.bottomBtn1);
            bottomBtn2 = itemView.findViewById(R.id.bottomBtn2);

            // Row taps use the shared adapter listener, which reads the position tag set in bind.
            itemView.setOnClickListener(mOnClickListener);
            // Status 1 opens logistics for the order's delivery id; status 2 opens the review
            // screen; other statuses do nothing.
            bottomBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (order.getStatus()) {
                        case 1:
                            startLogisticsDetail(v, order.getDelivery_id());
                            break;
                        case 2:
                            startCommentActivity(v, order);
                            break;
                    }
                }
            });
            // Statuses -1, 2 and 3 buy again and status 1 confirms receipt; status 0 has no action
            // because updateStatus hides the button bar.
            bottomBtn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (order.getStatus()) {
                        case -1:
                        case 2:
                        case 3:
                            OrderActionHelper.getInstance(mContext).buyAgain(mContext, v, order);
                            break;
                        case 1://点击确认收货
                            OrderActionHelper.getInstance(mContext).confirmReceipt(order.getOrder_id() + "", mContext);
                            break;
                    }
                }
            });

        }


        /**
         * Must run before any button click, because the listeners read order; it also stores
         * position in the tag that the row listener needs.
         */
        public void bind(CommOrderBean order, int position) {
            itemView.setTag(position);
            this.order = order;
            this.position = position;

            storeNameView.setText(order.getMerchant().getMer_name());
            // Sets the status label, button labels and visibility before the goods fields are
            // filled.
            updateStatus(order);

            // Uses getGoodsImage, so the attribute image wins over the product image when present.
            ImageLoader.getInstance(mContext).loadImage(goodsPicView, getGoodsImage(order), true);

            int cateParentId = order.getOrderProduct().get(0).getCart_info().getProduct().getCate_parid();
            // Picks the currency mark passed to PriceTextView: "贡" when isLoginExpired is true for
            // the category, otherwise "¥".
            String s = ResultCodeUtils.isLoginExpired(cateParentId) ? "贡" : "¥";
            totalPriceView.setNewPriceText(order.getPay_price(), s);

            // Shows the order's total item count, so a total of 3 shows "共3件".
            buyAmountView.setText("共" + order.getTotal_num() + "件");
            goodsNameView.setText(order.getOrderProduct().get(0).getCart_info().getProduct().getStore_name());

            // category 2255 earns consumption value instead of contribution value
            if (cateParentId == 2255) {
                gongXianZhiView.setText("得" + order.getOrderProduct().get(0).getCart_info().getProduct().getConsumption_value() + "消费值");
            } else {
                gongXianZhiView.setText("得" + order.getOrderProduct().get(0).getCart_info().getProduct().getGongxian() + "贡献值");
            }
        }

        /**
         * Each handled status sets the label and then shows or hides the button bar and each
         * button for that status.
         */
        private void updateStatus(CommOrderBean order) {
            switch (order.getStatus()) {
                case -1:
                    orderStatusView.setText("已退款");
                    bottomBtn2.setText("再次购买");
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn1.setVisibility(View.GONE);
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    orderStatusView.setText("待发货");
                    // For status 0 the whole button bar is hidden, so the button texts are left
                    // unchanged.
                    bottomBtnLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    orderStatusView.setText("待收货");
                    bottomBtn2.setText("确认收货");
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn1.setText("查看物流");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    orderStatusView.setText("待评价");
                    bottomBtn2.setText("再次购买");
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn1.setText("去评价");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    orderStatusView.setText("已完成");
                    bottomBtn2.setText("再次购买");
                    bottomBtn2.setVisibility(View.VISIBLE);
                    bottomBtn1.setVisibility(View.GONE);
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }


        /**
         * Sends the first order product's id under the key "oderid" with its product image and
         * name, as the row-level review button in CommonOrderViewHolder also does.
         */
        private void startCommentActivity(View v,
                                          CommOrderBean bean) {
            Intent in = new Intent(mContext, CreateCommdActivity.class);
            in.putExtra("oderid", bean.getOrderProduct().get(0).getOrder_product_id() + "");
            in.putExtra("imagepath", bean.getOrderProduct().get(0).getCart_info().getProduct().getImage());
            in.putExtra("orderGoodsName", bean.getOrderProduct().get(0).getCart_info().getProduct().getStore_name());
            ((AbsActivity) mContext).startActivityWithAnimotion(v, in);
        }

        /**
         * Opens the logistics detail screen with the delivery id as "logisticsId".
         */
        private void startLogisticsDetail(View v, String logisticsId) {
            // A null or empty id shows a toast and returns, so no screen opens for orders without
            // a delivery id.
            if (TextUtils.isEmpty(logisticsId)) {
                ToastUtils.showMessage("暂无物流信息！");
                return;
            }
            Intent intent = new Intent(mContext, OrderLogisticsDetailActivity.class);
            intent.putExtra("logisticsId", logisticsId);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        }

        /**
         * Returns the selected attribute's image if it is non-empty, else the product's own image;
         * reads only the first order product.
         */
        private String getGoodsImage(CommOrderBean bean) {
            if (!TextUtils.isEmpty(bean.getOrderProduct().get(0).getCart_info().getProductAttr().getImage())) {
                return bean.getOrderProduct().get(0).getCart_info().getProductAttr().getImage();
            } else {
                return bean.getOrderProduct().get(0).getCart_info().getProduct().getImage();
            }
        }
    }
}
