/*
 * Shows gift goods as cards, each with an image, a goods name, a merchant name, a price and a
 * claim button. Tapping the card or its button opens GoodsDetailActivity with the goods passed as
 * extras and an isfromlipin flag; a card tap first reports the item to the base adapter's
 * item-click listener. When attached under a GridLayoutManager, it adds its own 6dp spacing
 * decoration and a span lookup that lets a set of view types fill a whole row. View type 0 is this
 * adapter's card; other types are handled by BaseRecycleAdapter.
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

import app.image.ImageLoader;
import app.kt.util.DensityUtils;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.PriceTextView;

public class LiPinItemAdapter extends BaseRecycleAdapter<Goods> {
    public LiPinItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {
            // The spacing is 6dp converted to pixels for the current screen density, and it is
            // added only for grids.
            recyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dp2px(mContext, 6)));
        }
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The listed view types take every span, so each fills a full row. Any other
                    // type, including the goods card type 0, takes one span, so with a span count
                    // of 2 the cards sit two to a row.
                    int type = getItemViewType(position);
                    if (type == 3
                            || type == 4
                            || type == 5
                            || type == 6
                            || type == 7
                            || type == 10
                            || type == 1
                            || type == 2
                            || type == 11
                            || type == 9
                            || type == 12
                            || type == 22
                    ) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LiPinItemViewHolder(mInflater.inflate(R.layout.qudaolibao_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiPinItemViewHolder) {
            ((LiPinItemViewHolder) (holder)).bind((mList.get(position)), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object object = v.getTag();
            if (object != null) {
                // The tag is the position stored in bind. The item-click listener is notified
                // before the detail screen starts.
                int position = (int) object;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
                // These extras match the ones the buy button builds below, so both taps open the
                // same detail screen. Starting it requires mContext to be an AbsActivity, or the
                // cast throws.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("type", "nm");
                // The product id is sent as a string by concatenating it with an empty string, and
                // the whole Goods object is passed as well.
                intent.putExtra("goodsid", "" + mList.get(position).getProduct_id());
                intent.putExtra("goods", mList.get(position));
                intent.putExtra("isfromlipin", true);
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }
        }
    };

    public class LiPinItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public TextView nameView;
        public PriceTextView priceView;
        public TextView storeNameView;
        public CommonButton buyButton;
        public TextView storeTypeView;

        public LiPinItemViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo);
            nameView = view.findViewById(R.id.name);
            priceView = view.findViewById(R.id.price);
            storeNameView = view.findViewById(R.id.store_name);
            buyButton = view.findViewById(R.id.buy);
            storeTypeView = view.findViewById(R.id.store_type);
            view.setOnClickListener(mOnClickListener);
        }

        public void bind(final Goods bean, int position) {
            itemView.setTag(position);
            priceView.setPriceText(bean.getPrice(), "" + bean.getDuihuan());
            // A new button listener is set on each bind and captures this bean, so a recycled
            // holder always opens the goods it currently shows. Unlike the card tap, it neither
            // checks canClick() nor notifies the item-click listener.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("type", "nm");
                    intent.putExtra("goodsid", "" + bean.getProduct_id());
                    intent.putExtra("goods", bean);
                    intent.putExtra("isfromlipin", true);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });
            ImageLoader.getInstance(mContext).loadImage(photoView, bean.getImage(), true);
            nameView.setText(bean.getStore_name());
            // The store type label shows only when is_trader equals "1"; an empty or different
            // value hides it. getMerchant() must not return null here.
            if (!TextUtils.isEmpty(bean.getMerchant().getIs_trader()) && bean.getMerchant().getIs_trader().equals("1")) {
                storeTypeView.setVisibility(View.VISIBLE);
            } else {
                storeTypeView.setVisibility(View.GONE);
            }
            storeNameView.setText(bean.getMerchant().getMer_name());
            buyButton.setText("立即领取");
        }
    }

    /**
     * Returns false to the base class, as this adapter installs its own grid spacing in
     * onAttachedToRecyclerView.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

}
