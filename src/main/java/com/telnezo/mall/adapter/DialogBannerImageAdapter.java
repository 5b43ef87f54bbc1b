/*
 * Supplies banner pages for a dialog as image views built in code, each filling its page,
 * center-cropped and with rounded corners. The class is abstract and binds no data itself, so a
 * subclass puts each item of type T into the holder's image view.
 */
package com.telnezo.mall.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.kt.util.DensityUtils;

public abstract class DialogBannerImageAdapter<T> extends BannerAdapter<T, DialogBannerImageAdapter.DialogBannerViewHolder> {

    public DialogBannerImageAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public DialogBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        // The radius is given as 4 dp and converted to pixels for the screen density, so the
        // corners look the same across devices.
        imageView.setCornerRadius(DensityUtils.dip2px(parent.getContext(), 4));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new DialogBannerViewHolder(imageView);
    }

    public class DialogBannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public so that subclass binding code can set the image directly.
         */
        public RoundedImageView imageView;

        public DialogBannerViewHolder(@NonNull RoundedImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
