/*
 * Shows recharge price options in a list built on BaseRecycleAdapter, which holds the item list,
 * inflater, click guard and item-click listener used here. Rows of view type 0 get this adapter's
 * own holder, and any other type is created and bound by the base class. Each holder stores its
 * position in the item view's tag when it is bound. One shared click listener reads that tag back
 * to find the item it reports.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.DianFeiPriceItemBean;

public class DianFeiChongZhiViewHolderAdapter extends BaseRecycleAdapter<DianFeiPriceItemBean> {
    public DianFeiChongZhiViewHolderAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DianFeiViewHolder) {
            ((DianFeiViewHolder) holder).bind(position, mList.get(position));
        } else {
            // Rows of other view types, which come from the base class, are bound there.
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DianFeiViewHolder(mInflater.inflate(R.layout.adapter_item_dian_fei_chong_zhi_view_holder, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public boolean isNeedAddItemDecorationInParent() {
        // A fixed answer to the base class's question of whether to add its item decoration to the
        // parent list. It is the same for every item.
        return false;
    }

    public class DianFeiViewHolder extends RecyclerView.ViewHolder {

        private TextView priceText;
        private TextView shareMoneyText;
        private TextView discountText;

        public DianFeiViewHolder(@NonNull View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.priceView);
            shareMoneyText = itemView.findViewById(R.id.shareMoneyView);
            discountText = itemView.findViewById(R.id.discountView);
            // All rows share one listener, which tells rows apart only by the tag set in bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(int position, DianFeiPriceItemBean itemBean) {
            // The tag is set again on every bind because holders are recycled, and the listener
            // casts it back to Integer.
            itemView.setTag(position);
            // Adding an empty string turns the face value into text, so a number is never passed
            // to the setText overload that takes a resource id.
            priceText.setText(itemBean.getFaceValue() + "");
            // The commission is shown after a fixed label.
            shareMoneyText.setText("\u521b\u5bcc\u5171\u4eab\u00a5" + itemBean.getCommission());
            discountText.setText("特惠:" + itemBean.getSellingPrice() + "元");
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that canClick() rejects are dropped before the tag is read.
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (Integer) tag;
                // The item listener is optional, and without one a tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };
}
