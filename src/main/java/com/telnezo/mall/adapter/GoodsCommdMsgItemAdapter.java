/*
 * Adapts a list of GoodsCmmd.commdBean entries for a RecyclerView and picks a layout by view type.
 * Type 14 gets a rating-style holder that is created but never filled. Type 0 gets a message
 * holder, and any other type is handed back to BaseRecycleAdapter. Each message holder tags its
 * root view with its adapter position, so the shared click listener can look the bean up in mList
 * and pass it to mOnItemClickListener. Every bind also decides whether to show the bottom divider
 * by checking the view type of the last list entry.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.CommdMsgItemDetailActivity;
import com.telnezo.mall.beans.GoodsCmmd;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;

public class GoodsCommdMsgItemAdapter extends BaseRecycleAdapter<GoodsCmmd.commdBean> {
    public GoodsCommdMsgItemAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rating holders are checked first. Their views are looked up in the constructor but no
        // data is written, so they show the layout exactly as inflated.
        if (holder instanceof CommdRatingViewHolder) {
            // rating items are not bound
        } else if (holder instanceof CommdMsgViewHolder) {
            CommdMsgViewHolder viewHolder = (CommdMsgViewHolder) holder;
            viewHolder.bind(mList.get(position), position);
        } else {
            // Holders that the base adapter created for other view types are also bound by the
            // base adapter.
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 14 and 0 are the only ones this class inflates itself. getItemViewType is not
        // overridden in this class.
        if (viewType == 14) {
            View view = mInflater.inflate(R.layout.goods_commd_item_layout, parent, false);
            return new CommdRatingViewHolder(view);
        } else if (viewType == 0) {
            View view = mInflater.inflate(R.layout.commd_msg_item_layout, parent, false);
            return new CommdMsgViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Holds the views of goods_commd_item_layout. It sets no click listener, and onBindViewHolder
     * never binds it.
     */
    public class CommdRatingViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photo;
        public TextView name;
        public RatingBar ratingBar;
        public TextView date;
        public TextView commdContent;
        public ImageView commdPhoto1;
        public ImageView commdPhoto2;
        public ImageView commdPhoto3;
        public TextView goodsDetail;
        public TextView zanView;
        public TextView msgView;

        public CommdRatingViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            date = itemView.findViewById(R.id.date);
            commdContent = itemView.findViewById(R.id.commd_content);
            commdPhoto1 = itemView.findViewById(R.id.commd_photo1);
            commdPhoto2 = itemView.findViewById(R.id.commd_photo2);
            commdPhoto3 = itemView.findViewById(R.id.commd_photo3);
            goodsDetail = itemView.findViewById(R.id.goods_detail);
            zanView = itemView.findViewById(R.id.zan_view);
            msgView = itemView.findViewById(R.id.msg_view);
        }
    }

    /**
     * Holds a message row plus an inner CardView block. The root view uses the shared
     * mOnClickListener, while the card gets its own listener in bind.
     */
    public class CommdMsgViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photo;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView zanView;
        public CardView msgInnerView;
        public RoundedImageView photoInner;
        public TextView nameInner;
        public TextView timeInner;
        public TextView contentInner;
        public TextView zanViewInner;
        public View line;

        public CommdMsgViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            zanView = itemView.findViewById(R.id.zan_view);
            msgInnerView = itemView.findViewById(R.id.msg_innner_view);
            photoInner = itemView.findViewById(R.id.photo_inner);
            nameInner = itemView.findViewById(R.id.name_inner);
            timeInner = itemView.findViewById(R.id.time_inner);
            contentInner = itemView.findViewById(R.id.content_inner);
            zanViewInner = itemView.findViewById(R.id.zan_view_inner);
            line = itemView.findViewById(R.id.line);
            // The listener is attached once per holder. The position it needs is rewritten to the
            // tag on every bind, so a recycled holder always reports its current row.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(GoodsCmmd.commdBean bean, int position) {
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(photo, bean.getAvatar(), true);
            name.setText(bean.getNickname());
            time.setText(bean.getCreate_time());
            content.setText(bean.getComment());
            // A new listener is set on every bind and replaces the previous one. It opens
            // CommdMsgItemDetailActivity with the card as the animated view and passes no bean
            // data.
            msgInnerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires mContext to be an AbsActivity; otherwise this cast throws
                    // ClassCastException when the card is tapped.
                    AbsActivity absActivity = (AbsActivity) getOuter().mContext;
                    absActivity.startActivityWithAnimotion(CommdMsgItemDetailActivity.class, msgInnerView);
                }
            });
            // hide the divider on the last real item; a trailing item of type 1 or 2 shifts it by one
            GoodsCmmd.commdBean item = mList.get(mList.size() - 1);
            // Example: with five entries whose last has content view type 1, position 3 hides its
            // divider and positions 0 to 2 show it. If the last entry's type is 0 instead, only
            // position 4 hides it.
            if (item.getContentViewType() == 2 || item.getContentViewType() == 1) {
                if (position == mList.size() - 2) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == mList.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Used by the anonymous card listener to reach this adapter's mContext.
         */
        final GoodsCommdMsgItemAdapter getOuter() {
            return GoodsCommdMsgItemAdapter.this;
        }
    }

    /**
     * Shared by every message row. When canClick() allows it, the listener reads the position from
     * the tag set in bind and forwards the matching mList entry. Views without a tag are ignored,
     * and nothing happens when no item listener is registered.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) return;
            Object object = view.getTag();
            if (object != null) {
                int position = (int) object;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mList.get(position), position);
                }
            }
        }
    };
}
