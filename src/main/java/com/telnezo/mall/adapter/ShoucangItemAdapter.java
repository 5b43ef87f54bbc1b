/*
 * Lists saved product entries (Shoucangbean) in a BaseRecycleAdapter, binding view type 0 itself
 * and passing every other type to the base class. Each row shows the product's image, store name
 * and price, or a delisted notice when the entry has no product. Tapping a row resolves its
 * current adapter position, notifies the item listener and opens GoodsDetailActivity for the
 * product id. The cancel button sends a deleteRelation request; on success the entry is removed
 * from mList and refresh events are posted over EventBusHelper.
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
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.Shoucangbean;
import com.telnezo.mall.custom.PriceTextView;

import org.xutils.common.Callback;

import app.api.MallApi;

import event.EventBusHelper;

import app.http.HttpCallback;

import app.image.ImageLoader;

import app.kt.util.DensityUtils;

import app.util.ToastUtils;

public class ShoucangItemAdapter extends BaseRecycleAdapter<Shoucangbean> {
    /**
     * Shared by all rows; the tag check skips views that were never bound, and the index comes
     * from the RecyclerView so it stays right after earlier rows have been removed.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // NO_POSITION is returned for a view that is no longer tied to an adapter position,
            // such as one being removed.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (mOnItemClickListener != null) {
                // The item listener runs even for an entry without a product, before the delisted
                // toast is shown.
                mOnItemClickListener.onItemClick(v, mList.get(position), position);
            }

            if (mList.get(position).getProduct() == null) {
                ToastUtils.showMessage("商品已下架");
                return;
            }else{
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The product id is passed as a string extra named goodsid.
                intent.putExtra("goodsid", "" + mList.get(position).getProduct().getProduct_id());
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }
        }
    };

    public ShoucangItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    /**
     * Returns false; this adapter adds its own spacing decoration in onAttachedToRecyclerView when
     * the layout is a grid.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the click listener can map a row view back to its adapter position.
        mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {
            mRecyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dpToPx(mContext,6)));
        }
        // With a span count of 2, a type 0 row takes 1 span so two entries share a line, while
        // each listed type takes both spans.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // These view types span the full row
                    switch (type) {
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
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShoucangViewHolder) {
            ShoucangViewHolder viewHolder = (ShoucangViewHolder) holder;
            // bind also sets the tag that the click listener needs.
            viewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is the saved-product row; any other type is created by the base class.
        if (viewType == 0) {
            return new ShoucangViewHolder(mInflater.inflate(R.layout.shoucang_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    public class ShoucangViewHolder extends RecyclerView.ViewHolder {

        public
        ImageView photo;

        public
        TextView nameText;

        public
        TextView descText;
        public
        PriceTextView priceText;

        public
        CommonButton cancelButton;

        public ShoucangViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            nameText = (TextView) itemView.findViewById(R.id.name);
            descText = (TextView) itemView.findViewById(R.id.des);
            priceText = (PriceTextView) itemView.findViewById(R.id.price);
            cancelButton = (CommonButton) itemView.findViewById(R.id.cancel);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(Shoucangbean item, int position) {
            // mOnClickListener ignores a row until this tag is set.
            itemView.setTag(position);
            // The description and price are cleared only in this branch; the else branch sets the
            // price, image and name.
            if (item.getProduct() == null) {
                nameText.setText("商品已下架");
                descText.setText("");
                ImageLoader.getInstance(mContext).loadImage(photo, null, true);
                priceText.setText("");
            } else {
                priceText.setPriceText(item.getProduct().getPrice(), "0");
                ImageLoader.getInstance(mContext).loadImage(photo, item.getProduct().getImage(), true);
                nameText.setText(item.getProduct().getStore_name());
            }
            // Each bind creates a new listener that carries the entry itself, and the removal
            // later looks the entry up again rather than using the bound position.
            cancelButton.setOnClickListener(new DeleteClickListener(item, position));
        }

        public class DeleteClickListener implements View.OnClickListener {
            Shoucangbean shoucangbean;
            int position;

            public DeleteClickListener(Shoucangbean shoucangbean, int position) {
                this.shoucangbean = shoucangbean;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The entry's type and type_id identify what to delete, and the request is handed
                // to the hosting activity.
                Callback.Cancelable cancelable = MallApi.deleteRelation(shoucangbean.getType(), shoucangbean.getType_id(), new DeleteRequestCallback(DeleteClickListener.this));
                ((AbsActivity)mContext).addHttpRequest(cancelable);
            }


            public class DeleteRequestCallback extends HttpCallback {

                DeleteClickListener deleteClickListener;

                public DeleteRequestCallback(DeleteClickListener deleteClickListener) {
                    this.deleteClickListener = deleteClickListener;
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String response, String extra) {
                    ToastUtils.showMessage(msg);
                    // Removes the entry at its current index in the list. When exactly one entry
                    // is left, the list is reloaded through the refresh event instead of animating
                    // the removal.
                    int index = ShoucangItemAdapter.this.mList.indexOf(deleteClickListener.shoucangbean);
                    // indexOf matches by equals and gives -1 when the entry is no longer in the
                    // list, in which case only the user-info refresh is posted. With three
                    // entries, removing index 1 leaves two and animates the removal of row 1; with
                    // two entries, removing one leaves one, so the refresh event is posted
                    // instead.
                    if (index >= 0) {
                        ShoucangItemAdapter.this.mList.remove(index);
                        if (ShoucangItemAdapter.this.mList.size() == 1) {
                            EventBusHelper.getDefault().post("refreshshoucanglist");
                        } else {
                            ShoucangItemAdapter.this.notifyItemRemoved(index);
                        }
                    }
                    // Posted after every successful delete, whether or not the entry was still in
                    // the list.
                    EventBusHelper.getDefault().post("refreshUSerInfo");
                }
            }

        }
    }

}
