/*
 * Adapts GoodsCmmd.commdBean entries for a RecyclerView in which both handled view types, 14 and
 * 0, inflate the same commd_msg_item__item_layout. Type 14 rows become spacer holders that hide
 * the divider and add a bottom margin but receive no data. Type 0 rows get avatar, nickname, time
 * and comment bound and are tagged with their position. Clicks on type 0 rows go through one
 * shared listener that maps the tag back to an mList entry and hands it to mOnItemClickListener.
 * Other view types fall back to BaseRecycleAdapter.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.kt.util.DensityUtils;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.GoodsCmmd;
import com.makeramen.roundedimageview.RoundedImageView;

public class GoodsCommdMsgItemItemAdapter extends BaseRecycleAdapter<GoodsCmmd.commdBean> {
    public GoodsCommdMsgItemItemAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacer rows keep what their constructor set up, so nothing is bound per position.
        if (holder instanceof ItemSpacerViewHolder) {
            // spacer items are not bound
        } else if (holder instanceof ItemMsgViewHolder) {
            ItemMsgViewHolder viewHolder = (ItemMsgViewHolder) holder;
            viewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types use the same layout; only the holder class decides between spacer and message
        // behaviour.
        if (viewType == 14) {
            View view = mInflater.inflate(R.layout.commd_msg_item__item_layout, parent, false);
            return new ItemSpacerViewHolder(view);
        } else if (viewType == 0) {
            View view = mInflater.inflate(R.layout.commd_msg_item__item_layout, parent, false);
            return new ItemMsgViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class ItemSpacerViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photo;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView zanView;
        public View line;

        public ItemSpacerViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            zanView = itemView.findViewById(R.id.zan_view);
            line = itemView.findViewById(R.id.line);
            // The divider is hidden once, at construction. Spacer holders are never rebound, so it
            // stays hidden through recycling.
            line.setVisibility(View.GONE);
            // Inflating with the RecyclerView as parent yields RecyclerView.LayoutParams, which
            // extends MarginLayoutParams, so this cast holds. The params object is changed in
            // place.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Sets the bottom margin to 10 dp, converted to pixels for the device density. The
            // other three margins are reset to 0.
            layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(mContext, 10));
        }
    }

    public class ItemMsgViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photo;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView zanView;
        public View line;

        public ItemMsgViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            zanView = itemView.findViewById(R.id.zan_view);
            line = itemView.findViewById(R.id.line);
            // Attached once per holder. The position it resolves comes from the tag refreshed in
            // bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(GoodsCmmd.commdBean item, int position) {
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(photo, item.getAvatar(), true);
            name.setText(item.getNickname());
            time.setText(item.getCreate_time());
            content.setText(item.getComment());
            // hide the divider on the last real item; a trailing item of type 1 or 2 shifts it by one
            GoodsCmmd.commdBean lastItem = mList.get(mList.size() - 1);
            // Example: with three entries whose last has type 2, the entry at position 1 hides its
            // divider. If the last entry has type 0, position 2 hides it instead.
            if (lastItem.getContentViewType() == 2 || lastItem.getContentViewType() == 1) {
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
    }

    /**
     * Drops the click when canClick() returns false, when the view has no tag, or when no item
     * listener is set. Otherwise it looks up mList at the tagged position. Only message rows carry
     * a tag, because only they are tagged in bind.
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
