/*
 * Shows AcceptMerchantBean search results in a RecyclerView, using BaseRecycleAdapter's list,
 * inflater, context and click listener. View type 0 creates a MerchantViewHolder and other types
 * are created by the base class. Binding instead checks the holder's class, so any
 * MerchantViewHolder is bound here. Each bind writes the row position into the item view's tag,
 * and one shared click listener uses that tag to pass the merchant and its position to
 * mOnItemClickListener.
 */
package com.rentavan.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.rentavan.integral.beans.AcceptMerchantBean;

import app.image.ImageLoader;

public class SearchAcceptMerchantAdapter extends BaseRecycleAdapter<AcceptMerchantBean> {

    public SearchAcceptMerchantAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class rather than by view type, so any holder of another class falls
        // through to the base class binding.
        if (holder instanceof MerchantViewHolder)   {
            ((MerchantViewHolder)holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType)   {
            case 0:
                return new MerchantViewHolder(mInflater.inflate(R.layout.item_adapter_search_accept_merchant, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        private ShapeableImageView portraitView;
        private TextView creditView;
        private TextView nameView;
        private TextView idView;

        private AcceptMerchantBean merchant;
        private int position;

        public MerchantViewHolder(@NonNull View itemView) {
            super(itemView);
            portraitView = itemView.findViewById(R.id.merchantPortraitView);
            creditView = itemView.findViewById(R.id.creditView);
            nameView = itemView.findViewById(R.id.merchantNameView);
            idView = itemView.findViewById(R.id.merchantIdView);
            // One listener instance serves all merchant rows and relies on the tag set in bind to
            // know which row was tapped.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(AcceptMerchantBean bean, int position)  {
            // Reset on every bind because a recycled holder may now show a different position.
            itemView.setTag(position);
            this.merchant = bean;
            this.position = position;
            // Concatenating with an empty string turns the Double quota into text, so 1500.0 shows
            // as "1500.0" and a null quota shows as "null".
            creditView.setText(bean.getQuota() + "");
            nameView.setText(bean.getAcceptName());
            // Prefixes the uid, so a uid of 42 shows as id:42.
            idView.setText("id:" + bean.getUid());
            // The avatar is loaded through the ImageLoader obtained for the adapter's context.
            ImageLoader.getInstance(mContext).loadImage(portraitView, bean.getAvatar(), true);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops here whenever canClick() returns false, so nothing is dispatched.
            if (!canClick()) return;
            Object tag = v.getTag();
            if (tag != null)    {
                // Unboxes the position that bind stored, which is then used to fetch the merchant
                // from mList.
                int position = (int) tag;
                if (mOnItemClickListener != null)   {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };

}
