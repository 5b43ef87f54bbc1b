/*
 * Shows a list of AcceptRecordBean rows in a RecyclerView built on BaseRecycleAdapter, which
 * supplies the list (mList), the inflater and the item click listener. View type 0 is created and
 * bound here as a RecordViewHolder, and every other view type goes to the base class for both
 * creating and binding. Each bound row stores its list position as the item view's tag. One shared
 * click listener reads that tag back to find the clicked record and hand it to
 * mOnItemClickListener.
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
import com.rentavan.integral.beans.AcceptRecordBean;

import cache.AcceptInfoCache;

public class MainAcceptItemAdapter extends BaseRecycleAdapter<AcceptRecordBean> {

    public MainAcceptItemAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the same view type that picked the holder in onCreateViewHolder, so the cast
        // to RecordViewHolder runs only for type 0 rows.
        switch (getItemViewType(position))  {
            case 0:
                ((RecordViewHolder)holder).bind(mList.get(position), position);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType)   {
            case 0:
                return new RecordViewHolder(mInflater.inflate(R.layout.item_adapter_accept_record_list, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;
        private TextView titleView;
        private TextView timeView;

        private AcceptRecordBean record;
        private int      position;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.showStatusView);
            titleView = itemView.findViewById(R.id.applyTitleView);
            timeView = itemView.findViewById(R.id.showTimeView);
            // Every RecordViewHolder gets the same adapter-wide listener, so rows are told apart
            // only by the tag that bind sets.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(AcceptRecordBean bean, int position)  {
            // The tag is reset on every bind because RecyclerView reuses holders for other
            // positions, and the click listener reads it back.
            itemView.setTag(position);
            record = bean;
            this.position = position;
            // The title is the int accept value placed between two fixed text pieces, so an accept
            // of 3 shows as that text with 3 in the middle.
            titleView.setText("承兑" + bean.getAccept() + "票券");
            timeView.setText(bean.getCreateTime());
            // Displaying the status is handed to AcceptInfoCache along with the raw status code.
            AcceptInfoCache.getInstance().showStatus(statusView, bean.getStatus());
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns without dispatching whenever the base class's canClick() is false.
            if (!canClick()) return;
            Object tag = v.getTag();
            if (tag != null)    {
                // Unboxes the Integer stored by bind back into the row position that is used to
                // look up the record.
                int position = (int) tag;
                if (mOnItemClickListener != null)   {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };
}
