/*
 * Shows one ShapeableImageView per Goods entry for view type 0 and defers other view types to
 * BaseRecycleAdapter. Unlike the tag-based adapters, each PicViewHolder keeps the Goods and
 * position from its latest bind. A tap on the image sends those stored values straight to
 * mOnItemClickListener, with no canClick() check.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;
import com.google.android.material.imageview.ShapeableImageView;

public class GoodsPicItemAdapter extends BaseRecycleAdapter<Goods> {
    public GoodsPicItemAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder) {
            ((PicViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.adapter_item_goods_pic_item, parent, false);
            return new PicViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView goodsPic;
        private Goods goods;
        private int position;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsPic = itemView.findViewById(R.id.goodsPic);
            // The listener is set once per holder and reads goods and position at click time, so
            // it reports whatever the holder was last bound to.
            goodsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The outer listener field is read on each click, so a listener set on the
                    // adapter after the holders were created is still used.
                    if (getOuter().mOnItemClickListener != null) {
                        getOuter().mOnItemClickListener.onItemClick(view, goods, position);
                    }
                }
            });
        }

        /**
         * Stores the item and position for the click listener before loading the image.
         */
        public void bind(Goods item, int position) {
            goods = item;
            this.position = position;
            // Takes the context from the item view rather than from the adapter's mContext.
            ImageLoader.getInstance(itemView.getContext()).loadImage(goodsPic, item.getImage(), true);
        }

        final GoodsPicItemAdapter getOuter() {
            return GoodsPicItemAdapter.this;
        }
    }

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
