/*
 * Lists integral exchange records, one row per IntegralExchangeRecordBean in the inherited mList.
 * View type 0 gets the record row, while other types are created and bound by BaseRecycleAdapter.
 * Binding maps the record's source and state codes, compared against IntegralConstant values, to a
 * badge background, a label and a text colour, then fills the amount and update time. The row
 * position is stored as the item view's tag so the shared click listener can report which bean was
 * clicked.
 */
package com.rentavan.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.beans.IntegralExchangeRecordBean;
import com.rentavan.integral.common.IntegralConstant;

public class IntegralExchangeRecordListAdapter extends BaseRecycleAdapter<IntegralExchangeRecordBean> {

    /**
     * Shared by every row. It turns the tag written in bind back into a position and passes
     * mList.get(position) to mOnItemClickListener. An untagged view is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever canClick() returns false.
            if (!canClick()) return;

            Object item = v.getTag();
            if (item != null) {
                int finalPosition = (int) item;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(finalPosition), finalPosition);
                }
            }
        }
    };

    public IntegralExchangeRecordListAdapter(Context mContext, RecyclerView.LayoutManager mLayoutManager) {
        super(mContext, mLayoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExchangeRecordViewHolder) {
            ExchangeRecordViewHolder realHolder = (ExchangeRecordViewHolder)holder;
            realHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 uses the exchange record layout. Other types come from the base class,
        // and onBindViewHolder then checks the holder's class so those are bound by the base class
        // too.
        if (viewType == 0) {
            return new ExchangeRecordViewHolder(mInflater.inflate(R.layout.item_adapter_integral_exchange_record_list, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class ExchangeRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView sourceView;

        private TextView statusView;

        private TextView valueView;

        private TextView timeView;

        public ExchangeRecordViewHolder(@NonNull View itemView) {
            super(itemView);

            sourceView = itemView.findViewById(R.id.sourceTV);
            statusView = itemView.findViewById(R.id.recordStatus);
            valueView = itemView.findViewById(R.id.integralValueTV);
            timeView = itemView.findViewById(R.id.recordTimeTV);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(IntegralExchangeRecordBean bean, int position) {
            // The source code picks the static or dynamic badge, and the background drawable and
            // label are always set together so they match.
            switch (bean.getSource()) {
                case IntegralConstant.STATIC_INTEGRAL:
                    sourceView.setBackgroundResource(R.drawable.shape_integral_static_state_bg);
                    sourceView.setText("静态");
                    break;
                case IntegralConstant.DYNAMIC_INTEGRAL:
                    sourceView.setBackgroundResource(R.drawable.shape_integral_dynamic_state_bg);
                    sourceView.setText("动态");
                    break;
            }

            // The state code picks one of three label and colour pairs, one each for the
            // IntegralConstant under review, rejected and passed states.
            switch (bean.getState()) {
                case IntegralConstant.APPLY_EXCHANGE_STATE_UNDER_REVIEW:
                    statusView.setText("审核中");
                    statusView.setTextColor(Color.parseColor("#FFA216"));
                    break;
                case IntegralConstant.APPLY_EXCHANGE_STATE_REJECTED:
                    statusView.setText("已拒绝");
                    statusView.setTextColor(Color.parseColor("#FD615D"));
                    break;
                case IntegralConstant.APPLY_EXCHANGE_STATE_PASSED:
                    statusView.setText("已通过");
                    statusView.setTextColor(Color.parseColor("#1D9EDC"));
                    break;
            }

            // toPlainString is called directly on getIntegral(), so each bound record needs a
            // non-null integral value.
            valueView.setText(bean.getIntegral().toPlainString());
            timeView.setText(bean.getUpdateTime());
            // The tag is written on every bind, since recycled holders move between positions and
            // the click listener trusts this value.
            itemView.setTag(position);
        }
    }
}
