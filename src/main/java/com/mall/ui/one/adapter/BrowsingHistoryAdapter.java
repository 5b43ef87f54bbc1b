/*
 * Shows the user's browsing history as a RecyclerView list of product rows, and leaves every view
 * type other than 0 to the base adapter. When the adapter is attached to a grid, it adds spacing
 * and makes a fixed set of view types fill the whole row, while history rows take one cell each.
 * All history rows share a single click listener. bind stores each row's adapter position in the
 * item view's tag, and the listener reads it back to find the bean, notify the outside item
 * listener, and either open the product detail page or show a toast when the product is gone.
 */
package com.mall.ui.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.ViewHistoryBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;

import app.kt.util.DensityUtils;
import app.util.ToastUtils;

/**
 * 浏览历史  adapter
 */
public class BrowsingHistoryAdapter extends BaseRecycleAdapter<ViewHistoryBean> {
    /**
     * Runs each time the adapter is attached. Both steps are skipped unless the layout manager
     * given to the constructor is a GridLayoutManager, so a linear list gets neither the extra
     * spacing nor the span lookup.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {
            // The spacing is 6dp converted to pixels for the current screen density.
            recyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dp2px(mContext, 6)));
        }
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with a span count of 2: a type 0 history row returns 1, so two rows
                    // share a line, while a type 3 row returns 2 and fills the line alone. Any
                    // type not in the list, including 0, takes one cell.
                    int viewType = getItemViewType(position);
                    // these view types take the whole row
                    if (viewType == 3 ||
                            viewType == 4 ||
                            viewType == 5 ||
                            viewType == 6 ||
                            viewType == 7 ||
                            viewType == 10 ||
                            viewType == 1 ||
                            viewType == 2 ||
                            viewType == 11 ||
                            viewType == 9 ||
                            viewType == 12 ||
                            viewType == 22) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    public BrowsingHistoryAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only type 0 produces a HistoryViewHolder, so the base adapter binds every other holder.
        if (viewHolder instanceof HistoryViewHolder) {
            ((HistoryViewHolder) viewHolder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the adapter position written in bind, and a view with no tag is ignored.
            Object tag = view.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            // The outer listener is notified before the canClick() check, so it fires even when
            // the detail page is not opened.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mList.get(position), position);
            }
            if (!canClick()) {
                return;
            }
            // A null product means the history entry has no product behind it, and the toast tells
            // the user the item is off the shelf.
            if (mList.get(position).getProduct() == null) {
                ToastUtils.showMessage("商品已下架");
            } else {
                // mContext must be an AbsActivity, because the next step casts to it to start the
                // page. Any other context throws ClassCastException. The product id is passed as a
                // String, built by concatenating it onto an empty string.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goodsid", "" + mList.get(position).getProduct().getProduct_id());
                ((AbsActivity)mContext).startActivityWithAnimotion(view, intent);
            }
        }
    };

    /**
     * Returns false to the base adapter, because the grid spacing for this list is added in
     * onAttachedToRecyclerView instead.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // View type 0 is the history row; the base adapter creates every other type.
        if (viewType == 0) {
            return new HistoryViewHolder(mInflater.inflate(R.layout.item_adapter_browsing_history, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView photoView;
        private TextView nameView;
        private TextView priceView;
        private TextView dateView;
        private TextView salesView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.goodsPhoto);
            nameView = itemView.findViewById(R.id.goodsName);
            priceView = itemView.findViewById(R.id.goodsPrice);
            dateView = itemView.findViewById(R.id.browsingDate);
            salesView = itemView.findViewById(R.id.saleGoodsNum);
            // Every holder shares the same adapter-level listener, which finds its item through
            // the tag set in bind rather than by capturing a bean.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(ViewHistoryBean bean, int position) {
            // The position is stored again on each bind because recycled views are reused for
            // different rows.
            itemView.setTag(position);
            // Every field is overwritten in both branches, so a recycled view never keeps the
            // previous row's name, price, date, sales or image. A null image URL is passed to the
            // loader to clear the photo.
            if (bean.getProduct() == null) {
                nameView.setText("商品已下架");
                dateView.setText("");
                salesView.setText("");
                ImageLoader.getInstance(mContext).loadImage(photoView, null, true);
                priceView.setText("");
            } else {
                // The price gets a yuan sign prefix, and the sales line reads as "sold N items".
                priceView.setText("¥" + bean.getProduct().getPrice());
                nameView.setText(bean.getProduct().getStore_name());
                dateView.setText(bean.getCreate_time());
                salesView.setText("已售" + bean.getProduct().getSales() + "件");
                ImageLoader.getInstance(mContext).loadImage(photoView, bean.getProduct().getImage(), true);
            }
        }
    }
}
