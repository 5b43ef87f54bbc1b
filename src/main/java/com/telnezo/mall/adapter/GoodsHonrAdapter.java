/*
 * Adapts a list of Goods for a RecyclerView. It inflates hor_goods_list_item_layout for view type
 * 0 and leaves every other type to BaseRecycleAdapter. Each row shows the store name, image, a
 * struck-through original price, the sales count and the current price. Each row also tags its
 * root view with its position, so the shared click listener can forward the matching Goods to
 * mOnItemClickListener.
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

import app.image.ImageLoader;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.PriceTextView;

public class GoodsHonrAdapter extends BaseRecycleAdapter<Goods> {
    public GoodsHonrAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HonrGoodsViewHolder) {
            HonrGoodsViewHolder viewHolder = (HonrGoodsViewHolder) holder;
            viewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.hor_goods_list_item_layout, parent, false);
            return new HonrGoodsViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class HonrGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView photo;
        public PriceTextView price;
        public TextView oldPrice;
        public TextView numLeft;

        public HonrGoodsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            photo = itemView.findViewById(R.id.photo);
            price = itemView.findViewById(R.id.price);
            oldPrice = itemView.findViewById(R.id.old_price);
            numLeft = itemView.findViewById(R.id.num_left);
            // One listener instance serves every row; each row's position arrives through the tag
            // written in bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(Goods item, int position) {
            itemView.setTag(position);
            name.setText(item.getStore_name());
            ImageLoader.getInstance(mContext).loadImage(photo, item.getImage(), true);
            // The original price gets a fixed currency sign in front, and the next line adds a
            // fixed text suffix to the sales count.
            oldPrice.setText("¥" + item.getOt_price());
            numLeft.setText(item.getSales() + "人付款");
            // Formatting of the price together with getDuihuan() is left to
            // PriceTextView.setPriceText.
            price.setPriceText(item.getPrice(), item.getDuihuan());
            // setFlags replaces all paint flags with strike-through plus anti-aliasing. Because
            // this runs on every bind, the style holds whatever the recycled view had before.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Drops clicks when canClick() is false. Otherwise it reads the Integer tag set in bind and
     * passes mList at that index to mOnItemClickListener, if one is set.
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

    private IChildCheckChangeLisenter checkChangeLisenter;

    public void setChilcCheckChangeLisenter(IChildCheckChangeLisenter checkChangeLisenter) {
        this.checkChangeLisenter = checkChangeLisenter;
    }

    /**
     * A no-argument callback that a caller can register through setChilcCheckChangeLisenter.
     */
    public interface IChildCheckChangeLisenter {
        void onChange();
    }
}
