/*
 * Displays SpuBagBean products in a RecyclerView. View type 0 gets this adapter's own card holder,
 * and every other type is created and bound by BaseRecycleAdapter. When the adapter is attached
 * and the layout manager is a GridLayoutManager, it adds a 12dp spacing decoration and a span
 * lookup, so that some view types fill a whole row while the others take one column. In bind, the
 * card's position is stored as the row's tag, which the shared mOnClickListener reads back. A tap
 * on the row or on the buy button opens GoodsDetailActivity for that product with the isfromqudao
 * flag set.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.telnezo.mall.beans.SpuBagBean;
import com.telnezo.mall.custom.PriceTextView;

import app.image.ImageLoader;
import app.kt.util.DensityUtils;

public class QudaolibaoItemAdapter extends BaseRecycleAdapter<SpuBagBean> {


    /**
     * Created lazily on the first grid attach and then reused, so a later attach works with the
     * same decoration instance.
     */
    private SearchSpaceItemDecortaion mSpaceItemDecoration;

    public QudaolibaoItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {
            if (mSpaceItemDecoration == null) {
                // The 12 dp gap is converted to pixels with the context's density before the
                // decoration is built.
                mSpaceItemDecoration = new SearchSpaceItemDecortaion(DensityUtils.dp2px(mContext, 12));
            }
            // Removing first, then adding, leaves exactly one copy of the decoration attached when
            // the adapter is attached to a RecyclerView more than once.
            mRecyclerView.removeItemDecoration(mSpaceItemDecoration);
            mRecyclerView.addItemDecoration(mSpaceItemDecoration);
        }
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // For example, with a span count of 2, a type 3 row returns 2 and spans the
                    // row, while a type 0 product card falls to the default and returns 1, so two
                    // cards sit side by side.
                    int type = getItemViewType(position);
                    // these view types take the full row width
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 22:
                            return ((GridLayoutManager) layoutManager).getSpanCount();
                        default:
                            return 1;
                    }

                }

            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only product cards are bound here, from mList at the same position; header and other
        // base types go to the superclass.
        if (holder instanceof QudaolibaoItemViewHolder) {
            ((QudaolibaoItemViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == 0) {
            return new QudaolibaoItemViewHolder(mInflater.inflate(R.layout.item_adapter_qu_dao_li_bao, viewGroup, false));
        } else {
            return super.onCreateViewHolder(viewGroup, type);
        }
    }


    public class QudaolibaoItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView name;
        public TextView storeName;
        public PriceTextView price;
        public TextView buyButton, storeType;

        public QudaolibaoItemViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            storeName = itemView.findViewById(R.id.store_name);
            buyButton = itemView.findViewById(R.id.buy);
            storeType = itemView.findViewById(R.id.store_type);
            // One shared listener serves every card; it finds the item through the position tag
            // set in bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(SpuBagBean bean, int position) {
            // Reset on every bind because holders are recycled; without it, a tap would resolve to
            // the item the holder showed earlier.
            itemView.setTag(position);
            // The exchange value is turned into a string by concatenating it with "".
            price.setPriceText(bean.getPrice(),""+bean.getDuihuan());
            // A new listener is made on each bind so that it captures the bean being shown; this
            // is the same navigation as a row tap, but without the item-click callback.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("type", "nm");
                    intent.putExtra("goodsid", "" + bean.getProduct_id());
                    intent.putExtra("isfromqudao", true);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });
            ImageLoader.getInstance(mContext).loadImage(photo, bean.getImage(), true);
            name.setText(bean.getStore_name());
            // The store-type label is visible only when the merchant's is_trader equals 1; every
            // other value hides it with GONE.
            if (bean.getMerchant().getIs_trader() == 1) {
                storeType.setVisibility(View.VISIBLE);
            } else {
                storeType.setVisibility(View.GONE);
            }
            storeName.setText(bean.getMerchant().getMer_name());
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            // A null tag means the view was never bound through bind, so the tap is ignored.
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    // The external item callback runs before the detail screen is started.
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("type", "nm");
                intent.putExtra("goodsid", "" + mList.get(position).getProduct_id());
                intent.putExtra("isfromqudao", true);
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }
        }
    };
}
