/*
 * Binds refund records from mList into RecyclerView rows, and lets the user open a refund's detail
 * screen or delete it. onCreateViewHolder builds a RefundOrderHolder for view type 0 and passes
 * other types to BaseRecycleAdapter; onBindViewHolder then fills that holder through bindItem. A
 * row tap, or the second bottom button, starts RefundDetailActivity with the refund id as a String
 * "orderid" extra. The first bottom button is visible only for status 3; it opens a confirm dialog
 * whose onClickNegative callback calls MallApi.deleteRefund, and on success the item leaves mList
 * and "refreshrefundlist" is posted on the event bus. mContext must be an AbsActivity, because
 * navigation and request tracking cast it to that type.
 */
package com.telnezo.mall.adapter;

import android.app.Dialog;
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
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.RefundDetailActivity;
import com.telnezo.mall.beans.RefundListBean;
import com.telnezo.mall.custom.PriceTextView;
import com.google.android.material.imageview.ShapeableImageView;

import org.xutils.common.Callback;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.image.ResultCodeUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import event.EventBusHelper;

/**
 * Items are RefundListBean; mList, mInflater, mContext and mOnItemClickListener are not declared
 * here, so they are inherited from BaseRecycleAdapter.
 */
public class RefundOrderAdapter extends BaseRecycleAdapter<RefundListBean> {

    /**
     * Holds -1 until setStatus stores a value.
     */
    private int status = -1;

    /**
     * False until setEditMode stores a value.
     */
    private boolean isEditMode;


    public RefundOrderAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 gets the refund row layout; every other type, whatever it stands for in
        // the base class, is built by BaseRecycleAdapter.
        return switch (viewType) {
            case 0 -> new RefundOrderHolder(mInflater.inflate(R.layout.adapter_my_after_sales_item, parent, false));
            default -> super.onCreateViewHolder(parent, viewType);
        };
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only RefundOrderHolder rows are bound here; other holders came from the base class and
        // are bound there, so the two branches must stay paired with onCreateViewHolder.
        if (holder instanceof RefundOrderHolder) {
            ((RefundOrderHolder) holder).bindItem(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    /**
     * Shared row click listener; it acts on the row's current adapter position once the row has
     * been bound.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns before any navigation when canClick() refuses, so the listener and the
            // activity start are both skipped.
            if (!canClick()) {
                return;
            }
            Object object = v.getTag();
            // The tag is set in bindItem or bindView, so it is non-null only after a bind; its
            // value is not read. The parent must be a RecyclerView for getChildAdapterPosition to
            // work.
            if (object != null && v.getParent() instanceof RecyclerView) {
                int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                // NO_POSITION comes back for a row with no adapter position, such as one removed
                // by notifyItemRemoved but still on screen during its animation; without this
                // check, mList.get(-1) would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The external listener is optional; the detail screen opens whether or not it is
                // set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
                Intent intent = new Intent(mContext, RefundDetailActivity.class);
                // Appending "" turns the id into a String, so RefundDetailActivity receives a
                // String extra whatever numeric type the getter returns.
                intent.putExtra("orderid", mList.get(position).getRefund_order_id() + "");
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }
        }
    };


    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Uses its own layout ids and sets its button listeners again on every bindView call, whereas
     * RefundOrderHolder wires its buttons once.
     */
    public class RefundItemHolder extends RecyclerView.ViewHolder {

        public TextView orderNumberView;
        public TextView orderStatusView;
        public ImageView goodsPhoto;
        public TextView goodsNameView;
        public TextView goodsPriceView;
        public TextView goodsNumView;
        public TextView goodsSkuView;
        public CommonButton bottomBtn1;
        public CommonButton bottomBtn2;

        public RefundItemHolder(View itemView) {
            super(itemView);
            orderNumberView = itemView.findViewById(R.id.order_number);
            orderStatusView = itemView.findViewById(R.id.order_status);
            bottomBtn2 = itemView.findViewById(R.id.bottom_btn2);
            bottomBtn1 = itemView.findViewById(R.id.bottom_btn1);
            goodsPhoto = itemView.findViewById(R.id.goods_photo);
            goodsNameView = itemView.findViewById(R.id.goods_name);
            goodsPriceView = itemView.findViewById(R.id.goods_price);
            goodsNumView = itemView.findViewById(R.id.goods_num);
            goodsSkuView = itemView.findViewById(R.id.goods_sku);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bindView(RefundListBean bean, int position) {
            // Gives the row a non-null tag so mOnClickListener accepts taps on it.
            itemView.setTag(position);
            orderNumberView.setText(bean.getMerchant().getMer_name());


            int status = bean.getStatus();
            // Every branch sets both the button visibility and the label, because a recycled row
            // may still show the state of its previous item. Status 3 alone shows bottomBtn1 and
            // uses the green color; status 5, for example, falls to default and shows the same
            // label as 0.
            switch (status) {
                case -1:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("商家拒绝退款");
                    orderStatusView.setTextColor(ResourceUtil.getColor(R.color.global));
                    break;
                case 0:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("审核中");
                    orderStatusView.setTextColor(ResourceUtil.getColor(R.color.global));
                    break;
                case 1:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("等待买家退货");
                    orderStatusView.setTextColor(ResourceUtil.getColor(R.color.global));
                    break;
                case 2:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("等待商家收货");
                    orderStatusView.setTextColor(ResourceUtil.getColor(R.color.global));
                    break;
                case 3:
                    bottomBtn1.setVisibility(View.VISIBLE);
                    orderStatusView.setText("已退款");
                    orderStatusView.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                    break;
                default:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("审核中");
                    orderStatusView.setTextColor(ResourceUtil.getColor(R.color.global));
            }

            // The product attribute image is preferred; an empty or null one falls back to the
            // product image. All reads go through get(0), so getRefundProduct() must hold at least
            // one element.
            if (!TextUtils.isEmpty(bean.getRefundProduct().get(0).getProduct().getCart_info().getProductAttr().getImage())){
                ImageLoader.getInstance(mContext).loadImage(goodsPhoto, bean.getRefundProduct().get(0).getProduct().getCart_info().getProductAttr().getImage(), true);
            }
            else {
                ImageLoader.getInstance(mContext).loadImage(goodsPhoto, bean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getImage(), true);
            }


            goodsNameView.setText(bean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getStore_name());

            // The result of isLoginExpired on cate_parid chooses between the two refund price
            // labels; the amount is getRefund_price() in both.
            if (ResultCodeUtils.isLoginExpired(bean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getCate_parid())) {
                goodsPriceView.setText("退贡献值：" + bean.getRefund_price() + "点");
            } else {
                goodsPriceView.setText("退款¥" + bean.getRefund_price());
            }
            goodsNumView.setText("×" + bean.getRefundProduct().get(0).getProduct().getProduct_num());
            goodsSkuView.setText(bean.getRefundProduct().get(0).getProduct().getCart_info().getProductAttr().getSku());

            // The closure captures the position of this bind and looks the id up in mList when
            // tapped, not in bean.
            bottomBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RefundDetailActivity.class);
                    intent.putExtra("orderid", mList.get(position).getRefund_order_id() + "");
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });

            bottomBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The delete request runs from onClickNegative, while onClickPostive does
                    // nothing.
                    DialogUitl.createConfirmDialog(mContext, "提示", "确定删除吗？", "取消", "确定", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickNegative() {
                            Callback.Cancelable cancelable = MallApi.deleteRefund(bean.getRefund_order_id(), new HttpCallback() {
                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUitl.createLoadingDialog(mContext, "删除中...");
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data info, String apiName, String args) {
                                    ToastUtils.showMessage(msg);
                                    // Removes at the position captured at bind time, then
                                    // notifyItemRemoved lets RecyclerView animate the row out.
                                    mList.remove(position);
                                    notifyItemRemoved(position);
                                    // Posts a plain String event; whatever subscribes to
                                    // "refreshrefundlist" reloads or updates elsewhere.
                                    EventBusHelper.getDefault().post("refreshrefundlist");
                                }
                            });
                            ((AbsActivity) mContext).addHttpRequest(cancelable);
                        }

                        @Override
                        public void onClickPostive() {

                        }
                    }).show();

                }
            });
        }
    }


    /**
     * The holder the adapter actually creates; its button listeners are set once in the
     * constructor and read the refundBean and position fields that the latest bindItem stored.
     */
    public class RefundOrderHolder extends RecyclerView.ViewHolder {

        private TextView storeNameView;  //店铺名称
        private TextView orderStatusView;  //订单状态

        private ShapeableImageView goodsPicView;   //商品图片
        private PriceTextView totalPriceView;      //商品总价格
        private TextView buyAmountView;   //商品购买数量
        private TextView goodsNameView;   //商品名称
        private TextView gongXianView;   //商品贡献值

        private LinearLayout bottomBtnLayout;   //底部按钮布局
        private CommonButton bottomBtn1;     //删除按钮
        private CommonButton bottomBtn2;

        /**
         * Replaced on each bindItem, so the button listeners always act on the refund the row
         * currently shows.
         */
        private RefundListBean refundBean;

        /**
         * The adapter position at the last bind; it can go stale after items above are removed
         * without a rebind.
         */
        private int position;

        public RefundOrderHolder(@NonNull View itemView) {
            super(itemView);

            storeNameView = itemView.findViewById(R.id.goodsStoreName);
            orderStatusView = itemView.findViewById(R.id.orderStatus);

            goodsPicView = itemView.findViewById(R.id.goodsPic);
            totalPriceView = itemView.findViewById(R.id.goodsTotalPrice);
            buyAmountView = itemView.findViewById(R.id.goodsBuyAmount);
            goodsNameView = itemView.findViewById(R.id.goodsName);
            gongXianView = itemView.findViewById(R.id.goodsGongXianZhi);

            bottomBtnLayout = itemView.findViewById(R.id.orderItemBottomBtnLayout);
            bottomBtn1 = itemView.findViewById(R.id.bottomBtn1);
            bottomBtn2 = itemView.findViewById(R.id.bottomBtn2);

            // Rows share one click listener; it finds the item through the row's current adapter
            // position.
            itemView.setOnClickListener(mOnClickListener);

            // Passes the fields as they stand at tap time, not at construction time.
            bottomBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(refundBean, position);
                }
            });

            bottomBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RefundDetailActivity.class);
                    // Uses refundBean directly, not mList, so the id matches what the row shows.
                    intent.putExtra("orderid", refundBean.getRefund_order_id() + "");
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });
        }


        /**
         * Returns the attribute image when it is non-empty and otherwise the product image; for
         * example, an empty attribute image yields the product image. The first refund product
         * must exist.
         */
        private String getGoodsImage(RefundListBean refund) {
            if (!TextUtils.isEmpty(refund.getRefundProduct().get(0).getProduct().getCart_info().getProductAttr().getImage())) {
                return refund.getRefundProduct().get(0).getProduct().getCart_info().getProductAttr().getImage();
            } else {
                return refund.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getImage();
            }
        }


        /**
         * Unlike bindView, this leaves the label color unchanged.
         */
        private void updateStatus(RefundListBean refund) {

            int status = refund.getStatus();
            // Status 0 and any unlisted value share the default branch. Status 3 is the only case
            // that makes the delete button visible; every branch resets visibility for recycled
            // rows.
            switch (status) {
                case -1:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("商家拒绝退款");
                    break;
                case 1:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("等待买家退货");
                    break;
                case 2:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("等待商家收货");
                    break;
                case 3:  //退款
                    bottomBtn1.setVisibility(View.VISIBLE);
                    orderStatusView.setText("已退款");
                    break;
                default:
                    bottomBtn1.setVisibility(View.GONE);
                    orderStatusView.setText("审核中");

            }


        }


        /**
         * The position parameter is the one stored at the last bind; the removed row is found
         * by looking up the refund in mList.
         */
        private void showDeleteDialog(RefundListBean refund, final int position) {

            DialogUitl.createConfirmDialog(mContext, "提示", "确定删除吗？", "取消", "确定", new DialogUitl.IClickLisenter() {
                @Override
                public void onClickNegative() {
                    // The request's Cancelable goes to the activity through addHttpRequest once
                    // the call is made.
                    Callback.Cancelable cancelable = MallApi.deleteRefund(refund.getRefund_order_id(), new HttpCallback() {
                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.createLoadingDialog(mContext, "删除中...");
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            // Paired with createLoadingDialog, which supplies the dialog text.
                            return true;
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data info, String apiName, String args) {
                            ToastUtils.showMessage(msg);
                            int index = mList.indexOf(refund);
                            // indexOf returns -1 when the refund is no longer in mList, and then
                            // the list and the notification are left untouched.
                            if (index >= 0) {
                                mList.remove(index);
                                notifyItemRemoved(index);
                            }
                            // Posted even when the item was not found in mList, so listeners
                            // refresh either way.
                            EventBusHelper.getDefault().post("refreshrefundlist");
                        }
                    });
                    ((AbsActivity) mContext).addHttpRequest(cancelable);
                }

                @Override
                public void onClickPostive() {

                }
            }).show();
        }


        public void bindItem(RefundListBean refundBean, int position) {
            // Only the tag's presence matters, as mOnClickListener checks it for null before
            // acting.
            itemView.setTag(position);
            this.refundBean = refundBean;
            this.position = position;

            //内容
            storeNameView.setText(refundBean.getMerchant().getMer_name());
            // Sets the delete button visibility before any tap can happen on this row.
            updateStatus(refundBean);

            // getGoodsImage chooses the source; the final argument, true, is passed unchanged to
            // loadImage.
            ImageLoader.getInstance(mContext).loadImage(goodsPicView, getGoodsImage(refundBean), true);

            String goodsPriceSymbol = "";

            // The result of isLoginExpired on the first product's cate_parid chooses the symbol:
            // true gives "贡", otherwise "¥".
            if (ResultCodeUtils.isLoginExpired(refundBean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getCate_parid())) {
                goodsPriceSymbol = "贡";
            } else {
                goodsPriceSymbol = "¥";
            }
            // PriceTextView formats the refund amount with the chosen symbol; the symbol is always
            // one of the two set above.
            totalPriceView.setText(totalPriceView.getNewPriceText(refundBean.getRefund_price(), goodsPriceSymbol));

            // Wraps product_num in the count label; for example, product_num 2 gives "共2件".
            buyAmountView.setText("共" + refundBean.getRefundProduct().get(0).getProduct().getProduct_num() + "件");
            goodsNameView.setText(refundBean.getRefundProduct().get(0).getProduct().getCart_info().getProduct().getStore_name());


        }

    }


}
