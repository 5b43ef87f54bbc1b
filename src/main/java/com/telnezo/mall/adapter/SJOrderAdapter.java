/*
 * Shows a seller's order list in a RecyclerView. View type 0 rows are built and filled by
 * OrderViewHolder, and every other view type is left to BaseRecycleAdapter. Binding a row fills
 * the order number, time, buyer contact, totals and the first ordered product. The paid flag and
 * status code pick the status label, its colour, and whether the action area is visible. Tapping
 * the row or the buyer area puts the order into the IntentCacheUtils singleton and then opens
 * SJOrderDetailActivity. The row tap finds its order through the position tag that bind stores on
 * the item view.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SJOrderDetailActivity;
import com.telnezo.mall.beans.SjOrderBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;
import app.image.OrderActionHelper;

import app.util.ResourceUtil;
import app.util.ToastUtils;

/**
 * Uses mList, mInflater, mContext and mOnItemClickListener from BaseRecycleAdapter. mContext must
 * be an AbsActivity, because the click handlers cast it to start the detail screen with an
 * animation.
 */
public class SJOrderAdapter extends BaseRecycleAdapter<SjOrderBean> implements View.OnClickListener {


    public SJOrderAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only order rows are bound here, and position indexes mList directly, so the list and the
        // adapter positions must stay aligned.
        if(holder instanceof OrderViewHolder){
            ((OrderViewHolder) holder).bind(mList.get(position),position);
        }else{
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the order row; any other type is created by the base adapter.
        if(viewType==0){
            return new OrderViewHolder(mInflater.inflate(R.layout.sj_order_item_layout,parent,false));
        }else{
            return super.onCreateViewHolder(parent,viewType);
        }

    }

    /**
     * All order rows share this one listener. It recovers the row's position from the Integer tag
     * that bind sets, and does nothing when the tag is null. It notifies the item listener first,
     * then opens the detail screen for the same entry.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                int position = (Integer) tag;
                if (SJOrderAdapter.this.mOnItemClickListener != null) {
                    SJOrderAdapter.this.mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
                // The order is handed over through the IntentCacheUtils singleton rather than an
                // Intent extra, and it is set before the activity starts.
                IntentCacheUtils.getInstance().setSjOrder(mList.get(position));
                ((AbsActivity) SJOrderAdapter.this.mContext).startActivityWithAnimotion(SJOrderDetailActivity.class,v);
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the views of one order row; the second group of fields shows the order's first
     * product.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder{
        public RoundedImageView photo;
        public View maijiaLayout;
        public TextView maijiaName;
        public TextView status;
        public TextView orderNumber;
        public TextView orderTime;
        public TextView totalNum;
        public TextView postage;
        public TextView goodsTotal;
        public TextView remark;
        public ImageButton copyButton;
        public TextView contactInfo;
        public CommonButton remarkButton;
        public CommonButton deliverButton;




        public RoundedImageView goodsPhoto;
        public TextView goodsName;
        public  TextView goodsSku;
        public TextView goodsPrice;
        public TextView oldPrice;
        public TextView goodsNum;
        public View deliverLayout;


        /**
         * The shared row listener is attached once, at creation; which order a tap refers to comes
         * later from the tag set in bind.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            maijiaLayout = itemView.findViewById(R.id.maijia_layout);
            maijiaName = itemView.findViewById(R.id.maijia_name);
            status = itemView.findViewById(R.id.status);
            orderNumber = itemView.findViewById(R.id.order_number);
            orderTime = itemView.findViewById(R.id.order_time);
            totalNum = itemView.findViewById(R.id.total_num);
            postage = itemView.findViewById(R.id.youfei);
            goodsTotal = itemView.findViewById(R.id.goods_total);
            remark = itemView.findViewById(R.id.remark);
            copyButton = itemView.findViewById(R.id.copy);
            contactInfo = itemView.findViewById(R.id.contactinfo);
            remarkButton = itemView.findViewById(R.id.remark_btn);
            deliverButton = itemView.findViewById(R.id.fahuo_btn);

            goodsPhoto = itemView.findViewById(R.id.goods_photo);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsSku = itemView.findViewById(R.id.goods_sku);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            oldPrice = itemView.findViewById(R.id.old_price);
            goodsNum = itemView.findViewById(R.id.goods_num);
            deliverLayout =itemView.findViewById(R.id.fahuo_layout);

            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Every listener is created anew on each bind and captures this bean, so a recycled row
         * always acts on the order it currently shows.
         */
        public void bind(SjOrderBean bean,int position){
            itemView.setTag(position);
            maijiaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentCacheUtils.getInstance().setSjOrder(bean);
                    ((AbsActivity) SJOrderAdapter.this.mContext).startActivityWithAnimotion(SJOrderDetailActivity.class,v);
                }
            });
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the buyer's name, two spaces, the phone, a newline, then the address.
                    // For example, "Li  138…" on one line and the street address on the next; the
                    // contact text view below shows the same layout.
                    OrderActionHelper.getInstance(mContext).copyToClipboard(mContext,bean.getReal_name()+"  "+bean.getUser_phone()+"\n"+bean.getUser_address());
                }
            });
            // The avatar view is hidden on every bind.
            photo.setVisibility(View.GONE);
            maijiaName.setText(bean.getReal_name());
            // Paid orders get a label from the status code, from -1 to 3. Any other status value
            // changes neither the label, its colour nor the action area.
            if(bean.getPaid() ==1){
                switch (bean.getStatus()){
                    case -1:
                        status.setText("已退款");
                        status.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                        deliverLayout.setVisibility(View.GONE);
                        break;
                    // Status 0 is the only paid state that shows the action area, with the button
                    // labelled for shipping.
                    case 0:
                        status.setText("待发货");
                        status.setTextColor(ResourceUtil.getColor(R.color.global));
                        deliverLayout.setVisibility(View.VISIBLE);
                        deliverButton.setText("立即发货");
                        break;
                    case 1:
                        status.setText("待收货");
                        status.setTextColor(ResourceUtil.getColor(R.color.global));
                        deliverLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        status.setText("待评价");
                        status.setTextColor(ResourceUtil.getColor(R.color.global));
                        deliverLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        status.setText("已完成");
                        status.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                        deliverLayout.setVisibility(View.GONE);
                        break;
                }
            }else{
                // An unpaid order shows the action area with the button relabelled for a price
                // change.
                status.setText("待付款");
                deliverButton.setText("一键改价");
                status.setTextColor(ResourceUtil.getColor(R.color.global));
                deliverLayout.setVisibility(View.VISIBLE);

            }
            // The paid flag is checked again at click time. A paid order opens the delivery sheet,
            // and an unpaid one only shows a toast that points to the merchant back office.
            deliverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(bean.getPaid()==1){
                        OrderActionHelper.getInstance(SJOrderAdapter.this.mContext).showDeliverOrderSheet(bean,SJOrderAdapter.this.mContext);
                    }else{
                        ToastUtils.showMessage("暂时无法改价，请移步商家后台管理系统操作");
                    }


                }
            });
            remarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the remark sheet for this order's id and passes the bean along with
                    // it.
                    OrderActionHelper.getInstance(mContext).showRemarkSheet(bean.getOrder_id(),bean,mContext);
                }
            });

            orderNumber.setText(bean.getOrder_sn());
            orderTime.setText(bean.getCreate_time());
            // Only the wording after the count changes. For example, total_num 3 with paid 1 gives
            // "共3件商品，已支付", and with any other paid value it gives "共3件商品，应支付".
            if(bean.getPaid()==1){
                goodsTotal.setText("共"+bean.getTotal_num()+"件商品，已支付");
            }else{
                goodsTotal.setText("共"+bean.getTotal_num()+"件商品，应支付");
            }

            // Amounts are shown as received, prefixed with ¥. For example, pay_postage 10 gives
            // "(运费¥10)".
            totalNum.setText("¥"+ bean.getPay_price());
            postage.setText("(运费¥"+ bean.getPay_postage()+")");
            remark.setText(bean.getMark());
            contactInfo.setText(bean.getReal_name()+"  "+bean.getUser_phone()+"\n"+bean.getUser_address());
            // The product image is taken from the chosen attribute when it has one, and otherwise
            // from the product itself.
            if(!TextUtils.isEmpty(bean.getOrderProduct().get(0).getCart_info().getProductAttr().getImage())){
                ImageLoader.getInstance(mContext).loadImage(goodsPhoto,bean.getOrderProduct().get(0).getCart_info().getProductAttr().getImage(),true);
            }else{
                ImageLoader.getInstance(mContext).loadImage(goodsPhoto,bean.getOrderProduct().get(0).getCart_info().getProduct().getImage(),true);
            }

            // Only the first entry of getOrderProduct() is shown, so every order bound here is
            // expected to contain at least one product.
            goodsName.setText(bean.getOrderProduct().get(0).getCart_info().getProduct().getStore_name());
            goodsPrice.setText("¥"+bean.getOrderProduct().get(0).getCart_info().getProductAttr().getPrice());
            goodsNum.setText("×"+bean.getOrderProduct().get(0).getProduct_num());
            oldPrice.setText("¥"+bean.getOrderProduct().get(0).getCart_info().getProductAttr().getCost());
            // Shows the cost as a struck-through old price. setFlags replaces all paint flags with
            // these two on every bind.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            goodsSku.setText(bean.getOrderProduct().get(0).getCart_info().getProductAttr().getSku());

        }
    }


}
