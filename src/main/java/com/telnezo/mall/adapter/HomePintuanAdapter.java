/*
 * Lays out Goods as price tiles in a RecyclerView, each a quarter of the screen width less a 60dp
 * allowance. View type 0 becomes a PintuanViewHolder and every other type falls through to the
 * base adapter. During bind the holder records its position as a tag and hands the price and
 * getDuihuan() value to PriceTextView. A tap goes through one shared listener, which turns the tag
 * back into the Goods in mList and reports it to mOnItemClickListener when canClick() permits.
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

public class HomePintuanAdapter extends BaseRecycleAdapter<Goods> {
    /**
     * The listener is shared by all holders. It relies on bind having stored an Integer position,
     * and it skips views without a tag.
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

    public HomePintuanAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PintuanViewHolder) {
            ((PintuanViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new PintuanViewHolder(mInflater.inflate(R.layout.home_miaosha_list_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class PintuanViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public PriceTextView price;
        public TextView oldPrice;

        public PintuanViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            price = itemView.findViewById(R.id.price);
            oldPrice = itemView.findViewById(R.id.old_price);
            // The width works out as (screen width - 60dp) / 4. For example, 720px with 60dp at
            // 120px gives 150px, which lets four tiles sit in one row.
            itemView.setLayoutParams(new LinearLayout.LayoutParams((DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 60)) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(Goods goods, int position) {
            // The position is re-tagged on each bind so a reused holder reports its current item
            // when clicked.
            itemView.setTag(position);
            price.setPriceText(goods.getPrice(), goods.getDuihuan());
            // Strike-through and anti-aliasing are set together because setFlags overwrites any
            // flags already on the paint.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
