/*
 * A Banner adapter for HomeBean.BannerBean pages. Each page is built in code as a RoundedImageView
 * rather than inflated from a layout, and the bean's pic URL is loaded into it on bind. The class
 * is declared abstract, so it is only used through subclasses.
 */
package com.telnezo.mall.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.beans.HomeBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.image.ImageLoader;

import app.kt.util.DensityUtils;

public abstract class BannerImageAdapter extends BannerAdapter<HomeBean.BannerBean, BannerImageAdapter.ImageViewHolder> {


    public BannerImageAdapter(List<HomeBean.BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ImageViewHolder holder, HomeBean.BannerBean data, int position, int size) {
        // Loads the pic URL with the loader flag true; position and size are not used.
        ImageLoader.getInstance(holder.imageView.getContext()).loadImage(holder.imageView, data.getPic(), true);
    }


    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a full-size RoundedImageView with 10dp corners, converted to pixels.
        // Center-crop scaling makes the image fill the page and trims the overflow instead of
        // stretching it.
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setCornerRadius(DensityUtils.dp2px(parent.getContext(), 10));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;

        public ImageViewHolder(@NonNull RoundedImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

}
