/*
 * Lists the user's product view history and has an edit mode in which rows show checkboxes and
 * taps toggle each entry's check flag. Outside edit mode, a tap opens GoodsDetailActivity for the
 * entry's product, or shows a toast when the product is null. In grid layouts,
 * onAttachedToRecyclerView adds this class's own spacing and makes the listed non-product view
 * types span the whole row, while product rows (type 0) take one column. Checkbox changes are
 * reported through IChilcCheckLisenter, but row taps in edit mode are not.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.ViewHistoryBean;

import app.image.ImageLoader;

import app.kt.util.DensityUtils;

import app.util.ToastUtils;

public class HistoryAdapter extends BaseRecycleAdapter<ViewHistoryBean> {

    /**
     * A public field that setChilcCheckLisenter also assigns. It is called only from the checkbox
     * listener set in bind.
     */
    public IChilcCheckLisenter checkLisenter;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (null != object) {
                int index = (int) object;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(index), index);
                }
                // Edit mode flips the flag and rebinds every row through notifyDataSetChanged.
                // Unlike the checkbox path, this does not call checkLisenter.
                if (isEditMode) {
                    mList.get(index).setCheck(!mList.get(index).isCheck());
                    notifyDataSetChanged();
                } else {
                    if (!canClick()) {
                        return;
                    }

                    // A null product means the history entry has no product to open, so only a
                    // toast is shown.
                    if (mList.get(index).getProduct() == null) {
                        ToastUtils.showMessage("商品已下架");

                    } else {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        // The id is sent as a String built by concatenation, so an id of 42
                        // becomes "42".
                        intent.putExtra("goodsid", "" + mList.get(index).getProduct().getProduct_id());
                        ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                    }

                }
            }
        }
    };

    private boolean isEditMode;

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public HistoryAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        // The 6dp spacing is added only when the layout manager given to the constructor is a
        // GridLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            mRecyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dp2px(mContext, 6)));
        }
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // getItemViewType is inherited. Listed types return the full span count, so in
                    // a two-column grid they take both cells, while any other type, including
                    // product rows of type 0, takes one cell.
                    int type = getItemViewType(position);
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

    /**
     * Returns false, while this class adds its own 6dp decoration for grids in
     * onAttachedToRecyclerView.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            ((HistoryViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view;
            view = mInflater.inflate(R.layout.history_item_layout, parent, false);
            return new HistoryViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public TextView nameView, descView, salesView;
        public TextView priceView;
        public AppCompatCheckBox checkBox;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.des);
            checkBox = itemView.findViewById(R.id.checkbox);
            priceView = itemView.findViewById(R.id.price);
            salesView = itemView.findViewById(R.id.salenum);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(ViewHistoryBean item, int position) {
            itemView.setTag(position);
            // Every text is cleared and the image is loaded with a null path, so a recycled row
            // keeps nothing of the product it showed before.
            if (item.getProduct() == null) {
                nameView.setText("商品已下架");
                descView.setText("");
                salesView.setText("");
                ImageLoader.getInstance(mContext).loadImage(photoView, null, true);
                priceView.setText("");
            } else {
                // A price of 9.9 shows as "¥9.9", and sales of 3 show as "已售3件". The description
                // line shows the entry's create time.
                priceView.setText("¥" + item.getProduct().getPrice());
                nameView.setText(item.getProduct().getStore_name());
                descView.setText(item.getCreate_time());
                salesView.setText("已售" + item.getProduct().getSales() + "件");
                ImageLoader.getInstance(mContext).loadImage(photoView, item.getProduct().getImage(), true);
            }

            if (isEditMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // detach the listener of a recycled row so it does not update the previous item
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck());
            // The listener captures this bind's item, records the new state on it and passes that
            // state to checkLisenter.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setCheck(isChecked);
                    if (checkLisenter != null) {
                        checkLisenter.onChecke(isChecked);
                    }
                }
            });
        }
    }


    public void setChilcCheckLisenter(IChilcCheckLisenter b) {
        checkLisenter = b;
    }


    /**
     * Receives the new checked state of the single checkbox that changed.
     */
    public interface IChilcCheckLisenter {
        void onChecke(boolean b);
    }
}
