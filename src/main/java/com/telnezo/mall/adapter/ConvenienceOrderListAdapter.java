/*
 * Shows a list of utility recharge orders, with each row's icon, title and detail line chosen by
 * the order type and its status label and colour chosen by the status string. onCreateViewHolder
 * makes a ConvenienceOrderViewHolder for view type 0 and leaves other types to BaseRecycleAdapter,
 * and onBindViewHolder binds those holders with the item at the position. Row taps go through the
 * shared mOnClickListener, which reads the position stored in the tag by bind and only forwards
 * the item to mOnItemClickListener, without opening any screen itself.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.ConvenienceOrderBean;
import com.google.android.material.imageview.ShapeableImageView;

public class ConvenienceOrderListAdapter extends BaseRecycleAdapter<ConvenienceOrderBean> {
    public ConvenienceOrderListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    /**
     * Holders of other types fall back to the base class binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConvenienceOrderViewHolder) {
            ((ConvenienceOrderViewHolder) holder).bind(position, mList.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Only view type 0 uses the recharge order row layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View root = mInflater.inflate(R.layout.item_adapter_convenience_order_list, parent, false);
            return new ConvenienceOrderViewHolder(root);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Holds one recharge order row; bind must run before a tap so that the position tag exists.
     */
    public class ConvenienceOrderViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView typeIconView;
        private TextView priceView;
        private TextView statusView;
        private TextView titleView;
        private TextView tipsView;
        private TextView timeView;

        public ConvenienceOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            typeIconView = itemView.findViewById(R.id.rechargeTypeImgView);
            priceView = itemView.findViewById(R.id.orderPriceView);
            statusView = itemView.findViewById(R.id.orderStatusView);
            titleView = itemView.findViewById(R.id.titleView);
            tipsView = itemView.findViewById(R.id.orderTipsView);
            timeView = itemView.findViewById(R.id.orderTimeView);

            // The shared listener field is set when the adapter is constructed, so it exists
            // before any holder is created.
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Stores position in the tag that the click listener reads, then fills type, status, face
         * value and date.
         */
        public void bind(int position, ConvenienceOrderBean data) {
            itemView.setTag(position);

            // Types 1 to 4 each set their own icon and title.
            switch (data.getType()) {
                case 1:
                    typeIconView.setImageResource(R.drawable.ic_telephone_icon);
                    titleView.setText("话费充值");
                    // Types 1 and 2 show the number followed by the region in full-width brackets,
                    // such as a number with its region after it.
                    tipsView.setText(data.getNumber() + "（" + data.getRegion() + "）");
                    break;
                case 2:
                    typeIconView.setImageResource(R.drawable.ic_lightning_icon);
                    titleView.setText("电费充值");
                    tipsView.setText(data.getNumber() + "（" + data.getRegion() + "）");
                    break;
                case 3:
                    typeIconView.setImageResource(R.drawable.ic_oil_icon);
                    titleView.setText("油卡充值");
                    // Types 3 and 4 show only the number, without a region.
                    tipsView.setText(data.getNumber());
                    break;
                case 4:
                    typeIconView.setImageResource(R.drawable.ic_natgas_icon);
                    titleView.setText("燃气费充值");
                    tipsView.setText(data.getNumber());
                    break;
            }

            // A null or empty status shows the unpaid label; "0", "1" and "2" each get their own
            // label and colour.
            if (!TextUtils.isEmpty(data.getStatus())){
                switch (data.getStatus()) {
                    case "0":
                        statusView.setText("充值中");
                        statusView.setTextColor(Color.parseColor("#01AA54"));
                        break;
                    case "1":
                        statusView.setText("充值成功");
                        statusView.setTextColor(Color.parseColor("#707070"));
                        break;
                    case "2":
                        statusView.setText("退款");
                        statusView.setTextColor(Color.parseColor("#323232"));
                        break;
                }
            }else {
                statusView.setText("未支付");
                statusView.setTextColor(Color.parseColor("#FF676F"));
            }

            // Appending to an empty string turns the face value into text in its default string
            // form.
            priceView.setText("" + data.getFaceValue());

            timeView.setText(data.getDate());
        }
    }

    /**
     * Returns early when canClick() is false; otherwise it passes the tagged position and its item
     * to mOnItemClickListener if one is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };
}
