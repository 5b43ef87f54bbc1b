/*
 * Shows goods cards in a list or a grid. View type 0 rows are goods cards inflated here, and other
 * types come from the base adapter. When attached with a GridLayoutManager, the adapter adds 12dp
 * item spacing. It also makes a fixed set of view types span the whole row, while cards take one
 * column. Tapping a card opens GoodsDetailActivity with the goods from that card's latest bind.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.image.PriceText;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.Goods;
import com.google.android.material.imageview.ShapeableImageView;

import app.kt.util.DensityUtils;

/**
 * 推广之主界面展示的一些公共商品适配器
 */
public class TuiGuangZhiGoodsAdapter extends BaseRecycleAdapter<Goods>{

    public TuiGuangZhiGoodsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the attached RecyclerView in the base field before decorating it.
        mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {//设置item间距
            // The 12dp spacing is converted to pixels for the current screen density and added for
            // grids only.
            mRecyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dp2px(mContext, 12)));
        }
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int viewType = getItemViewType(position);
                    // Listed types take the whole row. With span count 2, a type 3 item gets 2
                    // spans, while a type 0 card gets 1, so two cards sit side by side.
                    if (viewType == 3 || viewType == 4 || viewType == 5 ||
                            viewType == 6 || viewType == 7 || viewType == 10 ||
                            viewType == 1 || viewType == 2 || viewType == 11 ||
                            viewType == 9 || viewType == 12 || viewType == 22)
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            goodsViewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            viewHolder = new GoodsViewHolder(mInflater.inflate(R.layout.tui_guang_zhi_goods_list_item_layout, parent, false));
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind. The click listener reads it at tap time, so it opens the goods this
         * recycled holder shows now.
         */
        public Goods goods;
        private TextView goodsNameView, sourceView, gongXianView, priceView, buyAmountView;
        private ShapeableImageView picView;
        private Placeholder placeholder;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.goodsPic);
            goodsNameView = itemView.findViewById(R.id.goodsName);
            placeholder = itemView.findViewById(R.id.placeholder);
            sourceView = itemView.findViewById(R.id.goodsSource);
            gongXianView = itemView.findViewById(R.id.goodsGongXianZhi);
            priceView = itemView.findViewById(R.id.goodsPrice);
            buyAmountView = itemView.findViewById(R.id.goodsBuyAmount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends contentViewType "nm" and the goods to the detail screen. The cast
                    // requires mContext to be an AbsActivity.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("contentViewType", "nm");
                    intent.putExtra("goods", goods);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });
        }

        public void bind(Goods data, int position) {
            this.goods = data;
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(picView, data.getImage(), true);
            goodsNameView.setText(this.goods.getStore_name());

            // The source line is hidden on every bind.
            sourceView.setVisibility(View.GONE);

            // Points the layout's placeholder at the contribution view on each bind.
            placeholder.setContentId(R.id.goodsGongXianZhi);
            gongXianView.setText("得 " + this.goods.getGongxian() + " 点贡献值");
            String originalText = "";
            // A missing price or tuiguang part gets a default. A price of "12.5" with an empty
            // tuiguang gives "¥12.5+0", and both empty gives "¥0.00+0". A present price is used as
            // given, without reformatting.
            if (TextUtils.isEmpty(data.getPrice()) && TextUtils.isEmpty(data.getTuiguang())) {
                originalText = "¥0.00+0";
            } else if (TextUtils.isEmpty(data.getPrice())) {
                originalText = "¥0.00+" + this.goods.getTuiguang();
            } else if (TextUtils.isEmpty(data.getTuiguang())) {
                originalText = "¥" + this.goods.getPrice() + "+0";
            } else {
                originalText = "¥" + this.goods.getPrice() + "+" + this.goods.getTuiguang();
            }
            // PriceText.buildPriceText receives the view, the combined string and the suffix, and
            // its result becomes the view's text.
            priceView.setText(PriceText.buildPriceText(priceView, originalText, "点绿色积分"));
            buyAmountView.setText("已售" + this.goods.getSales());


        }
    }


}
