/*
 * Shows Goods as narrow price tiles in a RecyclerView, sized so four fit across the screen.
 * onCreateViewHolder builds a MiaoshaViewHolder for view type 0 and passes other types to the base
 * adapter, and onBindViewHolder sends those holders to bind. bind stores the adapter position as
 * the item view's tag. The shared click listener reads that tag back, looks the Goods up in mList
 * and passes it to mOnItemClickListener, but only when canClick() allows the click.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.PriceTextView;

import app.kt.util.DensityUtils;

public class HomeMiaoshaAdapter extends BaseRecycleAdapter<Goods> {
    /**
     * One listener instance serves every tile. A view without a tag is ignored, and nothing is
     * reported while canClick() returns false.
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

    public HomeMiaoshaAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MiaoshaViewHolder) {
            ((MiaoshaViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new MiaoshaViewHolder(mInflater.inflate(R.layout.home_miaosha_list_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class MiaoshaViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public PriceTextView price;
        public TextView oldPrice;

        public MiaoshaViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            price = itemView.findViewById(R.id.price);
            oldPrice = itemView.findViewById(R.id.old_price);
            // Each tile gets a quarter of the screen width after 60dp is taken off. For example, a
            // 1080px screen where 60dp is 180px gives (1080 - 180) / 4 = 225px per tile.
            itemView.setLayoutParams(new LinearLayout.LayoutParams((DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 60)) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(Goods goods, int position) {
            // The tag has to be refreshed on every bind because a recycled holder can come back at
            // a different position.
            itemView.setTag(position);
            price.setPriceText(goods.getPrice(), goods.getDuihuan());
            // Paint.setFlags replaces the paint's whole flag set, so anti-aliasing is passed again
            // alongside strike-through.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
