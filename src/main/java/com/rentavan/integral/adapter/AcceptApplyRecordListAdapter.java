/*
 * Shows apply records in a RecyclerView, one row per AcceptApplyRecordBean in the inherited mList.
 * onCreateViewHolder builds the record row for view type 0 and hands every other type to
 * BaseRecycleAdapter, and onBindViewHolder fills the row only when the holder is of this class.
 * Each bind stores the row position as the item view's tag. The shared click listener reads that
 * tag back to pass the bean and position to mOnItemClickListener.
 */
package com.rentavan.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.beans.AcceptApplyRecordBean;

import cache.AcceptInfoCache;

public class AcceptApplyRecordListAdapter extends BaseRecycleAdapter<AcceptApplyRecordBean> {

    /**
     * One listener instance serves every row and depends on bind having set the tag, so a row with
     * no tag does nothing when clicked. The tag is the position at bind time: the third row
     * carries 2 and reports mList.get(2).
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever canClick() returns false, before the tag is even read.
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

    public AcceptApplyRecordListAdapter(Context mContext, RecyclerView.LayoutManager mLayoutManager) {
        super(mContext, mLayoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AcceptApplyRecordViewHolder) {
            AcceptApplyRecordViewHolder realHolder = (AcceptApplyRecordViewHolder)holder;
            realHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 gets this row layout, and other types come from the base class, which
        // is why onBindViewHolder checks the holder's class before calling bind.
        if (viewType == 0) {
            return new AcceptApplyRecordViewHolder(mInflater.inflate(R.layout.item_adapter_accept_apply_record_list, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class AcceptApplyRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;

        private TextView titleView;

        private TextView timeView;

        private int position;

        private AcceptApplyRecordBean bean;

        public AcceptApplyRecordViewHolder(@NonNull View itemView) {
            super(itemView);

            statusView = itemView.findViewById(R.id.showStatusView);
            titleView = itemView.findViewById(R.id.applyTitleView);
            timeView = itemView.findViewById(R.id.showTimeView);

            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(AcceptApplyRecordBean bean, int position) {
            // The tag is rewritten on every bind because a recycled holder moves between
            // positions, and a stale tag would report the wrong bean.
            itemView.setTag(position);
            this.bean = bean;
            this.position = position;

            // The title places the bean's accept value between fixed text. Status styling is left
            // to AcceptInfoCache, which receives the status view and the raw status value.
            titleView.setText("承兑" + bean.getAccept() + "票券");
            timeView.setText(bean.getCreateTime());
            AcceptInfoCache.getInstance().showStatus(statusView, bean.getStatus());
        }
    }
}
