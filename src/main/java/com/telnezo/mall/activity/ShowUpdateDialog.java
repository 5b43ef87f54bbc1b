/*
 * Update prompt shown as a small activity window, fed a VersionProp from the "intent_version"
 * extra. bindVersion() derives the APK path saveDir/versioncode/updaterelease.apk and shows the
 * version and description. On the update button, a file already at that path is handed to an
 * ACTION_VIEW installer intent. Otherwise the network type decides whether to download at once,
 * ask first or show a toast. downloadApk() saves the response to apkPath through xUtils, shows
 * percentage progress on the ProgressButton and opens the installer on success. Back presses and
 * outside touches are ignored, so the cancel button is the only way out, and it is hidden while a
 * download runs.
 */
package com.telnezo.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.VersionProp;

import app.image.NetworkTypeUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.kt.util.DensityUtils;
import app.util.StoragePaths;
import app.util.StringUtils;

public class ShowUpdateDialog extends Activity implements View.OnClickListener {

    private ImageButton cancelButton;
    private TextView versionText, descriptionText;
    private ProgressButton updateButton;

    /**
     * Null when the intent lacks the extra; bindVersion then leaves apkPath unset and the texts
     * empty.
     */
    private VersionProp versionProp;
    private String apkPath, saveDir = StoragePaths.getInstance().getFilesPath("update");
    /**
     * Set only in bindVersion, from a file check made once when the dialog opens.
     */
    private boolean apkExists = false;

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VersionProp prop = (VersionProp) getIntent().getSerializableExtra("intent_version");

        initViews(this);
        bindVersion(prop);
    }

    private void initViews(Context context) {
        // Must run before setContentView, or the framework rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutInflater().inflate(R.layout.wc_activity_show_update, null));

        // The division runs first, so a 1080 px screen gives 270 × 3 = 810 px wide.
        getWindow().setLayout((DensityUtils.getScreenWidth(context) / 4) * 3, WindowManager.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);

        cancelButton = findViewById(R.id.cancel);
        versionText = findViewById(R.id.update_dialog_version);

        descriptionText = findViewById(R.id.update_dialog_des);
        updateButton = findViewById(R.id.update_dialog_btn);

        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    public void bindVersion(VersionProp prop) {
        this.versionProp = prop;

        if (this.versionProp != null) {
            // The version code names a subfolder, so each version gets its own file under saveDir.
            File apk = new File(saveDir + File.separator + this.versionProp.getVersioncode() + File.separator + "updaterelease.apk");

            if (apk.exists()) {
                this.apkExists = true;
                this.apkPath = saveDir + File.separator + this.versionProp.getVersioncode() + File.separator + "updaterelease.apk";
                versionText.setText("V" + this.versionProp.getVersion());
                descriptionText.setText(versionProp.getDescription());
            } else {
                this.apkPath = saveDir + File.separator + this.versionProp.getVersioncode() + File.separator + "updaterelease.apk";
                versionText.setText("V" + this.versionProp.getVersion());
                descriptionText.setText(versionProp.getDescription());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.update_dialog_btn) {
            if (apkExists) {
                String mimeType = FileUtils.getMimeType(this.apkPath);

                Intent intent = new Intent();
                // Needed because the intent is started from the application context rather than an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 the file is passed as a content URI, and the installer needs
                    // this grant to read it.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(FileUtils.getUriForFile(new File(apkPath)), mimeType);
                CommonAppContext.sInstance.startActivity(intent);

                finish();
            } else {
                // 1: wifi, 0: no network; anything else is treated as a mobile network
                if ((NetworkTypeUtils.getNetworkType(this) != 1) &&
                        (NetworkTypeUtils.getNetworkType(this) != 0)) {

                    // The download starts from onClickNegative; onClickPostive does nothing.
                    DialogUitl.createConfirmDialog(this, "提示", "当前处于移动网络，是否继续下载？", "取消", "下载", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickPostive() {
                        }

                        @Override
                        public void onClickNegative() {
                            startDownload(ShowUpdateDialog.this, true);
                        }
                    }).show();
                } else if ((NetworkTypeUtils.getNetworkType(this) == 1)) {
                    downloadApk(true);
                } else if ((NetworkTypeUtils.getNetworkType(this) == 0)) {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Static helpers reach the instance's members from the anonymous callback in downloadApk.
     */
    public static void startDownload(ShowUpdateDialog dialog, boolean show) {
        dialog.downloadApk(show);
    }

    private void downloadApk(final boolean showProgress) {
        String downloadUrl = this.versionProp.getUrl();

        // If either the URL or the target path is blank, nothing happens and no message is shown.
        if (!StringUtils.isBlank(downloadUrl) && !StringUtils.isBlank(this.apkPath)) {
            RequestParams param = new RequestParams(downloadUrl);
            // xUtils writes the response body to this path, and onSuccess receives that file.
            param.setSaveFilePath(this.apkPath);

            x.http().post(param, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    if (showProgress) {
                        // The dialog finishes first, then the saved file is reopened through
                        // apkPath and not through result.
                        finish();
                        File apk = new File(getApkPath(ShowUpdateDialog.this));

                        if (apk.exists()) {
                            String mimeType = FileUtils.getMimeType(getApkPath(ShowUpdateDialog.this));

                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(FileUtils.getUriForFile(apk), mimeType);
                            CommonAppContext.sInstance.startActivity(intent);

                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    // Shows cancel again so the user can leave after a failed download.
                    getCancelButton(ShowUpdateDialog.this).setVisibility(View.VISIBLE);
                    Toast.makeText(ShowUpdateDialog.this, "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                    // Hiding cancel leaves no way to close the dialog while the download runs.
                    getCancelButton(ShowUpdateDialog.this).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    if (showProgress && getUpdateButton(ShowUpdateDialog.this) != null) {
                        getUpdateButton(ShowUpdateDialog.this).setMaxProgress(100);
                        // The 1024 × 1024 factors cancel out, so this is current / total × 100
                        // truncated to an int; 5 MB of 20 MB gives 25.
                        int progress = (int) (((double) current / 1024d / 1024d) / ((double) total / 1024d / 1024d) * 100d);
                        getUpdateButton(ShowUpdateDialog.this).setProgress(progress);
                        getUpdateButton(ShowUpdateDialog.this).setText(progress + "%");
                    }
                }
            });
        }
    }

    public static ImageButton getCancelButton(ShowUpdateDialog dialog) {
        return dialog.cancelButton;
    }

    public static String getApkPath(ShowUpdateDialog dialog) {
        return dialog.apkPath;
    }

    public static ProgressButton getUpdateButton(ShowUpdateDialog dialog) {
        return dialog.updateButton;
    }
}
