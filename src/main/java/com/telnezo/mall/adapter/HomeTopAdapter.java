/*
 * Shows HomeBean.MenuBean entries as icon-and-name cells in a RecyclerView. Each cell loads the
 * getPic() image through ImageLoader and shows getName() as its text. Only view type 0 produces a
 * TopViewHolder, and other types are left to the base adapter. Clicks reach mOnItemClickListener
 * with the tapped MenuBean via the position stored as the item view's tag in bind, provided
 * canClick() allows the click.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.HomeBean;

import app.image.ImageLoader;

public class HomeTopAdapter extends BaseRecycleAdapter<HomeBean.MenuBean> {
    /**
     * A single listener is attached to every cell. It ignores views that have no tag, and it
     * ignores clicks while canClick() is false.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                int pos = (int) obj;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(pos), pos);
                }
            }
        }
    };

    public HomeTopAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TopViewHolder(mInflater.inflate(R.layout.home_top_list_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView name;

        public TopViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(HomeBean.MenuBean menuBean, int position) {
            // The tag must be set on every bind because the holder may be reused for another menu
            // entry; the click listener reads it to pick the entry from mList.
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(photo, menuBean.getPic(), true);
            name.setText(menuBean.getName());
        }
    }
}
