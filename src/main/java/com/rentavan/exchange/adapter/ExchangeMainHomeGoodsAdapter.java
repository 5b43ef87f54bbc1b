/*
 * Adapter for the exchange home goods list, which can be shown as a grid. When attached to a grid,
 * onAttachedToRecyclerView adds spacing and makes a fixed set of view types span the full row.
 * View type 0 gets a GoodsViewHolder, and every other type is created and bound by
 * BaseRecycleAdapter. Each goods cell shows an image, a name, a red "¥price+" line, the deduction
 * amount with its unit and the sales count. Tapping a cell opens GoodsDetailActivity with the
 * bound Goods.
 */
package com.rentavan.exchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.GridLayoutOffset;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.Goods;
import com.google.android.material.imageview.ShapeableImageView;

import app.image.ImageLoader;
import app.util.FontUtils;

public class ExchangeMainHomeGoodsAdapter extends BaseRecycleAdapter<Goods> {

    public ExchangeMainHomeGoodsAdapter(Context mContext, RecyclerView.LayoutManager layoutManager) {
        super(mContext, layoutManager);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;

        // Only a GridLayoutManager gets the spacing decoration and span lookup; a linear layout is
        // left untouched.
        if (layoutManager instanceof GridLayoutManager) {
            recyclerView.addItemDecoration(new GridLayoutOffset(mContext.getResources().getDimensionPixelSize(R.dimen.dp_12), mContext.getResources().getDimensionPixelSize(R.dimen.dp_12), true, true, false));
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // These view types take the whole row. With a span count of 2, for example, a
                    // type 3 row fills both columns, while goods rows (type 0) take one column
                    // each, so goods appear two per row.
                    if (viewType == 3
                            || viewType == 4
                            || viewType == 5
                            || viewType == 6
                            || viewType == 7
                            || viewType == 10
                            || viewType == 1
                            || viewType == 2
                            || viewType == 11
                            || viewType == 9
                            || viewType == 12
                            || viewType == 22) {
                        //这些类型占满整行
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    // Any type not listed, including goods type 0, takes a single column.
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only goods holders are bound here; all other holder types go to the base adapter's
        // binding.
        if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = mInflater.inflate(R.layout.adapter_item_exchange_main_home_goods, parent, false);
            return new GoodsViewHolder(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * 是否需要在父布局添加divider
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        // Returns false so the parent does not add dividers; the grid spacing comes from
        // GridLayoutOffset instead.
        return false;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reassigned on every bind and read by the click listener, so a recycled holder always
         * opens the goods it currently shows.
         */
        public Goods goods;
        private ShapeableImageView picView;
        private TextView nameView;
        private TextView priceView;
        private TextView salesView;
        private TextView otherPriceView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.goodsPic);
            nameView = itemView.findViewById(R.id.goodsName);
            priceView = itemView.findViewById(R.id.goodsPrice);
            salesView = itemView.findViewById(R.id.goodsBuyAmount);
            otherPriceView = itemView.findViewById(R.id.goodsOtherPrice);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast below requires mContext to be an AbsActivity.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("contentViewType", "nm");
                    intent.putExtra("goods", goods);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });
        }

        public void bind(Goods item, int position) {
            goods = item;
            itemView.setTag(position);

            ImageLoader.getInstance(mContext).loadImage(picView, item.getImage(), true);

            nameView.setText(goods.getStore_name());

            //商品价格
            String price = goods.getPrice();
            // A null or empty price is shown as "0".
            String priceStr = TextUtils.isEmpty(price) ? "0" : price;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            TextAppearanceSpan style_11 = new TextAppearanceSpan(mContext, R.style.text_appearance_only_size_10);//大小
            // The size-10 appearance is attached only to the yen sign, which is the single
            // character appended here.
            spannableStringBuilder.append("\u00a5", style_11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(priceStr);
            spannableStringBuilder.append("+");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF565F"));//红色
            // Red is applied across the whole builder, so price "99" shows as "¥99+" entirely in
            // red, with only the "¥" smaller.
            spannableStringBuilder.setSpan(redSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            priceView.setTypeface(FontUtils.loadDinBold());
            priceView.setText(spannableStringBuilder);
            //抵扣部分
            String points = goods.getDeduction_securities();
            // A null or empty deduction is shown as "0.00".
            String pointsStr = TextUtils.isEmpty(points) ? "0.00" : points;
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
            spannableStringBuilder2.append(pointsStr);
            // The length is taken before the unit is appended, so the size span covers only the
            // unit. For "12.50" it starts at index 5 and runs to the end.
            int pointsStrLen = spannableStringBuilder2.length();
            spannableStringBuilder2.append(mContext.getString(R.string.other_price_unit));
            TextAppearanceSpan style_112 = new TextAppearanceSpan(mContext, R.style.text_appearance_only_size_10);//大小
            spannableStringBuilder2.setSpan(style_112, pointsStrLen, spannableStringBuilder2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan4 = new ForegroundColorSpan(Color.parseColor("#FF565F"));//红色
            spannableStringBuilder2.setSpan(redSpan4, 0, spannableStringBuilder2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            otherPriceView.setText(spannableStringBuilder2);
            // The sales count is shown after the "已售" prefix.
            salesView.setText("已售" + goods.getSales());
        }
    }
}
