/*
 * Renders an order's logistics records in a RecyclerView. View type 14 inflates a header row with
 * the carrier name, the tracking number and a copy button, and view type 0 inflates a timeline
 * entry; BaseRecycleAdapter creates and binds every other type. Creation and binding switch on the
 * same type values, so the cast in onBindViewHolder holds only when getItemViewType reports the
 * same type that created the holder. Both holders read mList and mContext from the base adapter
 * and store their position as the item view's tag.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.OrderWuLiuItemBean;

import app.image.OrderActionHelper;

import app.util.ResourceUtil;

public class OrderLogisticsItemAdapter extends BaseRecycleAdapter<OrderWuLiuItemBean> {
    public OrderLogisticsItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType, so a row of type 14 must have been created as
        // LogisticsTopHolder; any mismatch makes the cast below throw ClassCastException.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                ((LogisticsNormalHolder)holder).bindData(mList.get(position),position);
                break;
            case 14:
                ((LogisticsTopHolder)holder).bindData(mList.get(position),position);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder =null;
        switch (viewType) {
            case 0:
                viewHolder = new LogisticsNormalHolder(mInflater.inflate(R.layout.item_adapter_logistics_normal, parent, false));
                break;
            case 14:
                viewHolder = new LogisticsTopHolder(mInflater.inflate(R.layout.item_adapter_logistics_top, parent, false));
                break;

            default:
                viewHolder = super.onCreateViewHolder(parent,viewType);
                break;
        }
        return viewHolder;
    }

    public class LogisticsNormalHolder extends RecyclerView.ViewHolder{
        private TextView
                titleView,
                createTimeView,
                contentView;
        public LogisticsNormalHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            createTimeView = itemView.findViewById(R.id.createTime);
            contentView = itemView.findViewById(R.id.content);
        }

        /**
         * Tags the row with its position, fills in time and text, then picks colours. Position 1
         * gets the first-item colours and every other position gets the common ones, so a recycled
         * holder always has its colours reset.
         */
        public void bindData(OrderWuLiuItemBean orderWuLiuItemBean,int position) {
            itemView.setTag(position);
            createTimeView.setText(orderWuLiuItemBean.getFtime());
            contentView.setText(orderWuLiuItemBean.getContext());
            if (position==1) {
                createTimeView.setTextColor(ResourceUtil.getColor(R.color.wu_liu_first_item_title_text_color));
                titleView.setTextColor(ResourceUtil.getColor(R.color.wu_liu_first_item_title_text_color));
                contentView.setTextColor(ResourceUtil.getColor(R.color.wu_liu_first_item_content_text_color));
            } else {
                createTimeView.setTextColor(ResourceUtil.getColor(R.color.wu_liu_common_item_title_text_color));
                titleView.setTextColor(ResourceUtil.getColor(R.color.wu_liu_common_item_title_text_color));
                contentView.setTextColor(ResourceUtil.getColor(R.color.wu_liu_common_item_content_text_color));
            }
            // The title is hidden first and shown only when it is non-empty, so a holder recycled
            // from a titled row does not keep the old title.
            titleView.setVisibility(View.GONE);
            String title = orderWuLiuItemBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class LogisticsTopHolder extends RecyclerView.ViewHolder{
        private TextView companyNameView;
        private TextView logisticsNumView;
        private TextView copyNumView;
        public LogisticsTopHolder(@NonNull View itemView) {
            super(itemView);
            companyNameView  =itemView.findViewById(R.id.companyName);
            logisticsNumView =  itemView.findViewById(R.id.logisticsNum);
            copyNumView =  itemView.findViewById(R.id.copyNum);
            // The click reads the tracking-number view's current text, not a saved value, so it
            // copies whatever bindData last set.
            copyNumView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    OrderActionHelper.getInstance(mContext).copyToClipboard(LogisticsTopHolder.this.getOuter().mContext,LogisticsTopHolder.this.logisticsNumView.getText().toString());
                }
            });
        }

        /**
         * Gives the click listener explicit access to the enclosing adapter, whose mContext is
         * passed as the clipboard context.
         */
        private OrderLogisticsItemAdapter getOuter() {
            return OrderLogisticsItemAdapter.this;
        }

        /**
         * Binds only the carrier name and tracking number; the position goes into the view tag.
         */
        public void bindData(OrderWuLiuItemBean orderWuLiuItemBean,int position) {
            itemView.setTag(position);
            companyNameView.setText(orderWuLiuItemBean.getCompanyName());
            logisticsNumView.setText(orderWuLiuItemBean.getLogisticsId());
        }
    }
}
