/*
 * Supplies a Banner with one image page per BannerBean. Each page is inflated from
 * adapter_item_common_banner, and BannerViewHolder.bind picks where the image comes from.
 */
package com.telnezo.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.BannerBean;
import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.image.ImageLoader;

public class BannerCommonAdapter extends BannerAdapter<BannerBean, BannerCommonAdapter.BannerViewHolder> {

    public BannerCommonAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // The position passes to bind but is not used there, and size is ignored.
        holder.bind(data, position);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_common_banner, parent, false);
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bannerImage);
        }

        /**
         * Type 1 is a bundled image, loaded by its local drawable id through loadResource. Every
         * other type, including 0, loads the pic URL through loadImage with the flag false.
         */
        public void bind(BannerBean data, int position) {
            if(data.getType() != 1){
                ImageLoader.getInstance(imageView.getContext()).loadImage(imageView, data.getPic(), false);
            }else {
                ImageLoader.getInstance(imageView.getContext()).loadResource(imageView,data.getLocalDrawableId());
            }
        }
    }
}
