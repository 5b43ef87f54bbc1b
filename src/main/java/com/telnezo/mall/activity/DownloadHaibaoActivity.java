/*
 * Shows the user's invitation posters in a swipeable banner and lets the user save the one in view
 * to the shared image folder, or save it and then share it. After the entry transition ends, the
 * poster list is fetched and kept in poster, whose picture URLs feed the banner in the same order.
 * Both buttons first secure write access to external storage. They then hand off to a background
 * task that downloads the current poster at full size through Glide, writes it as a JPEG and posts
 * the outcome back to the main thread.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telnezo.common.Constant;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.SingleBannerImageAdapter;
import com.telnezo.mall.beans.SpreadImage;
import com.yanzhenjie.permission.Action;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.api.MallApi;
import app.http.HttpCallback;
import image.ShareHelper;
import app.util.BitmapUtils;
import app.kt.util.DensityUtils;
import util.JsonUtils;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;
import permission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.xutils.x;

public class DownloadHaibaoActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Banner banner;
    private CommonButton share;
    private CommonButton button;
    /**
     * Poster beans from the last successful fetch. The request callback writes them on the main
     * thread, and the background save tasks read them by the banner's real position, so this list
     * must keep the same order as the banner's URL list.
     */
    private List<SpreadImage.PosterBean> poster;

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_haibao_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * Binds views only, since the posters load later in onAnitionEnd. The save listener is set
     * through a second lookup of the same view that button holds.
     */
    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.setStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        banner = findViewById(R.id.banner);
        button = findViewById(R.id.save);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    /**
     * Runs after the enter transition ends, so the poster request starts only then; it is
     * registered through addHttpRequest.
     */
    @Override
    public void onAnitionEnd() {
        addHttpRequest(MallApi.getUserInvitation(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data info, String json, String desc) {
                // A null parse result or a null poster list leaves the banner untouched. Save and
                // share then return early on the first load, because the adapter is still null.
                SpreadImage spreadImage = JsonUtils.fromJson(json, SpreadImage.class);
                if (spreadImage != null) {
                    poster = spreadImage.getPoster();
                    if (poster != null) {
                        // Built in poster order, so banner data index i shows
                        // poster.get(i).getPic().
                        List<String> banners = new ArrayList<>();
                        for (SpreadImage.PosterBean posterBean : poster) {
                            banners.add(posterBean.getPic());
                        }
                        banner.isAutoLoop(false);
                        // Gallery mode gets 10 dp, converted to pixels, for each of its first two
                        // arguments and a scale of 0.8; auto looping is turned off just before.
                        banner.setBannerGalleryEffect(DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 10), 0.8f);
                        // The first load creates the adapter and ties the banner to the lifecycle,
                        // which needs mContext to be a LifecycleOwner such as this activity. A
                        // later load only swaps the data.
                        if (banner.getAdapter() == null) {
                            banner.setAdapter(new SingleBannerImageAdapter(banners) {
                            }).addBannerLifecycleObserver((LifecycleOwner) mContext).setIndicator(new CircleIndicator(mContext));
                        } else {
                            banner.getAdapter().setDatas(banners);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Both buttons share one flow. If write access to external storage is already held, the action
     * runs now; otherwise it is requested and runs only on grant, while a denial shows the
     * permission dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                saveImage();
            } else {
                PermissionUtils.with(mContext).runtime().
                        permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                DialogUitl.showPermissionDeniedDialog(mContext, permissions, "相册及外部存储", null);
                            }
                        }).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        saveImage();
                    }
                }).start();
            }
        } else if (v.getId() == R.id.share) {
            //分享
            if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                saveImageShare();
            } else {
                PermissionUtils.with(mContext).runtime().
                        permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                DialogUitl.showPermissionDeniedDialog(mContext, permissions, "相册及外部存储", null);
                            }
                        }).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        saveImageShare();
                    }
                }).start();
            }
        }
    }

    private void saveImage() {
        // No adapter means no posters have loaded yet, so there is nothing to save and the button
        // is left alone.
        if (banner.getAdapter() == null) {
            return;
        }
        button.setText("保存中...");
        button.startProgress();
        // Glide's get() blocks until the image arrives, so the download and file write run on an
        // xUtils background task rather than the main thread.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                int currentItem = banner.getCurrentItem();
                // Maps the banner's item position to an index into poster, which matches the URL
                // order given to the adapter.
                int real = banner.getAdapter().getRealPosition(currentItem);
                if (poster != null) {
                    File folder = new File(Constant.SAVE_IMAGE_PATH);
                    boolean exists = folder.exists();
                    if (!exists) {
                        folder.mkdirs();
                    }
                    // Each save gets a new file named by the current time in milliseconds plus
                    // .jpg.
                    File file = new File(folder, System.currentTimeMillis() + ".jpg");
                    try {
                        // SIZE_ORIGINAL asks for the full-resolution image rather than one scaled
                        // to a view.
                        Bitmap bitmap = Glide.with(mContext).asBitmap().load(poster.get(real).getPic()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        boolean b = BitmapUtils.saveJpeg(bitmap, file);
                        if (b) {
                            // Registers the new file with the media store so gallery apps can list
                            // it; the scan is started with no completion callback.
                            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
                            // The toast and button updates touch views, so they are posted to the
                            // main looper instead of running on the worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showMessage("保存成功");
                                    button.setText("保存成功");
                                    button.reset();
                                }
                            });
                        } else {
                            postSaveFailed();
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        postSaveFailed();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        postSaveFailed();
                    }
                }
            }
        });
    }

    /**
     * Posts the failure toast and button reset to the main thread; it is called from the
     * background task.
     */
    private void postSaveFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMessage("保存失败");
                button.setText("保存失败");
                button.reset();
            }
        });
    }

    /**
     * Does the same download and write as saveImage, but gives no progress feedback on the button.
     * On success the saved file's path goes to ShareHelper on the main thread, and a failed write
     * or download only prints the stack trace.
     */
    private void saveImageShare() {
        if (banner.getAdapter() == null) {
            return;
        }
        x.task().run(new Runnable() {
            @Override
            public void run() {
                int currentItem = banner.getCurrentItem();
                int real = banner.getAdapter().getRealPosition(currentItem);
                if (poster != null) {
                    File folder = new File(Constant.SAVE_IMAGE_PATH);
                    boolean exists = folder.exists();
                    if (!exists) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, System.currentTimeMillis() + ".jpg");
                    try {
                        Bitmap bitmap = Glide.with(mContext).asBitmap().load(poster.get(real).getPic()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        boolean b = BitmapUtils.saveJpeg(bitmap, file);
                        if (b) {
                            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The path is shared only after the file has been written;
                                    // mContext is cast to Activity here.
                                    ShareHelper.getInstance().shareImage((Activity) mContext, file.getAbsolutePath(), 1);
                                }
                            });
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
