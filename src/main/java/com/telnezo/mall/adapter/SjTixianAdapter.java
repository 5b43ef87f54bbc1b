/*
 * Adapter built on BaseRecycleAdapter that shows ZijiDetailBean entries as title rows or item
 * rows, picked by view type. Title rows show the bean's title and its out amount, and hide the in
 * amount and the divider. Item rows only store their position as a tag, which lets the one shared
 * click listener find the bean again in mList. Any other view type is created and bound by
 * BaseRecycleAdapter. This class does not override getItemViewType, so the base class decides
 * which type each position gets.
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

import app.util.ResourceUtil;

public class SjTixianAdapter extends BaseRecycleAdapter<ZijiDetailBean> {

    public SjTixianAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Income text and divider are hidden on every bind, so a recycled title row never shows
        // them; only the title and the withdrawal amount stay visible.
        if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).titleView.setText(mList.get(position).getTitle());
            ((TitleHolder) viewHolder).incomeView.setText("收入¥" + mList.get(position).getIn());
            ((TitleHolder) viewHolder).incomeView.setVisibility(View.GONE);
            ((TitleHolder) viewHolder).lineView.setVisibility(View.GONE);
            ((TitleHolder) viewHolder).expenseView.setText("提现¥" + mList.get(position).getOut());

        } else if (viewHolder instanceof ItemHolder) {
            ((ItemHolder) viewHolder).bindItem(mList.get(position), position);
        } else {
            // Rows that are neither title nor item holders go to the base class to bind.
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // View type 16 gets the title layout and view type 0 gets the item layout. The two other
        // detail adapters in this package use the same two layouts.
        if (viewType == 16) {
            View view = mInflater.inflate(R.layout.zijin_detail_title_item_layout, viewGroup, false);
            return new TitleHolder(view);
        } else if (viewType == 0) {
            View view = mInflater.inflate(R.layout.zijin_detail_item_item_layout, viewGroup, false);
            return new ItemHolder(view);
        }
        // Other view types fall back to BaseRecycleAdapter, which must return a holder for them
        // because this method is declared @NonNull.
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView incomeView;
        public TextView expenseView;
        /**
         * Divider between the income and expense labels; it is hidden on every bind.
         */
        public View lineView;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            incomeView = itemView.findViewById(R.id.shouru);
            expenseView = itemView.findViewById(R.id.zhichu);
            lineView = itemView.findViewById(R.id.shouZhiLine);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;
        public TextView nameView;
        public TextView dateView;
        public View lineView;
        public TextView desView;
        public TextView moneyView;

        public ItemHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
            desView = itemView.findViewById(R.id.des);
            moneyView = itemView.findViewById(R.id.money);
            // The money colour is set once, when the holder is created, because bindItem never
            // changes it.
            moneyView.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
            // One listener instance serves every item row; rows are told apart by the tag that
            // bindItem sets.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bindItem(ZijiDetailBean bean, int position) {
            // The tag is the position at bind time; the click handler casts it back to int and
            // uses it to index mList.
            itemView.setTag(position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever canClick() from the base class returns false.
            if (!canClick())
                return;
            Object object = v.getTag();
            // A row clicked before bindItem has run has no tag and is ignored.
            if (object == null) return;

            // Example: a row bound at position 3 carries tag 3, so the listener receives
            // mList.get(3) and the index 3.
            int position = (int) object;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mList.get(position), position);
            }
        }
    };
}
