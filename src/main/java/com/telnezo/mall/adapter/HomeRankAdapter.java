/*
 * Renders Goods as rank cards in a RecyclerView. Each card shows an image loaded through
 * ImageLoader, the store name, and the price prefixed with ¥. View type 0 gets a RankViewHolder,
 * and other types go back to the base adapter. bind gives each card margins that depend on its
 * position, alternating between a 15dp and a 5dp left margin. It also tags the card with its
 * position, which the shared click listener uses to fetch the Goods from mList for
 * mOnItemClickListener once canClick() allows the click.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;

import jp.shts.android.library.TriangleLabelView;

import app.image.ImageLoader;
import app.kt.util.DensityUtils;

public class HomeRankAdapter extends BaseRecycleAdapter<Goods> {
    /**
     * One listener for all cards. The position comes from the tag set in bind, so an untagged view
     * does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                int pos = (int) obj;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(pos), pos);
                }
            }
        }
    };

    public HomeRankAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RankViewHolder) {
            ((RankViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new RankViewHolder(mInflater.inflate(R.layout.home_rank_list_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {
        public TriangleLabelView triangleLabel;
        public ImageView photo;
        public TextView name;
        public TextView oldPrice;
        public TextView price;
        public RankViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            oldPrice = itemView.findViewById(R.id.old_price);
            triangleLabel = itemView.findViewById(R.id.jiaobiao);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(Goods goods, int position) {
            // New layout params are built on every bind because a recycled card may still carry
            // the other margin choice from its previous position.
            ViewGroup.MarginLayoutParams  layoutParams = new ViewGroup.MarginLayoutParams (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Positions start at 0, so even positions take the 15dp branch and odd positions take
            // 5dp. For example, position 0 gives (0 + 1) % 2 = 1 and a 15dp left margin, while
            // position 1 gives 0 and 5dp. The top margin is 5dp in both cases.
            if ((position + 1) % 2 == 0) {
                layoutParams.setMargins(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 5), 0, 0);
            } else {
                layoutParams.setMargins(DensityUtils.dp2px(mContext, 15), DensityUtils.dp2px(mContext, 5), 0, 0);
            }
            itemView.setLayoutParams(layoutParams);
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(photo, goods.getImage(), true);
            name.setText(goods.getStore_name());
            price.setText("¥" + goods.getPrice());
            // setFlags replaces the existing paint flags, so anti-aliasing is included with
            // strike-through.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
