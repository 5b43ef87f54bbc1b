/*
 * Shows a caller-supplied list of page views in a ViewPager and fills each page's image from the
 * entry at the same index of a separate path list. A page is either the image view itself or a
 * container whose image, progress bar and large-image views are found by the ids passed to the
 * setters. Paths, ids, view type and mode are read when a page is instantiated, so they must be
 * set before the pager asks for pages. instantiateItem starts an asynchronous Glide load, the
 * callback turns the result into one bitmap fitted to the screen, and destroyItem clears the image
 * and detaches the page. A listener is told once the image whose path matches the current
 * position's path has been set.
 */
package com.telnezo.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnezo.common.custom.LargeImageView;
import com.telnezo.common.utils.ViewUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import app.kt.util.DensityUtils;

public class ViewPagerImageAdapter extends PagerAdapter {
 	private ArrayList<View> mListViews;
	private Context mContext;
	/**
	 * Type codes for loadImageViewType: 1 takes the PhotoView path, which can switch tall images
	 * to a LargeImageView, and 0 takes the plain ImageView path. Where a type is expected, the
	 * names PhotoView and ImageView still mean the classes; in the == comparisons they mean these
	 * fields.
	 */
	public static int PhotoView = 1 ;
	public static int ImageView = 0 ;
	private boolean isDestroy = false;
	private int count = 0;
	private List<String> mPaths;
	private boolean isRemoveView = false;
	/**
	 * When true, each page is searched for its child views by id. When false, the page itself is
	 * cast to PhotoView or ImageView according to loadImageViewType, so a page of another class
	 * throws ClassCastException.
	 */
	private boolean viewIsNotImageView = false;//是否加载到View中的子类ImageView
	/**
	 * Ids start at 0 and count as unset. In container mode, instantiateItem loads nothing unless
	 * both this id and mProgressBarId are positive, though the page is still added.
	 */
	private int mImageViewId;
	private int mGifImageViewId;
    private int mLargeImageViewId;
	private int mProgressBarId;
    private loadFirstImageLisenter mFirstImageLisenter;
    /**
     * Both values let the listener fire when the current path loads. A match while this is true
     * also resets it to false in setPhotoViewDrawable.
     */
    private boolean notLoadFirstImageWhenInstantiateItem = false;
    /**
     * The listener fires when a loaded path equals the path at this index. The comparison is by
     * string, so any page sharing that path also triggers it. This must be a valid index of mPaths
     * whenever a load finishes.
     */
    private int CurrentPos;
    /**
     * Defaults to 1 (PhotoView). Any value other than 0 or 1 matches neither branch, so pages are
     * neither loaded nor cleared.
     */
    private int loadImageViewType = 1;
    /**
     * When true, loads use DiskCacheStrategy.NONE and skip Glide's disk cache. skipMemoryCache is
     * never called, so Glide's memory cache stays in use.
     */
    private boolean isNoCache = false;

    /**
     * The list is held, not copied. destroyItem leaves its entries in place, so the caller's list
     * keeps every view.
     */
    public ViewPagerImageAdapter(Context context, ArrayList<View> views) {
        mListViews = views;
        mContext = context;
        viewIsNotImageView = false;
        isRemoveView = false;
        isDestroy = false;
        notLoadFirstImageWhenInstantiateItem = false;
        loadImageViewType = 1;
        mFirstImageLisenter = null;
    }

    /**
     * 设置第一张加载完成的回调
     *
     */
    public interface loadFirstImageLisenter {
        /**
         * Called from the Glide callback on the main thread, after the bitmap for the matching
         * path has been set on its view.
         */
        public void OnComplete();
    }

    @Override
    public int getCount() {
        // Null slots are counted too. instantiateItem returns null for them and adds nothing to
        // the container.
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Positions past the end of the current list, for example after setData installs a shorter
        // list, return here before the view is detached from the container.
        if (position >= mListViews.size())
            return;
        // Unlike instantiateItem, this branch needs only the image id, not the progress-bar id.
        if (viewIsNotImageView) {
            if (mImageViewId > 0) {
                if (loadImageViewType == PhotoView) {
                    PhotoView view = (PhotoView) mListViews.get(position).findViewById(mImageViewId);
                    if (view != null) {
                        // Dropping the bitmap lets the off-screen page release the image.
                        // instantiateItem loads it again when the same view is re-added.
                        view.setImageBitmap(null);
                        Log.d("image", "回收" + (position + 1));
                    }
                }else if(loadImageViewType == ImageView){
                    ImageView view = (ImageView) mListViews.get(position).findViewById(mImageViewId);
                    if (view != null) {
                        view.setImageBitmap(null);
                    }
                }
            }
        } else {
            if (loadImageViewType == PhotoView) {
                PhotoView view = (PhotoView) mListViews.get(position);
                if (view != null) {
                    view.setImageBitmap(null);
                    Log.d("image", "回收" + position);
                }
            }else if(loadImageViewType == ImageView){
                ImageView view = (ImageView) mListViews.get(position);
                if (view != null) {
                    view.setImageBitmap(null);
                }
            }
        }
        ((ViewGroup) container).removeView((View) object);
        Log.d("image", "set null" + (1 + position));
        // The slot keeps its view after the page is destroyed, so instantiateItem can add it again.
    }

    public void destroyView() {
        Log.d("image", "Ondestroy");
        // getItemPosition is not overridden, so PagerAdapter's default keeps existing pages. This
        // only refreshes the count and releases no bitmaps.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        Log.d("image", "instant");
        // A null slot yields no page. Nothing is added to the container.
        if (mListViews.get(position) == null)
            return null;
        if (viewIsNotImageView) {
            // Both ids must be set for anything to load in container mode.
            if (mImageViewId > 0 && mProgressBarId > 0) {
                if (loadImageViewType == PhotoView) {
                    PhotoView view = (PhotoView) mListViews.get(position).findViewById(mImageViewId);
                    ProgressBar bar = (ProgressBar) mListViews.get(position).findViewById(mProgressBarId);
                    // If no large-image child is found, largeView is null and setPhotoViewDrawable
                    // puts tall images into the PhotoView instead.
                    LargeImageView largeImageView = (LargeImageView) mListViews.get(position).findViewById(mLargeImageViewId);
                    ImageView gifImageView = (ImageView) mListViews.get(position).findViewById(mGifImageViewId);
                    if (view != null) {
                        loadImage(view, bar, largeImageView, gifImageView, position);
                    }
                }else if(loadImageViewType == ImageView){
                    ImageView view = (ImageView) mListViews.get(position).findViewById(mImageViewId);
                    ProgressBar bar = (ProgressBar) mListViews.get(position).findViewById(mProgressBarId);
                    if (view != null) {
                        loadImage(view, bar, position);
                    }
                }
            }
        } else {
            if (loadImageViewType == PhotoView) {
                // In direct mode there is no progress bar. The PhotoView itself is searched for
                // the large-image and gif children.
                PhotoView view = (PhotoView) mListViews.get(position);
                LargeImageView largeImageView = (LargeImageView) mListViews.get(position).findViewById(mLargeImageViewId);
                ImageView gifImageView = (ImageView) mListViews.get(position).findViewById(mGifImageViewId);
                if (view != null) {
                    loadImage(view, null, largeImageView, gifImageView, position);
                }
            }else if(loadImageViewType == ImageView){
                ImageView view = (ImageView) mListViews.get(position);
                if (view != null) {
                    loadImage(view, null, position);
                }
            }
        }


        ((ViewGroup) container).addView(mListViews.get(position));
        isRemoveView = true;
        return mListViews.get(position);
    }

    public void setImageViewId(int id) {
        this.mImageViewId = id;
    }

    public void setLargeImageViewId(int id) {
        this.mLargeImageViewId = id;
    }

    public void setGifImageViewId(int id) {
        this.mGifImageViewId = id;
    }

    public void setProgressBarId(int id) {
        this.mProgressBarId = id;
    }

    public void setIsRemoveView() {
        isRemoveView = false;
    }

    public void setCurrentPos(int pos) {
        CurrentPos = pos;
    }

    /**
     * 设置view是否为ImageView
     *
     * @param isNotImageView
     */
    public void setViewIsNotImageView(boolean isNotImageView) {
        viewIsNotImageView = isNotImageView;
    }

    public ArrayList<View> getData() {
        return mListViews;
    }

    /**
     * The new list is held as given. Pages already shown stay until destroyed, because the default
     * getItemPosition keeps them, so the change mainly affects the count and pages instantiated
     * later.
     */
    public void setData(ArrayList<View> viewList) {
        mListViews = viewList;
        isRemoveView = false;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        count = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Entries line up by index with the view list. If a page has no entry at its position,
     * loadImage throws from List.get. A null or empty entry just skips the load.
     */
    public void setImagePaths(List<String> paths) {
        mPaths = paths;
    }

    private void loadImage(final PhotoView view, final ProgressBar bar, final LargeImageView largeView, final ImageView gifView, final int position) {
        // The load is skipped when there is no path list or no path at this index. In that case
        // the progress bar is never shown.
        if (mPaths != null && !TextUtils.isEmpty(mPaths.get(position))) {
            if (bar != null) {
                ViewUtil.showView(bar);
            }
            String elur = mPaths.get(position);
            if(!TextUtils.isEmpty(elur)) {
                // A path starting with "http" (which also covers "https") is used as is. A path
                // naming an existing local file stays a file path. Anything else is treated as
                // server-relative: "/upload/a.jpg", if no such file exists, becomes
                // AppConfig.BASE_URL + "/upload/a.jpg".
                if (!elur.startsWith("http")) {
                    if (!(new File(elur).exists())) {
                        elur = AppConfig.BASE_URL + elur;
                    }
                }
            }else{
                elur = AppConfig.BASE_URL+"/static/images/f.png";
            }
            if (isNoCache) {
                // A SimpleTarget built with no size asks Glide for the original dimensions, so the
                // ratio and fit checks later see the real pixel size.
                Glide.with(mContext).asDrawable().diskCacheStrategy(DiskCacheStrategy.NONE).load(elur).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Only a GIF's first frame is shown. Any other result is cast to
                        // BitmapDrawable, so a drawable of another class throws
                        // ClassCastException.
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            Bitmap bitmap = drawable.getFirstFrame();
                            setPhotoViewDrawable(bitmap, bar, largeView, view, position);
                        } else {
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            Bitmap bitmap = drawable.getBitmap();
                            setPhotoViewDrawable(bitmap, bar, largeView, view, position);
                        }

                    }
                });
            } else {
                // Only onResourceReady is overridden. If a load fails, nothing runs: the progress
                // bar stays visible and the listener is not called.
                Glide.with(mContext).asDrawable().load(elur).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            Bitmap bitmap = drawable.getFirstFrame();
                            setPhotoViewDrawable(bitmap, bar, largeView, view, position);
                        } else {
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            Bitmap bitmap = drawable.getBitmap();
                            setPhotoViewDrawable(bitmap, bar, largeView, view, position);
                        }

                    }
                });
            }
        }
    }

    /**
     * Mirrors the PhotoView overload, including path resolution and caching, but the result goes
     * to setImageDrawable, which has no large-image switch.
     */
    private void loadImage(final ImageView view, final ProgressBar bar, final int postion) {
        if (mPaths != null && !TextUtils.isEmpty(mPaths.get(postion))) {
            if (bar != null) {
                ViewUtil.showView(bar);
            }
            String elur = mPaths.get(postion);
            if(!TextUtils.isEmpty(elur)) {
                if (!elur.startsWith("http")) {
                    if (!(new File(elur).exists())) {
                        elur = AppConfig.BASE_URL + elur;
                    }
                }
            }else{
                elur = AppConfig.BASE_URL+"/static/images/f.png";
            }
            if (isNoCache) {
                Glide.with(mContext).asDrawable().diskCacheStrategy(DiskCacheStrategy.NONE).load(elur).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            Bitmap bitmap = drawable.getFirstFrame();
                            setImageDrawable(bitmap, bar, view, postion);
                        } else {
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            Bitmap bitmap = drawable.getBitmap();
                            setImageDrawable(bitmap, bar, view, postion);
                        }
                    }
                });
            } else {
                Glide.with(mContext).asDrawable().load(elur).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            Bitmap bitmap = drawable.getFirstFrame();
                            setImageDrawable(bitmap, bar, view, postion);
                        } else {
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            Bitmap bitmap = drawable.getBitmap();
                            setImageDrawable(bitmap, bar, view, postion);
                        }

                    }
                });
            }
        }
    }


    /**
     * Runs on the main thread from the Glide callback, hides the progress bar, then chooses
     * between the large view and a screen-fitted bitmap.
     */
    private void setPhotoViewDrawable(Bitmap bitmap, ProgressBar progressBar, LargeImageView largeImageView, PhotoView photoView, int position) {
        if (progressBar != null) {
            ViewUtil.hideView(progressBar);
        }
        int bh = bitmap.getHeight();
        int bw = bitmap.getWidth();
        // Compares height/width ratios. On a 1080x1920 screen (ratio 1.78), a 1000x3000 bitmap
        // (ratio 3.0) is 1.22 taller, which is over 0.5, so it goes to the large view. A 1000x2000
        // bitmap (ratio 2.0) is only 0.22 taller and stays on the PhotoView.
        float bhw = (float) bh / (float) (bw * 1.0);
        float sdhw = (float) DensityUtils.getScreenHeight(mContext) / (float) (DensityUtils
                .getScreenWidth(mContext) * 1.0);
        if ((bhw - sdhw) > 0.5) {
            // 超大图
            if (largeImageView != null) {
                ViewUtil.hideView(photoView);
                ViewUtil.showView(largeImageView);
                // The large view gets the raw entry from mPaths, not the URL resolved in
                // loadImage. If largeImageView is null, a tall image is set on photoView as is.
                largeImageView.setImageLocalPath(mPaths.get(position));
            } else {
                photoView.setImageBitmap(bitmap);
            }

        } else {
            ViewUtil.showView(photoView);
            if (largeImageView != null)
                ViewUtil.hideView(largeImageView);
            // Only bitmaps smaller than the screen in both dimensions, but larger than an eighth
            // of it in at least one, are rescaled. On a 1080x1920 screen, a 540x480 bitmap
            // qualifies. A 100x100 bitmap is under 135 and 240, so it is shown unscaled.
            if (bitmap.getWidth() < DensityUtils.getScreenWidth(mContext) &&
                    bitmap.getHeight() < DensityUtils.getScreenHeight(mContext) &&
                    (bitmap.getWidth() > DensityUtils.getScreenWidth(mContext) / 8 ||
                            bitmap.getHeight() > DensityUtils.getScreenHeight(mContext) / 8)) {
                float sx = DensityUtils.getScreenWidth(mContext) * 1.0f / bitmap.getWidth();
                float sy = DensityUtils.getScreenHeight(mContext) * 1.0f / bitmap.getHeight();
                float sbitmap = 1;
                Matrix matrix = new Matrix();

                // Takes the smaller factor so the enlarged bitmap fits both dimensions. For
                // 540x480 on 1080x1920, sx = 2.0 and sy = 4.0, so the scale is 2.0 and the result
                // is 1080x960.
                if (sx < sy) {
                    sbitmap = sx;
                } else {
                    sbitmap = sy;
                }
                matrix.postScale(sbitmap, sbitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // createBitmap with a matrix returns a new bitmap and leaves the one Glide
                // delivered unchanged. Passing true filters it while enlarging.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            // CENTER_INSIDE is applied to scaled and unscaled bitmaps alike. Bitmaps at least
            // screen-sized in one dimension are therefore shrunk only on display.
            photoView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
            photoView.setImageBitmap(bitmap);

        }
        Log.d("image", "加载" + (position + 1));
        // mPaths is non-null here because loadImage checked it. The only difference between the
        // branches is that a match while the flag is true also clears the flag.
        if (mPaths.get(position).equals(mPaths.get(CurrentPos)) && notLoadFirstImageWhenInstantiateItem == false) {
            if (mFirstImageLisenter != null) {
                Log.d("image", "图片加载完成");
                mFirstImageLisenter.OnComplete();
            } else {
                Log.d("image", "lisenter is null");
            }
        } else if (notLoadFirstImageWhenInstantiateItem && mPaths.get(position).equals(mPaths.get(CurrentPos))) {
            if (mFirstImageLisenter != null) {
                Log.d("image", "图片加载完成");
                mFirstImageLisenter.OnComplete();
            } else {
                Log.d("image", "lisenter is null");
            }
            notLoadFirstImageWhenInstantiateItem = false;
        }

    }

    /**
     * Same fitting rule as setPhotoViewDrawable, without the tall-image check or the large view.
     */
    private void setImageDrawable(Bitmap bitmap, ProgressBar progressBar, ImageView imageView, int postion) {
        if (progressBar != null) {
            ViewUtil.hideView(progressBar);
        }
        if (bitmap.getWidth() < DensityUtils.getScreenWidth(mContext) &&
                bitmap.getHeight() < DensityUtils.getScreenHeight(mContext) &&
                (bitmap.getWidth() > DensityUtils.getScreenWidth(mContext) / 8 ||
                        bitmap.getHeight() > DensityUtils.getScreenHeight(mContext) / 8)) {
            float sx = DensityUtils.getScreenWidth(mContext) * 1.0f / bitmap.getWidth();
            float sy = DensityUtils.getScreenHeight(mContext) * 1.0f / bitmap.getHeight();
            float sbitmap = 1;
            Matrix matrix = new Matrix();
            if (sx < sy) {
                sbitmap = sx;
            } else {
                sbitmap = sy;
            }
            matrix.postScale(sbitmap, sbitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } else {
            // Only unscaled bitmaps get CENTER_INSIDE. A scaled bitmap keeps whatever scale type
            // the view already had.
            imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        }
        imageView.setImageBitmap(bitmap);
        // Fires on every path match and ignores notLoadFirstImageWhenInstantiateItem.
        if (mPaths.get(postion).equals(mPaths.get(CurrentPos))) {
            if (mFirstImageLisenter != null) {
                mFirstImageLisenter.OnComplete();
            }
        }
    }

    private void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null)
            return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    private void releaseImageViewResouce(PhotoView imageView) {
        if (imageView == null)
            return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                Log.d("image", "回收bitmap");
                bitmap.recycle();
            }
        }
        System.gc();
    }

    /**
     * Stores the value directly into notLoadFirstImageWhenInstantiateItem. setPhotoViewDrawable
     * resets it to false after the first match.
     */
    public void setNotLoadFirstImage(boolean isLoad) {
        notLoadFirstImageWhenInstantiateItem = isLoad;
    }

    public void setLoadImageViewType(int type) {
        this.loadImageViewType = type;
    }

    public void setLoadFirstImageLisenter(loadFirstImageLisenter lisenter) {
        this.mFirstImageLisenter = lisenter;
    }

    /**
     * Read when a load starts, so it affects only pages instantiated after the call.
     */
    public void setNoCache(boolean isNoCache) {
        this.isNoCache = isNoCache;
    }

}
