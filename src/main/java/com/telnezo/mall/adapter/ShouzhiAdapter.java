/*
 * Shows a list of ZijiDetailBean entries using two view types of its own: type 16 inflates a
 * header row with a title and income and expense totals, and type 0 inflates a detail row. Any
 * other type goes to the base adapter. Detail rows store their position as the view tag, and a tap
 * passes the entry and that position to the item listener.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.ZijiDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShouzhiAdapter extends BaseRecycleAdapter<ZijiDetailBean> {
    /**
     * Reads the position saved in the tag at bind time, not one looked up through the
     * RecyclerView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // The tag is the Integer that bind stores, unboxed here.
            int position = (int) tag;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mList.get(position), position);
            }
        }
    };

    public ShouzhiAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ZijinTitleHolder) {
            ZijinTitleHolder titleHolder = (ZijinTitleHolder) holder;
            titleHolder.titleText.setText(mList.get(position).getTitle());
            // Income and expense come from the same entry as the title, each prefixed with its
            // label and the yuan sign.
            titleHolder.incomeText.setText("收入¥" + mList.get(position).getIn());
            titleHolder.expenseText.setText("支出¥" + mList.get(position).getOut());
        } else if (holder instanceof ZijinItemHolder) {
            ZijinItemHolder itemHolder = (ZijinItemHolder) holder;
            itemHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView passes the type that getItemViewType gives for each position, so header and
        // detail entries share one mList.
        if (viewType == 16) {
            return new ZijinTitleHolder(mInflater.inflate(R.layout.zijin_detail_title_item_layout, parent, false));
        } else if (viewType == 0) {
            return new ZijinItemHolder(mInflater.inflate(R.layout.zijin_detail_item_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class ZijinTitleHolder extends RecyclerView.ViewHolder {

        public
        TextView titleText;
        public
        TextView incomeText;

        public
        TextView expenseText;

        public ZijinTitleHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            incomeText = (TextView) itemView.findViewById(R.id.shouru);
            expenseText = (TextView) itemView.findViewById(R.id.zhichu);
        }
    }

    public class ZijinItemHolder extends RecyclerView.ViewHolder {

        public
        RoundedImageView photo;
        public
        TextView nameText;
        public
        TextView dateText;
        public
        View lineView;
        public
        TextView descText;
        public
        TextView moneyText;

        public ZijinItemHolder(View itemView) {
            super(itemView);
            photo = (RoundedImageView) itemView.findViewById(R.id.photo);
            nameText = (TextView) itemView.findViewById(R.id.name);
            dateText = (TextView) itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
            descText = (TextView) itemView.findViewById(R.id.des);
            moneyText = (TextView) itemView.findViewById(R.id.money);
            // Only detail rows register the click listener, so header rows don't respond to it.
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Only the position tag is set here, and mOnClickListener reads it back.
         */
        public void bind(ZijiDetailBean item, int position) {
            itemView.setTag(position);
        }
    }

}
