/*
 * Displays a QR code image taken from cached admin data and lets the user save it to the image
 * folder once they accept an agreement. The agreement page is opened for a result with request
 * code 1015. A RESULT_OK return sets isViewXieyi and ticks the checkbox, and until then tapping
 * the checkbox only reopens the page. The confirm button needs the box ticked and storage write
 * access. A background task then downloads the QR image uncached through Glide, writes it as a
 * JPEG, scans it into the media store and updates the header and button on the main thread.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.telnezo.common.Constant;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.yanzhenjie.permission.Action;

import app.image.ImageLoader;
import app.image.OrderActionHelper;
import app.util.BitmapUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;
import permission.PermissionUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.xutils.x;

public class DownloadQrcodeActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView qrcodeView;
    private AppCompatCheckBox checkBox;
    private CommonButton button;
    private TextView titleView;
    private TextView hintView;
    private ImageView iconView;
    //查看完返回 是否同意协议
    private boolean isViewXieyi;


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
        return R.layout.download_qrcode_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.title_text);
        hintView = findViewById(R.id.hint);
        iconView = findViewById(R.id.icon);
        qrcodeView = findViewById(R.id.qrcode_image);
        checkBox = findViewById(R.id.checkbox);
        button = findViewById(R.id.confirm_button);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        findViewById(R.id.checkbox).setOnClickListener(this);
        // The QR URL comes from IntentCacheUtils. With no cached data the image view stays empty,
        // though saveImage checks the cache again on its own.
        AdminStaicsBean adminStaics = IntentCacheUtils.getInstance().getAdminStatics();
        if (adminStaics != null) {
            ImageLoader.getInstance(mContext).loadBitmapUncached(qrcodeView, adminStaics.getQr_url());
        }

    }

    /**
     * 1015 must match the request code passed to openWebViewForResult in onClick. Any other code,
     * or a result other than RESULT_OK, leaves the checkbox as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1015) {
            isViewXieyi = true;
            checkBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkbox) {
            // The checkbox has already toggled itself when this runs. Before the agreement is
            // viewed, the toggle is reversed and the page is opened instead; after that, taps
            // toggle normally.
            if (!isViewXieyi) {
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setUrl("http://site.agreement.example/skmservice.html");
                webViewBean.setTopBarString("收款码协议");
                webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                webViewBean.setShowBottom(true);
                OrderActionHelper.getInstance(mContext).openWebViewForResult(this, webViewBean, 1015);
                ToastUtils.showMessage("请先阅读并同意《收款码协议》");
                checkBox.setChecked(!checkBox.isChecked());
            }
        } else if (v.getId() == R.id.confirm_button) {
            // A ticked box is the only gate before the permission check and the save.
            if (!checkBox.isChecked()) {
                ToastUtils.showMessage("请先查看并同意《星河收款码协议》");
                return;
            }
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
        } else if (v.getId() == R.id.xieyi) {
            // Opens the same agreement page from the link, with its bottom area shown only while
            // the agreement has not been accepted.
            WebViewBean webViewBean = new WebViewBean();
            webViewBean.setUrl("http://site.agreement.example/skmservice.html");
            webViewBean.setTopBarString("收款码协议");
            webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
            webViewBean.setShowBottom(!isViewXieyi);
            OrderActionHelper.getInstance(mContext).openWebViewForResult(this, webViewBean, 1015);
        }
    }

    @Override
    public void onAnitionEnd() {

    }

    /**
     * Shows progress on the button, then downloads and writes on an xUtils task because Glide's
     * get() blocks.
     */
    private void saveImage() {
        button.setText("保存中...");
        button.startProgress();
        x.task().run(new Runnable() {
            @Override
            public void run() {
                // The cache is read again on the worker thread, and missing data or an empty URL
                // counts as a failed save.
                if (IntentCacheUtils.getInstance().getAdminStatics() != null && !TextUtils.isEmpty(IntentCacheUtils.getInstance().getAdminStatics().getQr_url())) {
                    File folder = new File(Constant.SAVE_IMAGE_PATH);
                    boolean exists = folder.exists();
                    if (!exists) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, System.currentTimeMillis() + ".jpg");
                    try {
                        // DiskCacheStrategy.NONE skips Glide's disk cache so the image is fetched
                        // again, in line with the uncached load used for display; SIZE_ORIGINAL
                        // keeps the full resolution.
                        Bitmap bitmap = Glide.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).load(IntentCacheUtils.getInstance().getAdminStatics().getQr_url()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        boolean b = BitmapUtils.saveJpeg(bitmap, file);
                        if (b) {
                            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
                            // On success the header switches to the saved state: the icon appears
                            // and both texts are replaced before the button resets.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    iconView.setVisibility(View.VISIBLE);
                                    titleView.setText("图片已保存到系统相册");
                                    hintView.setText("张贴使用收款码  顾客付钱更方便");
                                    button.setText("保存成功");
                                    button.reset();
                                }
                            });
                        } else {
                            onSaveFailed();
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        onSaveFailed();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        onSaveFailed();
                    }
                } else {
                    onSaveFailed();
                }
            }
        });
    }

    /**
     * Posts the failure label, button reset and toast to the main thread, since it is called from
     * the background task.
     */
    private void onSaveFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                button.setText("保存失败");
                button.reset();
                ToastUtils.showMessage("保存失败");
            }
        });
    }

}
