/*
 * Wraps Universal Image Loader for three jobs. It shows one URL in an ImageView with caching and
 * optional rounded corners. It loads several URLs one after another into a list. It writes a
 * bitmap as a JPEG into the public Pictures directory. loadBitmaps chains itself through the
 * loading listener, so each load starts only after the previous one finishes, and it hands the
 * shared list to the callback once.
 */
package kt.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.shop.kt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.kt.util.ToastUtils;
import bc.RoundedBitmapDisplayer;
import bc.SimpleBitmapDisplayer;
import kt.io.IoUtils;

/**
 * 图片加载、保存的统一入口
 */
public class ImageLoader {

    /**
     * 加载图片
     *
     * @param view        目标
     * @param url         图片地址
     * @param radius      圆角(px)，0为直角
     * @param placeholder 加载中、失败时显示的颜色或图片
     */
    public static void load(ImageView view, String url, int radius, int placeholder) {
        // Images are cached in memory and on disk. The placeholder is shown while loading and for
        // an empty URL. A radius of 0 or below uses the plain displayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .displayer(radius > 0 ? new RoundedBitmapDisplayer(radius, 0) : new SimpleBitmapDisplayer())
                .build();
        // A null listener means no completion callback.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options, null);
    }

    /**
     * 依次加载多张图片，加载失败时以已加载的图片结束
     *
     * @param urls     图片地址
     * @param bitmaps  已加载的图片
     * @param index    下一张的索引
     * @param callback 结果
     */
    public static void loadBitmaps(List<String> urls, List<Bitmap> bitmaps, int index, MultiBitmapCallback callback) {
        // This is the end of the chain. index reaches urls.size() after the last success, and an
        // empty URL list calls back at once with bitmaps unchanged.
        if (index >= urls.size()) {
            callback.onBitmapsReady(bitmaps);
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(urls.get(index), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // bitmaps is the caller's list and is appended to in place. The recursion moves to
                // the next index only after a success.
                bitmaps.add(loadedImage);
                loadBitmaps(urls, bitmaps, index + 1, callback);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Ends the chain early. With three URLs where the second fails, the callback gets
                // a list holding only the first bitmap, and the third URL is never requested.
                callback.onBitmapsReady(bitmaps);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                callback.onBitmapsReady(bitmaps);
            }
        });
    }

    /**
     * 保存图片到相册
     *
     * @param showToast 是否提示结果
     * @return 是否成功
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, boolean showToast) {
        if (context == null || bitmap == null) {
            return false;
        }
        // The timestamp in the name gives each save its own file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "kt_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        boolean saved;
        try {
            // If the directory cannot be created, opening the stream throws, and the catch turns
            // that into false.
            dir.mkdirs();
            out = new FileOutputStream(file);
            // 100 is the highest JPEG quality. compress returns false when writing fails.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            saved = false;
        } finally {
            // Runs after both success and failure.
            IoUtils.closeQuietly(out);
        }
        if (saved) {
            // The media scanner broadcast makes the new file appear in the gallery. It is sent
            // only on success.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        if (showToast) {
            ToastUtils.showToast(context, saved ? R.string.kt_save_image_success : R.string.kt_save_image_fail);
        }
        return saved;
    }

    /**
     * 单张图片的结果
     */
    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String message);
    }

    /**
     * 只关心加载成功的单张图片
     */
    public interface LoadCallback extends BitmapCallback {
        /**
         * Implementers write only onLoaded. onSuccess forwards to it, and failures are ignored.
         */
        void onLoaded(Bitmap bitmap);

        @Override
        default void onSuccess(Bitmap bitmap) {
            onLoaded(bitmap);
        }

        @Override
        default void onFailure(String message) {
        }
    }

    /**
     * 多张图片的结果
     */
    public interface MultiBitmapCallback {
        /**
         * Receives all bitmaps loaded before the chain ended, in the same order as the URLs.
         */
        void onBitmapsReady(List<Bitmap> bitmaps);
    }
}
