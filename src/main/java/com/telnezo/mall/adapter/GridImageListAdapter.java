/*
 * Displays a read-only grid of image paths and opens ImagesShowerActivity at the tapped image.
 * refreshData replaces the adapter's own list, and bind tags each row with its position and hides
 * its delete icon. The shared click listener turns that tag into the starting index and passes the
 * whole path list along with it.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.SpaceItemForImageChoiceDecortaion;

import app.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;

public class GridImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the adapter's own list. refreshData clears and refills it, so later changes to the
     * caller's list are not seen until the next refreshData call.
     */
    private List<String> mList = new ArrayList<>();
    private Context mContext;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView mRecyclerView;

    public GridImageListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        // The 10dp spacing is added only when the layout manager given to the constructor is a
        // GridLayoutManager, and each attach adds one more decoration.
        if (layoutManager instanceof GridLayoutManager) {
            mRecyclerView.addItemDecoration(new SpaceItemForImageChoiceDecortaion(DensityUtils.dp2px(mContext, 10)));
        }

    }

    /**
     * The unconditional cast holds because onCreateViewHolder only ever creates ImageViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder) holder).bind(mList.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.choice_images_item_layout, parent, false));
    }

    public void refreshData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageView deleteView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.delete);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(String path, int position) {
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(imageView, path, true);
            // The delete icon is always hidden, so this grid offers no way to remove images.
            deleteView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (null != tag) {
                int position = (int) tag;
                Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                // mList is an ArrayList, which is Serializable, so the cast succeeds. Tapping the
                // third image, for example, sends the full list with pos 2.
                intent.putExtra("image_paths", (Serializable) mList);
                intent.putExtra("pos", position);
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }
        }
    };


}
