/*
 * Shows goods in a RecyclerView, mixing its own goods cards with the view types handled by
 * BaseRecycleAdapter. View types 0 and 8 are built and bound here as BaoKuanViewHolder; every
 * other type goes to the base class for both creation and binding. With a GridLayoutManager it
 * adds 6dp item spacing and a span lookup, so section rows fill the whole width while goods cards
 * share a row. Tapping a card opens GoodsDetailActivity for the Goods it was last bound to.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.telnezo.mall.custom.PriceTextView;

import app.image.ImageLoader;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class BaoKuanAdapter extends BaseRecycleAdapter<Goods> {
    public BaoKuanAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    private View.OnClickListener mOnClickListener;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView mRecyclerView) {
        super.onAttachedToRecyclerView(mRecyclerView);
        this.mRecyclerView = mRecyclerView;
        // Spacing is added only for grids, and is converted from 6dp to pixels with the adapter's
        // context.
        if (layoutManager instanceof GridLayoutManager) {
            mRecyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dpToPx(mContext, 6)));
        }

        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, type 3 returns 2 and takes the full row, while type
                    // 0 or 8 returns 1, so two goods cards sit side by side.
                    int type = getItemViewType(position);
                    // These view types take the whole row; goods items take one span
                    if (type == 3 || type == 4 || type == 5 || type == 6
                            || type == 7 || type == 10 || type == 1 || type == 2
                            || type == 11 || type == 9 || type == 12 || type == 22) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BaoKuanViewHolder) {
            ((BaoKuanViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only these two types get the goods card layout; the bind step checks the holder class,
        // so both must stay in step.
        if (viewType == 8 || viewType == 0) {
            return new BaoKuanViewHolder(mInflater.inflate(R.layout.adapter_item_bao_kuan_goods_item, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }


    }


    public class BaoKuanViewHolder extends RecyclerView.ViewHolder {
        public Goods goods;
        public GoosNameTextView nameView;
        public ImageView imageView;
        public PriceTextView priceView;
        public TextView oldPriceView;
        public TextView soldCountView;

        public BaoKuanViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.baoKuanName);
            imageView = itemView.findViewById(R.id.baoKuanImage);
            priceView = itemView.findViewById(R.id.baoKuanPrice);
            oldPriceView = itemView.findViewById(R.id.baoKuanOldPrice);
            soldCountView = itemView.findViewById(R.id.soldCount);
            // Strike-through is set once per holder, so every recycled old-price view keeps it.
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast below needs mContext to be an AbsActivity, or the click throws a
                    // ClassCastException.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("contentViewType", "nm");
                    // Sends the goods field set by the latest bind, so a recycled holder opens the
                    // item it shows now.
                    intent.putExtra("goods", goods);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });
        }

        public void bind(Goods goods, int position) {
            this.goods = goods;
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(imageView, goods.getImage(), true);

            // getMerchant() must not return null and must have an is_trader value; only "1" sets
            // the name view's final flag to true.
            if (goods.getMerchant().getIs_trader().equals("1")) {
                nameView.setGoodsName(goods.getStore_name(), 12, null, ResourceUtil.getColor(R.color.global), true);
            } else {
                nameView.setGoodsName(goods.getStore_name(), 12, null, ResourceUtil.getColor(R.color.global), false);
            }

            // A price of "0.00" sends the duihuan value as the second argument; any other price
            // sends "0".
            if (!"0.00".equals(goods.getPrice())) {
                priceView.setPriceText(goods.getPrice(), "0");
            } else {
                priceView.setPriceText(goods.getPrice(), goods.getDuihuan());
            }
            // An empty or null ot_price clears the text, so a recycled view doesn't keep the last
            // item's old price.
            if (!TextUtils.isEmpty(goods.getOt_price())) {
                oldPriceView.setText("¥" + goods.getOt_price());
            } else {
                oldPriceView.setText("");
            }
            soldCountView.setText("已售" + goods.getSales());

        }
    }


    /**
     * Answers false; with a grid, this adapter adds its own spacing when it is attached.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }
}
