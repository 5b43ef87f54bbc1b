/*
 * Lists lock ticket records, one row per LockTicketRecordBean in mList. Rows for view type 0 are
 * built here, and other types are left to BaseRecycleAdapter. Binding shows the title, the
 * creation time and a state label whose text and colour come from the state code. Only the
 * rejected state reveals an extra view holding the bean's convert message.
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
import com.rentavan.integral.beans.LockTicketRecordBean;
import com.rentavan.integral.common.IntegralConstant;

public class IntegralLockTicketAdapter extends BaseRecycleAdapter<LockTicketRecordBean> {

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

    public IntegralLockTicketAdapter(Context mContext, RecyclerView.LayoutManager mLayoutManager) {
        super(mContext, mLayoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LockTicketViewHolder) {
            LockTicketViewHolder realHolder = (LockTicketViewHolder)holder;

            realHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 is built with the lock ticket layout. Other types go to the base class
        // for both creation and binding.
        if (viewType == 0) {
            return new LockTicketViewHolder(mInflater.inflate(R.layout.item_adapter_lock_ticket_total_record, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class LockTicketViewHolder extends RecyclerView.ViewHolder {

        private TextView stateView;
        private TextView titleView;
        private TextView timeView;

        private TextView reasonView;


        public LockTicketViewHolder(@NonNull View itemView) {
            super(itemView);

            stateView = itemView.findViewById(R.id.lockItemStateTv);
            titleView = itemView.findViewById(R.id.lockItemTitleTv);
            timeView = itemView.findViewById(R.id.lockItemCreateTimeTv);
            reasonView = itemView.findViewById(R.id.refuseReasonTv);
        }

        public void bind(LockTicketRecordBean bean, int position) {
            // The reason view is hidden first on every bind. A holder recycled from a rejected row
            // would otherwise keep showing the old reason in a row of another state.
            reasonView.setVisibility(View.GONE);
            // The state is matched against the IntegralConstant lock ticket codes. Under review
            // and rejected share one text colour, and passed uses a different one.
            switch (bean.getState()) {
                case IntegralConstant.LOCK_TICKET_ITEM_STATE_UNDER_REVIEW:
                    stateView.setText("审核中");
                    stateView.setTextColor(Color.parseColor("#FD615D"));
                    break;
                // Rejected is the only branch that fills the reason view from getConvertMsg() and
                // makes it visible.
                case IntegralConstant.LOCK_TICKET_ITEM_STATE_REJECTED:
                    stateView.setText("已拒绝");
                    stateView.setTextColor(Color.parseColor("#FD615D"));

                    reasonView.setText(bean.getConvertMsg());
                    reasonView.setVisibility(View.VISIBLE);
                    break;
                case IntegralConstant.LOCK_TICKET_ITEM_STATE_PASSED:
                    stateView.setText("已通过");
                    stateView.setTextColor(Color.parseColor("#2AD4A5"));
                    break;
            }

            // Title and creation time are written whatever the state, after the state label is
            // settled.
            titleView.setText(bean.getTitle());
            timeView.setText(bean.getCreateTime());
        }
    }
}
