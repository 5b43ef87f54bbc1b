/*
 * Lists integral reward records, one row per IntegralRewardRecordBean in mList, building view type
 * 0 rows here and delegating other types to BaseRecycleAdapter. Binding turns the in/out code into
 * a signed, coloured amount and the source code into a static or dynamic badge. It then writes the
 * record's title and creation time. Both codes are compared against IntegralConstant values.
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
import com.rentavan.integral.beans.IntegralRewardRecordBean;
import com.rentavan.integral.common.IntegralConstant;

public class IntegralRewardRecordAdapter extends BaseRecycleAdapter<IntegralRewardRecordBean> {

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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

    public IntegralRewardRecordAdapter(Context mContext, RecyclerView.LayoutManager mLayoutManager) {
        super(mContext, mLayoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardRecordViewHolder) {
            RewardRecordViewHolder realHolder = (RewardRecordViewHolder)holder;
            realHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 gets the reward record layout. Other types fall through to the base
        // class for creation and binding.
        if (viewType == 0) {
            return new RewardRecordViewHolder(mInflater.inflate(R.layout.item_adapter_integral_total, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class RewardRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView integralView;
        private TextView sourceView;

        private TextView contentView;
        private TextView timeView;

        public RewardRecordViewHolder(@NonNull View itemView) {
            super(itemView);

            integralView = itemView.findViewById(R.id.integralValue);
            sourceView = itemView.findViewById(R.id.sourceTV);
            contentView = itemView.findViewById(R.id.integralContent);
            timeView = itemView.findViewById(R.id.integralCreateTime);
        }

        public void bind(IntegralRewardRecordBean bean, int position) {
            // The sign is added as text in front of getIntegral(), so the stored amount is shown
            // as given after the sign. An amount of 50 reads -50 for a decrease and +50 for an
            // increase, each in its own colour.
            switch (bean.getInout()) {
                case IntegralConstant.DECREASE_INTEGRAL:
                    integralView.setTextColor(Color.parseColor("#2AD4A5"));
                    integralView.setText("-" + bean.getIntegral());
                    break;
                case IntegralConstant.INCREASE_INTEGRAL:
                    integralView.setTextColor(Color.parseColor("#FD615D"));
                    integralView.setText("+" + bean.getIntegral());
                    break;
            }

            // The source code selects the static or dynamic badge, and the background and label
            // are set together.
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

            // Title and time are written on every bind, independent of the two codes above.
            contentView.setText(bean.getTitle());
            timeView.setText(bean.getCreatetime());
        }
    }
}
