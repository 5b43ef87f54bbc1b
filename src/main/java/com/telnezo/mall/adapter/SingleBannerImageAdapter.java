/*
 * Abstract banner adapter that shows each String in its list as an image. onCreateHolder builds a
 * rounded, full-size, center-cropped RoundedImageView in code, with no layout file, and onBindView
 * hands the String to ImageLoader for the view the banner library passes back for that position.
 */
package com.telnezo.mall.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.image.ImageLoader;
import app.kt.util.DensityUtils;

public abstract class SingleBannerImageAdapter extends BannerAdapter<String, SingleBannerImageAdapter.ImageHolder> {
    public SingleBannerImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // The image view's own context is passed to ImageLoader, so the adapter keeps no context
        // field of its own.
        ImageLoader.getInstance(holder.imageView.getContext()).loadImage(holder.imageView,data, true);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        // A corner radius of 10 dp is converted to pixels for the current screen density before it
        // is set.
        imageView.setCornerRadius(DensityUtils.dp2px(parent.getContext(), 10));
        // -1 for both sides is MATCH_PARENT, so each image fills its banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageHolder(imageView);
    }

    public  class ImageHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;

        public ImageHolder(@NonNull RoundedImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
