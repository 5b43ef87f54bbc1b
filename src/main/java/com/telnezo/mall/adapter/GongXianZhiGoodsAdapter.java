/*
 * Shows goods for the contribution-value list. View type 0 binds to a cell with image, name, price
 * and sales count; other view types go to BaseRecycleAdapter. When attached to a grid, it adds its
 * own 6dp spacing decoration and a span lookup that makes a fixed set of view types fill the whole
 * row, while goods cells take one column. Tapping a cell opens GoodsDetailActivity for the goods
 * last bound to that holder.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.GoosNameTextView;

import app.image.ImageLoader;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

/***
 * 贡献值商品列表适配器
 */

public class GongXianZhiGoodsAdapter extends BaseRecycleAdapter<Goods> {

    public GongXianZhiGoodsAdapter(Context mContext, RecyclerView.LayoutManager lm) {
        super(mContext, lm);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {//获取RecyclerView 对象
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {
            // The spacing is converted from 6dp to pixels, so it scales with screen density.
            recyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dp2px(mContext, 6)));
        }
        //结合GridLayoutManager类的setSpanSizeLookup()方法实现精准控制
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, a type 0 goods cell returns 1, giving two goods per
                    // row, while type 3 returns 2 and takes the whole row; any type not listed
                    // takes one column.
                    int type = getItemViewType(position);
                    switch (type) {
                        // 这些类型占满整行
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 10:
                        case 1:
                        case 2:
                        case 11:
                        case 9:
                        case 12:
                        case 22:
                            return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Returns false; grid spacing comes from the decoration this class adds in
     * onAttachedToRecyclerView.
     */
    @Override public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof GongXianZhiGoodsViewHolder) {
            ((GongXianZhiGoodsViewHolder) viewHolder).bind(mList.get(i), i);
        } else {
            super.onBindViewHolder(viewHolder, i);
        }

    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only view type 0 is a goods cell here; every other type is created by the base class.
        if (i == 0) {
            return new GongXianZhiGoodsViewHolder(mInflater.inflate(R.layout.adapter_item_gong_xian_zhi_goods_item, viewGroup, false));
        } else {
            return super.onCreateViewHolder(viewGroup, i);
        }
    }

    public class GongXianZhiGoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView        image;
        public GoosNameTextView name;
        public TextView         price;
        public TextView         soldCount;
        /**
         * Set on each bind, so the click listener made once in the constructor opens the goods
         * currently shown, not the first one bound.
         */
        public Goods goods;

        public GongXianZhiGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.goodsImage);
            name = itemView.findViewById(R.id.goodsName);
            price = itemView.findViewById(R.id.goodsPrice);
            soldCount = itemView.findViewById(R.id.soldCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext must be an AbsActivity for the cast below; the goods travels in the
                    // "goods" extra together with contentViewType "nm".
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("contentViewType", "nm");
                    intent.putExtra("goods", goods);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });
        }

        public void bind(Goods goods, int pos) {
            this.goods = goods;
            itemView.setTag(pos);
            ImageLoader.getInstance(mContext).loadImage(image, goods.getImage(), true);//商品图片
            // getMerchant() and its is_trader value must be non-null here; "1" turns on the last
            // setGoodsName flag and anything else turns it off, with size 12 and the global colour
            // in both cases.
            String name1 = goods.getMerchant().getIs_trader();
            if (name1.equals("1")) {
                name.setGoodsName(goods.getStore_name(), 12, null, ResourceUtil.getColor(R.color.global), true);
            } else {
                name.setGoodsName(goods.getStore_name(), 12, null, ResourceUtil.getColor(R.color.global), false);
            }
            // A null or empty price shows as "0.00" rather than a blank.
            if (TextUtils.isEmpty(goods.getPrice())) {
                price.setText("0.00");
            } else {
                price.setText(goods.getPrice());
            }
            // The sales value is appended as is after the sold label, so 35 sales shows as 已售35.
            soldCount.setText("已售" + goods.getSales());
        }
    }
}
