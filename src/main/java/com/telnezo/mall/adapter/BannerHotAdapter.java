/*
 * Shows a horizontal strip of hot goods, each card with an image, name, sales count and price,
 * that opens GoodsDetailActivity when tapped. Data arrive through setDatas, which replaces the
 * whole list and redraws. onCreateViewHolder ignores viewType and always builds a GoodsViewHolder,
 * which is what keeps the cast in onBindViewHolder valid.
 */
package com.telnezo.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.HorSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.Goods;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

import app.kt.util.DensityUtils;

public class BannerHotAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 until setDatas is called.
     */
    private List<Goods> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adds 5dp of horizontal spacing, converted to pixels with the application context. A new
        // decoration is added on every attach.
        recyclerView.addItemDecoration(new HorSpaceItemDecortaion(DensityUtils.dp2px(CommonAppContext.sInstance, 5)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        goodsViewHolder.bind(mList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_hot_list_item_layout1, parent, false);
        return new GoodsViewHolder(itemView);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public ImageView photoView;
        public TextView oldPriceView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            //商品部分
            photoView = itemView.findViewById(R.id.photo1);
            nameView = itemView.findViewById(R.id.name1);
            priceView = itemView.findViewById(R.id.price1);
            oldPriceView = itemView.findViewById(R.id.old_price1);
        }

        public void bind(Goods goods) {
            // The click target is the inner item_view1 view, not the whole itemView. The detail
            // screen receives the goods bean and a contentViewType of "nm".
            itemView.findViewById(R.id.item_view1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), GoodsDetailActivity.class);
                    intent.putExtra("contentViewType", "nm");
                    intent.putExtra("goods", goods);
                    ((AbsActivity) itemView.getContext()).startActivityWithAnimotion(view, intent);
                }
            });
            ImageLoader.getInstance(itemView.getContext()).loadImage(photoView, goods.getImage(), true);
            nameView.setText(goods.getStore_name());
            // This view shows the sales count with a text suffix, not an old price. The price gets
            // a ¥ prefix, so 9.9 shows as "¥9.9".
            oldPriceView.setText(goods.getSales()+"人付款");
            priceView.setText("¥" + goods.getPrice());
        }
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list appear after the
     * next notify. The list must not be null, because getItemCount calls size() on it.
     */
    public void setDatas(List<Goods> list) {
        mList = list;
        notifyDataSetChanged();
    }

}
