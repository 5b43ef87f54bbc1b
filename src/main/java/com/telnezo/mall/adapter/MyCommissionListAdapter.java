/*
 * Binds commission records into list rows and passes row clicks on to the item-click listener held
 * by the base adapter. View type 0 gets a commission row, and every other type is created and
 * bound by the superclass. Each row writes its position into its root view's tag during bind. A
 * single shared click listener reads that tag to fetch the record from mList, so a row must be
 * bound before its click can resolve to a record.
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

import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CommissionRecordBean;

import java.text.DecimalFormat;

public class MyCommissionListAdapter extends BaseRecycleAdapter<CommissionRecordBean> {

    public MyCommissionListAdapter(Context context, RecyclerView.LayoutManager mLayoutManager) {
        super(context, mLayoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders not created here, meaning any view type other than 0, fall through to the base
        // adapter's binding.
        if (holder instanceof CommissionItemHolder) {
            ((CommissionItemHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = mInflater.inflate(R.layout.adapter_commission_list_item, parent, false);
            return new CommissionItemHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    // The item position is stored in the clicked view's tag
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click is dropped before any lookup when canClick() returns false.
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                // The tag was set from an int in bind, so it unboxes back to that position.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mList.get(position), position);
                }
            }
        }
    };

    public class CommissionItemHolder extends RecyclerView.ViewHolder {

        private BebasNeueRegularTextView amountView;
        private TextView titleView;
        private TextView orderInfoView;
        private TextView timeView;

        private int position;
        private CommissionRecordBean record;

        public CommissionItemHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.showAddMoneyView);
            titleView = itemView.findViewById(R.id.sourceTitleView);
            orderInfoView = itemView.findViewById(R.id.orderInfoView);
            timeView = itemView.findViewById(R.id.createTimeView);
            // One listener instance is shared by every row, and the row is identified later
            // through its tag.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(final CommissionRecordBean record, final int position) {
            // The tag must be refreshed on every bind because a recycled view may have shown
            // another position before.
            itemView.setTag(position);
            this.record = record;
            this.position = position;

            titleView.setText(record.getTitle());
            orderInfoView.setText(record.getOrderId() + "的补贴");

            // Without a creation time, only the label is shown.
            if (TextUtils.isEmpty(record.getCreateTime())) {
                timeView.setText("补贴时间：");
            } else {
                // Drops the seconds, so a time stored as 14:05:30 is shown as 14:05.
                String timeStr = DateUtil.convertDateFormat(record.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                timeView.setText("补贴时间：" + timeStr);
            }

            if (record.getTotalAmount() != null) {
                // Zero counts as non-negative and gets the plus sign and the first color. The
                // pattern groups thousands and keeps two decimals, so 1234.5 becomes +1,234.50.
                if (record.getTotalAmount() >= 0) {
                    amountView.setTextColor(android.graphics.Color.parseColor("#FF5D50"));
                    amountView.setText("+"+new DecimalFormat("#,###,##0.00").format(record.getTotalAmount()));
                } else {
                    amountView.setTextColor(android.graphics.Color.parseColor("#2AD4A5"));
                    // No sign is added here because the formatter already writes the minus, so
                    // -12.3 becomes -12.30.
                    amountView.setText(new DecimalFormat("#,###,##0.00").format(record.getTotalAmount()));
                }
            } else {
                // A missing amount is shown exactly like zero.
                amountView.setTextColor(android.graphics.Color.parseColor("#FF5D50"));
                amountView.setText("+0.00");
            }
        }
    }
}
