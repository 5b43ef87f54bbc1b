/*
 * Shows unpaid orders in a RecyclerView, and each row fills from the first product of the first
 * sub-order, with a cancel button and a pay button. Tapping a row opens MyOrderDetailActivity for
 * that group order. Paying depends on the product's parent category: category 1027 calls
 * MallApi.payOrder with "balance", and any other category is handed to OrderActionHelper. On the
 * balance path, a loading dialog covers the request; a non-error reply then shows a second dialog
 * and waits 2000 ms before querying the order status. That query ends on PayResultActivity and
 * posts four refresh events, and each view holder repeats this chain through its own nested
 * classes.
 */
package com.telnezo.mall.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.MyOrderDetailActivity;
import com.telnezo.mall.activity.PayResultActivity;
import com.telnezo.mall.beans.CreateOrderResult;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.PayStatusBean;
import com.telnezo.mall.custom.PriceTextView;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.MallApi;
import event.EventBusHelper;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.image.OrderActionHelper;
import app.image.ResultCodeUtils;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import org.xutils.common.Callback;

/**
 * Rows come from the base class's mList; viewType 0 builds an OrderGoodsViewHolder, and every
 * other type and binding falls back to BaseRecycleAdapter.
 */
public class NoPayOrderAdapter extends BaseRecycleAdapter<NoPayOrderBean> {

    private boolean isEditMode;

    /**
     * Starts at -1 and changes only through setStatus.
     */
    private int status=-1;

    public NoPayOrderAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }



    /**
     * One listener serves every row, and it finds its order through the position that bind stores
     * in the item view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when the base class's canClick() returns false, so the tap neither
            // notifies the listener nor opens a screen.
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                // The tag is the adapter position set in bind, so the cast relies on bind having
                // run for this view.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    // The external item listener hears about the tap before navigation starts, and
                    // both receive the same bean.
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
                Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                intent.putExtra("type",0);
                // Prefixing "" turns the group order id into a String extra, and type 0 is sent
                // with it on every row tap.
                intent.putExtra("id", "" + mList.get(position).getGroup_order_id());
                ((AbsActivity) (mContext)).startActivityWithAnimotion(v,intent);
            }
        }
    };



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each custom holder binds itself from the same list entry, and any other holder is left
        // to the base adapter's binding.
        if (holder instanceof OrderItemViewHolder) {
            ((OrderItemViewHolder) holder).bind(mList.get(position), position);
        } else if (holder instanceof OrderGoodsViewHolder) {
            ((OrderGoodsViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only viewType 0 is built here, so any other type value must be one the base class's
        // onCreateViewHolder can handle.
        if (viewType == 0) {
            return new OrderGoodsViewHolder(mInflater.inflate(R.layout.myorder_item_holder_layout, parent, false));
        }else {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    /**
     * Stores the flag only; the binding code in this adapter does not read it.
     */
    public void setEditMode(boolean edit) {
        isEditMode = edit;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Looks up its views once in the constructor, and bind refills them each time the row is
     * recycled for another order.
     */
    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNumberView;
        public TextView orderStatusView;
        public CommonButton firstButton;
        public CommonButton secondButton;
        public ImageView goodsPhotoView;
        public TextView goodsNameView;
        public TextView goodsPriceView;
        public TextView goodsNumView;
        public TextView goodsSkuView;
        public TextView totalNumView;
        public TextView totalPriceView;
        public TextView exchangeView;
        public TextView contributionView;
        public TextView postageView;
        public View exchangeLayout;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            orderNumberView = itemView.findViewById(R.id.order_number);
            orderStatusView = itemView.findViewById(R.id.order_status);
            firstButton = itemView.findViewById(R.id.bottom_btn1);
            secondButton = itemView.findViewById(R.id.bottom_btn2);
            goodsPhotoView = itemView.findViewById(R.id.goods_photo);
            goodsNameView = itemView.findViewById(R.id.goods_name);
            goodsPriceView = itemView.findViewById(R.id.goods_price);
            goodsNumView = itemView.findViewById(R.id.goods_num);
            goodsSkuView = itemView.findViewById(R.id.goods_sku);
            totalNumView = itemView.findViewById(R.id.totalnum);
            totalPriceView = itemView.findViewById(R.id.totalprice);
            exchangeView = itemView.findViewById(R.id.duihuanzhi);
            contributionView = itemView.findViewById(R.id.gongxianzhi);
            postageView = itemView.findViewById(R.id.yunfei);
            exchangeLayout = itemView.findViewById(R.id.duihuanzhi_layout);
            // Sends row taps to the shared listener, which reads the position from the tag set in
            // bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Keeps the holder and bean from bind time, and bind creates a new listener each time, so
         * the pay button always pays for the order currently shown.
         */
        public class PayButtonClickListener implements View.OnClickListener {
            private final OrderItemViewHolder holder;
            private final NoPayOrderBean bean;

            public PayButtonClickListener(OrderItemViewHolder holder, NoPayOrderBean bean) {
                this.holder = holder;
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {

                // category 1027 is paid directly from the balance
                if(bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getCate_parid()==1027){
                    // This dialog stays up while the balance payment request is in flight, and
                    // only BalanceCallback dismisses it.
                    Dialog dialog = DialogUitl.createLoadingDialog(mContext,"请稍候...");
                    dialog.show();
                    // The returned Cancelable is registered with the hosting AbsActivity, which
                    // means mContext must be an AbsActivity or the cast fails.
                    Callback.Cancelable cancelable = MallApi.payOrder(bean.getGroup_order_id(),"balance",new BalanceCallback(this,dialog,view));
                    ((AbsActivity)(mContext)).addHttpRequest(cancelable);

                }else
                    OrderActionHelper.getInstance(mContext).payOrder(bean,bean.getGroup_order_id(),mContext);
            }

            /**
             * Handles the reply to the balance payment, and it keeps the tapped view so the result
             * screen can animate from it.
             */
            public class BalanceCallback extends HttpCallback{
                private final PayButtonClickListener clickListener;
                private final Dialog dialog;
                private final View view;

                public BalanceCallback(PayButtonClickListener clickListener, Dialog dialog,View view) {
                    this.clickListener = clickListener;
                    this.dialog = dialog;
                    this.view = view;
                }

                @Override
                public void onError() {
                    // The base handler runs first, and then the loading dialog is closed; no
                    // status check follows a failed request.
                    super.onError();
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String result, String robj) {
                    // The dialog closes before the body is parsed, so it goes away even when the
                    // reply reports an error.
                    dialog.dismiss();
                    CreateOrderResult createOrderResult = JsonUtils.fromJson(result,CreateOrderResult.class);
                    // A status of "error" only shows the server's msg as a toast; any other status
                    // is treated as accepted and starts the delayed confirmation.
                    if(createOrderResult.getStatus().equals("error")){
                        ToastUtils.showMessage(msg);
                    }else {
                        // This second dialog stays open across the 2000 ms wait and the status
                        // query, and the PayStatusResultCallback it reaches dismisses it.
                        AlertDialog createLoadingDialog = DialogUitl.createLoadingDialog(mContext, "正在确认支付结果......");
                        createLoadingDialog.show();
                        CreateOrderDelayCheck orderDelayCheck = new CreateOrderDelayCheck(this,createOrderResult,createLoadingDialog);
                        // query the payment status after two seconds
                        org.xutils.x.task().postDelayed(orderDelayCheck,2000);
                    }
                }


                /**
                 * Runs on the xUtils task after the delay and queries the order status using the
                 * order id from the payment reply.
                 */
                public class CreateOrderDelayCheck implements Runnable {
                    private final BalanceCallback callback;
                    private final CreateOrderResult result;
                    private final AlertDialog dialog;

                    public CreateOrderDelayCheck(BalanceCallback balanceCallback, CreateOrderResult createOrderResult, AlertDialog createLoadingDialog) {
                        callback = balanceCallback;
                        result = createOrderResult;
                        dialog = createLoadingDialog;
                    }

                    @Override
                    public void run() {
                        // Integer.valueOf turns the reply's order id into the Integer key that
                        // getOrderStatus takes, and the request is again registered with the
                        // activity.
                        Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(result.getResult().getOrder_id()),new PayStatusResultCallback(this));
                        ((AbsActivity)(mContext)).addHttpRequest(cancelable);
                    }

                    /**
                     * Ends the balance flow, and it reaches the dialog and the tapped view through
                     * the CreateOrderDelayCheck that created it.
                     */
                    public class PayStatusResultCallback extends HttpCallback {
                        private final CreateOrderDelayCheck check;

                        public PayStatusResultCallback(CreateOrderDelayCheck createOrderDelayCheck) {
                            check = createOrderDelayCheck;
                        }

                        @Override
                        public void onError() {
                            // On failure, no result screen opens, but the same four refresh events
                            // still go out so the lists reload.
                            super.onError();
                            check.dialog.dismiss();
                            EventBusHelper.getDefault().post("refresh_nopayorder");
                            EventBusHelper.getDefault().post("refresh_nopaycount");
                            EventBusHelper.getDefault().post("refreshallorder");
                            EventBusHelper.getDefault().post("paydone");
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String result, String robj) {
                            // The parsed status only supplies the order id, because "result" is
                            // always put as true; the id comes from the first entry in its order
                            // list.
                            PayStatusBean status = JsonUtils.fromJson(result,PayStatusBean.class);
                            check.dialog.dismiss();
                            Intent intent = new Intent(mContext, PayResultActivity.class);
                            intent.putExtra("result",true);
                            intent.putExtra("orderid",""+status.getOrderList().get(0).getOrder_id());
                            ((AbsActivity)(mContext)).startActivityWithAnimotion(check.callback.view,intent);
                            // The refresh events follow the start of the result screen, so the
                            // unpaid list, its count and the all-orders list reload behind it.
                            EventBusHelper.getDefault().post("refresh_nopayorder");
                            EventBusHelper.getDefault().post("refresh_nopaycount");
                            EventBusHelper.getDefault().post("refreshallorder");
                            EventBusHelper.getDefault().post("paydone");
                        }
                    }
                }
            }
        }
       /**
        * The position goes into the tag for the shared row listener, and both button listeners are
        * replaced so they act on this bean.
        */
       public void bind(NoPayOrderBean bean, int pos) {
            itemView.setTag(pos);
            orderNumberView.setText("订单号：" + bean.getGroup_order_sn());
            // Every entry in this adapter is unpaid, so the status text and color are fixed rather
            // than read from the bean.
            orderStatusView.setText("待付款");
            orderStatusView.setTextColor(ResourceUtil.getColor(R.color.global));
            secondButton.setOnClickListener(new PayButtonClickListener(this,bean));
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderActionHelper.getInstance(mContext).cancelOrder(bean.getGroup_order_id(), mContext);


                }
            });
            // Only the first product of the first sub-order is shown, so both lists must have at
            // least one entry.
            NoPayOrderBean.OrderListBean.OrderProductBean.CartInfoBean.ProductBean product = bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct();
            NoPayOrderBean.OrderListBean.OrderProductBean.CartInfoBean.ProductAttrBean productAttr = bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProductAttr();
            // The attribute image is preferred, and the product image is used when it is null or
            // empty, which TextUtils.isEmpty covers.
            if (!TextUtils.isEmpty(productAttr.getImage())) {
                ImageLoader.getInstance(mContext).loadImage(goodsPhotoView, productAttr.getImage(), true);
            } else {
                ImageLoader.getInstance(mContext).loadImage(goodsPhotoView, product.getImage(), true);
            }
            goodsNameView.setText(product.getStore_name());
            // The exchange row appears only for a positive duihuan value; for example, 5 shows "5"
            // and 0 hides the whole layout with GONE.
            if(bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getDuihuan()>0) {
                exchangeLayout.setVisibility(View.VISIBLE);
                exchangeView.setText(""+bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getDuihuan());
            }else {
                exchangeLayout.setVisibility(View.GONE);
            }
           // A null or empty postage, or exactly "0.00" or "0", shows the postage-free label;
           // "12.50" shows "¥12.50", and because matching is by exact string, "0.0" shows "¥0.0".
           if(TextUtils.isEmpty(bean.getTotal_postage())||(!TextUtils.isEmpty(bean.getTotal_postage())&&
                    (bean.getTotal_postage().equals("0.00")||bean.getTotal_postage().equals("0")))) {
                postageView.setText("免运费");
            }else {
                postageView.setText(""+"¥"+bean.getTotal_postage());
            }
            goodsNumView.setText("×" + bean.getOrderList().get(0).getOrderProduct().get(0).getProduct_num());
            goodsSkuView.setText(productAttr.getSku());
            int kind = product.getCate_parid();
            String price = productAttr.getPrice();
            // When ResultCodeUtils.isLoginExpired(kind) is true, prices read as contribution
            // points and the contribution label is hidden with INVISIBLE, which keeps its space in
            // the layout.
            if(ResultCodeUtils.isLoginExpired(kind)){
                goodsPriceView.setText(price+"点贡献值");
                contributionView.setVisibility(View.INVISIBLE);
                totalNumView.setText("共" + bean.getTotal_num() + "件商品，总贡献值:");
                totalPriceView.setText(bean.getPay_price() + "点");
            }else {
                goodsPriceView.setText("¥" + price);
                contributionView.setVisibility(View.VISIBLE);
                // Parent category 2255 shows the product's consumption value, and every other
                // category shows its gongxian value.
                if(kind==2255){
                    contributionView.setText("得"+product.getConsumption_value()+"消费值");
                }else
                      contributionView.setText("得"+product.getGongxian()+"贡献值");
                totalNumView.setText("共" + bean.getTotal_num() + "件商品，总金额");
                totalPriceView.setText("¥" + bean.getPay_price());
            }

        }
    }



    /**
     * Saves the bound bean and position in fields, so button listeners set once in the constructor
     * read whichever order is bound when they are clicked.
     */
    public class OrderGoodsViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private NoPayOrderBean orderBean;
        private TextView orderNumberView;
        private TextView orderStatusView;
        private ShapeableImageView goodsPicView;
        private PriceTextView goodsTotalPriceView;
        private TextView goodsBuyAmountView;
        private TextView goodsNameView;
        private TextView goodsGongXianView;
        private CommonButton firstButton;
        private CommonButton secondButton;

        public OrderGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNumberView = itemView.findViewById(R.id.order_number);
            orderStatusView = itemView.findViewById(R.id.order_status);
            goodsPicView = itemView.findViewById(R.id.goodsPic);
            goodsTotalPriceView = itemView.findViewById(R.id.goodsTotalPrice);
            goodsBuyAmountView = itemView.findViewById(R.id.goodsBuyAmount);
            goodsNameView = itemView.findViewById(R.id.goodsName);
            goodsGongXianView = itemView.findViewById(R.id.goodsGongXianZhi);
            firstButton = itemView.findViewById(R.id.bottom_btn1);
            secondButton = itemView.findViewById(R.id.bottom_btn2);
            itemView.setOnClickListener(mOnClickListener);
            // Both buttons are wired once, and getBean reads orderBean at click time, so a tap
            // before the first bind would find it null.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderActionHelper.getInstance(mContext).cancelOrder(getBean(OrderGoodsViewHolder.this).getGroup_order_id(), mContext);
                }
            });
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payFromView(OrderGoodsViewHolder.this, getBean(OrderGoodsViewHolder.this),v);
                }
            });
        }

        /**
         * Returns the bean from the holder's latest bind, or null if bind has not run yet.
         */
        public static NoPayOrderBean  getBean(OrderGoodsViewHolder holder) {
            return holder.orderBean;
        }

        /**
         * Static entry point that forwards to the given holder's pay, with the tapped view kept
         * for the result-screen animation.
         */
        public static void payFromView(OrderGoodsViewHolder holder, NoPayOrderBean orderBean,View view) {
            holder.pay(orderBean,view);
        }

        /**
         * Uses the same category 1027 branch as PayButtonClickListener, with CreateOrderCallback
         * handling the balance reply.
         */
        private void pay(NoPayOrderBean orderBean,View view) {
            // category 1027 is paid directly from the balance
            if(orderBean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getCate_parid()==1027){
                Dialog dialog = DialogUitl.createLoadingDialog(mContext,"请稍候...");
                dialog.show();
                Callback.Cancelable cancelable = MallApi.payOrder(orderBean.getGroup_order_id(),"balance",new CreateOrderCallback(this,dialog,view));
                ((AbsActivity)(mContext)).addHttpRequest(cancelable);

            }else
                OrderActionHelper.getInstance(mContext).payOrder(orderBean,orderBean.getGroup_order_id(),mContext);
        }

        /**
         * Follows the same steps as BalanceCallback: close the dialog, show a toast on "error",
         * and otherwise wait 2000 ms before checking status.
         */
        public class CreateOrderCallback extends HttpCallback {
            private final OrderGoodsViewHolder holder;
            private final Dialog dialog;
            private final View view;

            public CreateOrderCallback(OrderGoodsViewHolder orderGoodsViewHolder, Dialog dialog, View view) {
                holder = orderGoodsViewHolder;
                this.dialog = dialog;
                this.view = view;
            }

            @Override
            public void onError() {
                super.onError();
                // Only the loading dialog is closed here; the base onError handles anything else.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String result, String robj) {
                dialog.dismiss();
                CreateOrderResult createOrderResult = JsonUtils.fromJson(result,CreateOrderResult.class);
                // Any status other than "error" counts as accepted and leads to the confirmation
                // dialog and the delayed check.
                if(createOrderResult.getStatus().equals("error"))
                    ToastUtils.showMessage(msg);
                else
                {
                    AlertDialog createLoadingDialog = DialogUitl.createLoadingDialog(mContext,"正在确认支付结果......");
                    createLoadingDialog.show();
                    DelayedPayCheck payCheck = new DelayedPayCheck(this, createOrderResult, createLoadingDialog);
                    // query the payment status after two seconds
                    org.xutils.x.task().postDelayed(payCheck,2000);
                }


            }

            /**
             * Posted with a 2000 ms delay, it sends the order-status query for the order id
             * returned by payOrder.
             */
            public class DelayedPayCheck implements Runnable {
                private final CreateOrderCallback callback;
                private final CreateOrderResult result;
                private final AlertDialog dialog;

                public DelayedPayCheck(CreateOrderCallback createOrderCallback, CreateOrderResult createOrderResult, AlertDialog createLoadingDialog) {
                    callback = createOrderCallback;
                    result = createOrderResult;
                    dialog = createLoadingDialog;
                }

                @Override
                public void run() {
                    // The request is registered with the activity so it is tracked like the
                    // payment request, which again needs mContext to be an AbsActivity.
                    Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(result.getResult().getOrder_id()),new PayStatusCallback(this));
                    ((AbsActivity)(mContext)).addHttpRequest(cancelable);
                }

                /**
                 * Closes the confirmation dialog, and it reaches the dialog and the tapped view
                 * through DelayedPayCheck.
                 */
                public class PayStatusCallback extends HttpCallback {
                    private final DelayedPayCheck check;

                    public PayStatusCallback(DelayedPayCheck delayedPayCheck) {
                        check = delayedPayCheck;
                    }

                    @Override
                    public void onError() {
                        // A failed status query opens no result screen, yet it still posts the
                        // four refresh events.
                        super.onError();
                        check.dialog.dismiss();
                        EventBusHelper.getDefault().post("refresh_nopayorder");
                        EventBusHelper.getDefault().post("refresh_nopaycount");
                        EventBusHelper.getDefault().post("refreshallorder");
                        EventBusHelper.getDefault().post("paydone");
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String result, String robj) {
                        // The result screen always gets true, and the first order id from the
                        // parsed status list goes in as a String.
                        PayStatusBean status = JsonUtils.fromJson(result,PayStatusBean.class);
                        check.dialog.dismiss();
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("result",true);
                        intent.putExtra("orderid",""+status.getOrderList().get(0).getOrder_id());
                        ((AbsActivity)(mContext)).startActivityWithAnimotion(check.callback.view,intent);
                        EventBusHelper.getDefault().post("refresh_nopayorder");
                        EventBusHelper.getDefault().post("refresh_nopaycount");
                        EventBusHelper.getDefault().post("refreshallorder");
                        EventBusHelper.getDefault().post("paydone");
                    }
                }
            }
        }



        /**
         * Stores the bean and position before filling the views, since the button listeners and
         * getBean read them from the fields.
         */
        public void bind(NoPayOrderBean orderBean, int pos) {
            itemView.setTag(pos);
            this.orderBean = orderBean;
            this.position = pos;
            orderNumberView.setText("订单号：" + orderBean.getGroup_order_sn());
            orderStatusView.setText("待付款");
            // Like OrderItemViewHolder, only the first product of the first sub-order is read, so
            // empty lists are not allowed.
            NoPayOrderBean.OrderListBean.OrderProductBean.CartInfoBean.ProductBean product = orderBean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct();
            NoPayOrderBean.OrderListBean.OrderProductBean.CartInfoBean.ProductAttrBean productAttr = orderBean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProductAttr();
            if (!TextUtils.isEmpty(productAttr.getImage())) {
                ImageLoader.getInstance(mContext).loadImage(goodsPicView, productAttr.getImage(), true);
            } else {
                ImageLoader.getInstance(mContext).loadImage(goodsPicView, product.getImage(), true);
            }
            int kind = product.getCate_parid();
            // The currency prefix defaults to "¥", and it changes to "贡" when
            // ResultCodeUtils.isLoginExpired returns true for the parent category.
            String unit = "¥";
            if(ResultCodeUtils.isLoginExpired(kind))
                unit = "贡";

            // The whole order's pay price is shown with the chosen unit, while the amount line
            // shows total_num, for example "共3件".
            goodsTotalPriceView.setNewPriceText(orderBean.getPay_price(), unit);
            goodsBuyAmountView.setText("共" + orderBean.getTotal_num() + "件");
            goodsNameView.setText(product.getStore_name());
            // Parent category 2255 shows the consumption value, and any other category shows
            // gongxian, just as OrderItemViewHolder does.
            if(kind==2255){
                goodsGongXianView.setText("得"+product.getConsumption_value()+"消费值");
            }else
                goodsGongXianView.setText("得"+product.getGongxian()+"贡献值");

        }
    }



}
