/*
 * Loads images into ImageViews through Glide, using the application context that getInstance
 * stores in a static field, so getInstance must run before any load call. The string-based loaders
 * turn a path that does not start with "http" into a full URL by prefixing AppConfig.baseUrl.
 * loadImage and loadGrayImage also swap an empty or null source for a default image under baseUrl.
 * Every load method checks for RoundedImageView and leaves out the 300 ms cross-fade for it. The
 * bitmap loaders decode at original size and differ only in their disk cache strategy.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.telnezo.mall.custom.ColorfulToGrey;
import com.makeramen.roundedimageview.RoundedImageView;

import config.AppConfig;

/**
 * Singleton wrapper around Glide. Every load uses the application Context of the most recent
 * getInstance call. A RoundedImageView never gets a cross-fade transition.
 */
public class ImageLoader {
    private static Context context;
    private static ImageLoader instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private ImageLoader() {

    }

    /**
     * Each call replaces the shared context, even when the instance already exists, so all later
     * loads from any caller run against the application context of this context.
     */
    public static ImageLoader getInstance(Context mContext) {
        synchronized (ImageLoader.class) {
            context = mContext.getApplicationContext();
            // Created on the first call only; each later call returns the same object after
            // refreshing the context.
            if (instance == null) {
                synchronized (ImageLoader.class) {
                    instance = new ImageLoader();
                }
            }
            return instance;
        }
    }

    private static synchronized AnimationSet createFadeInAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        set.addAnimation(alphaAnimation);
        return set;
    }

    public void loadImage(ImageView view, String src, boolean needCrossFade) {
        if (!TextUtils.isEmpty(src)) {
            if (!src.startsWith("http"))
                src = AppConfig.baseUrl + src;
        } else {
            src=AppConfig.baseUrl+"/static/images/f.png";
        }
        if (!needCrossFade || view instanceof RoundedImageView) {
            Glide.with(context).asDrawable().centerCrop().load(src).into(view);
        } else
            Glide.with(context).asDrawable().centerCrop().load(src).transition(DrawableTransitionOptions.withCrossFade(300)).into(view);
    }

    /**
     * Loads a drawable resource id; it cross-fades unless the view is a RoundedImageView.
     */
    public void loadResource(ImageView view, int id) {
        if (view instanceof RoundedImageView) {
            Glide.with(context).asDrawable().centerCrop().load(id).into(view);
        } else
            Glide.with(context).asDrawable().centerCrop().load(id).transition(DrawableTransitionOptions.withCrossFade(300)).into(view);
    }

    /**
     * Same branching as loadResource, with a content or file Uri as the source.
     */
    public void loadUri(ImageView view, Uri uri) {
        if (view instanceof RoundedImageView) {
            Glide.with(context).asDrawable().centerCrop().load(uri).into(view);
        } else
            Glide.with(context).asDrawable().centerCrop().load(uri).transition(DrawableTransitionOptions.withCrossFade(300)).into(view);
    }

    /**
     * The url goes to Glide unchanged, with no baseUrl prefix and no default image.
     */
    public void loadUrl(ImageView view, String url) {
        if (view instanceof RoundedImageView) {
            Glide.with(context).asDrawable().centerCrop().load(url).into(view);
        } else
            Glide.with(context).asDrawable().centerCrop().load(url).transition(DrawableTransitionOptions.withCrossFade(300)).into(view);
    }

    /**
     * Resolves src exactly as loadImage does, then applies the ColorfulToGrey transformation in
     * both branches; only non-rounded views get the cross-fade.
     */
    public void loadGrayImage(ImageView view, String src) {
        if (!TextUtils.isEmpty(src)) {
            if (!src.startsWith("http"))
                src = AppConfig.baseUrl + src;
        } else {
            src=AppConfig.baseUrl+"/static/images/f.png";
        }
        if (view instanceof RoundedImageView) {
            Glide.with(context)
                    .asDrawable().centerCrop()
                    .load(src)
                    .transform(new ColorfulToGrey(context))
                    .into(view);
        } else
            Glide.with(context).asDrawable().centerCrop()
                    .load(src)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .transform(new ColorfulToGrey(context))
                    .into(view);
    }

    /**
     * A null or empty src is not replaced here and goes to Glide as is; ALL caches both the source
     * data and the decoded result on disk, and SIZE_ORIGINAL skips downscaling to the view's size.
     */
    public void loadBitmap(ImageView view, String src) {
        if (!TextUtils.isEmpty(src) && !src.startsWith("http"))
            src = AppConfig.baseUrl + src;
        if (view instanceof RoundedImageView) {
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .load(src)
                    .into(view);
        } else
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(BitmapTransitionOptions.withCrossFade(300))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .load(src)
                    .into(view);
    }

    /**
     * Same as loadBitmap, except that DiskCacheStrategy.NONE neither reads nor writes the disk
     * cache, so each call fetches the source again.
     */
    public void loadBitmapUncached(ImageView view, String src) {
        if (!TextUtils.isEmpty(src) && !src.startsWith("http"))
            src = AppConfig.baseUrl + src;
        if (view instanceof RoundedImageView) {
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .load(src)
                    .into(view);
        } else
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(BitmapTransitionOptions.withCrossFade(300))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .load(src)
                    .into(view);
    }
}
