/*
 * Shows the logged-in user's profile from the cached login user and lets them change their avatar
 * and sex. The avatar path runs from a popup menu to the gallery (request 1001) or the camera
 * (1002), then cropImage launches a square crop (1003) into mCroppedPhotoPath. handleImagePicked
 * then compresses the file if it is over 200 KB, and uploadPhoto uploads it and saves the server
 * path with editUserInfo. A successful avatar or sex edit updates the cached user and posts
 * "refreshUSerInfo", which refreshData turns back into initData. The two path fields are saved and
 * restored with the instance state, so a result that arrives after the activity is recreated can
 * still find its file.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import permission.PermissionUtils;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class PersonInfoActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RoundedImageView photoView;
    private TextView nickMameView, sexView, birthdayView, desView, locationView;
    /**
     * mCapturePath is set by the takePhoto callback and read on result 1002. mCroppedPhotoPath is
     * set just before the crop starts and read on result 1003.
     */
    private String mCapturePath, mCroppedPhotoPath;

    /**
     * Decodes the image only to learn its size. The crop is a square of the shorter side, so
     * 1080x1920 gives 1080x1080, and a file that cannot be decoded gives 200x200.
     */
    private void cropImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int val;
        if (bitmap != null) {
            val = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
            // The pixels are released at once because only the dimensions were needed.
            bitmap.recycle();
        } else {
            val = 200;
        }
        // This must be assigned before the crop starts, because the 1003 result handler reads the
        // file from this field and not from the returned intent.
        mCroppedPhotoPath = FileUtils.createCropImagePath();
        Intent intent = FileUtils.getCropIntent(mContext, new File(path), val, val, mCroppedPhotoPath, false);
        startActivityForResult(intent, 1003);
    }

    /**
     * The returned intent is only checked for null; the image itself is always read from
     * mCroppedPhotoPath.
     */
    private void handleImagePicked(Intent intent) {
        if (intent == null)
            return;
        File file = new File(mCroppedPhotoPath);
        //大于200kb就压缩
        if (file.length() / 1024 > 200) {
            String outputPath = FileUtils.compressImage(mCroppedPhotoPath, 200);
            // The uncompressed crop is deleted once the compressed copy exists, and only the
            // compressed path is uploaded.
            file.delete();
            uploadPhoto(outputPath);
        } else
            uploadPhoto(mCroppedPhotoPath);
    }

    /**
     * With no logged-in user the views keep their current content. A sex of 1 shows the male
     * label, and any other value shows the female one.
     */
    private void initData() {
        User user = CommonAppContext.sInstance.getLoginUser();
        if (user != null) {
            ImageLoader.getInstance(mContext).loadImage(photoView, user.getAvatar(), true);
            nickMameView.setText(user.getNickname());
            sexView.setText(user.getSex() == 1 ? "男" : "女");
        }
    }

    private void showChoiceImageMenu(View anchor) {
        final PopupMenu popupMenu = new PopupMenu(mContext, anchor);
        popupMenu.setGravity(Gravity.RIGHT);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.choiceimage_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.choice_image) {
                    // If storage permissions are already held, the picker opens directly.
                    // Otherwise they are requested: granting opens the same picker, and denying
                    // shows a dialog listing the refused permissions.
                    if (PermissionUtils.hasPermissions(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1001);
                    } else {
                        PermissionUtils.with(mContext).runtime().permission(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        DialogUitl.showPermissionDialog(mContext, permissions, "相册及外部存储", null);
                                    }
                                })
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, 1001);
                                    }
                                }).start();
                    }
                } else if (id == R.id.take_photo) {
                    // Only the capture path is recorded here; the photo itself is handled when
                    // result 1002 arrives in onActivityResult.
                    FileUtils.takePhoto(PersonInfoActivity.this, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            mCapturePath = path;
                        }
                    });
                }
                // Returning true for every item marks any click as consumed.
                return true;

            }
        });
        popupMenu.show();
    }

    private void showChoiceSexMenu(View anchor) {
        final PopupMenu popupMenu = new PopupMenu(mContext, anchor);
        popupMenu.setGravity(Gravity.RIGHT);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.choicesex_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.male) {
                    updateSex("男");
                } else if (id == R.id.famale) {
                    updateSex("女");
                }
                return true;

            }
        });
        popupMenu.show();
    }

    /**
     * sex is the display label. It maps to "1" or "0" for the request and to 1 or 0 for the cached
     * user, and any label other than the male one counts as 0.
     */
    private void updateSex(final String sex) {
        addHttpRequest(MallApi.editUserInfo(null, null, null, sex.equals("男") ? "1" : "0", new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showMessage("修改失败");
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String rawData, String tag) {
                // On success the label and the cached user are updated from the local value, not
                // from the response.
                ToastUtils.showMessage("性别修改成功");
                User user = CommonAppContext.sInstance.getLoginUser();
                if (user != null)
                    user.setSex(sex.equals("男") ? 1 : 0);
                sexView.setText(sex);
                EventBusHelper.getDefault().post("refreshUSerInfo");
            }
        }));
    }

    /**
     * Chains two requests: the file upload, then a profile edit with the returned server path. The
     * loading dialog is dismissed on every exit: either request's error, a missing "path", a JSON
     * failure or the final success.
     */
    private void uploadPhoto(final String path) {
        final Dialog dialog = DialogUitl.loadingDialog(mContext, "头像更新中...");
        dialog.show();
        addHttpRequest(MallApi.uploadImage(path, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String rawData, String tag) {
                JSONObject json;
                try {
                    json = new JSONObject(rawData);
                    // A response without a usable "path" ends the flow after closing the dialog,
                    // and the local file is kept.
                    if (!json.isNull("path")) {
                        // Removes the uploaded local image, which is either the crop or its
                        // compressed copy.
                        new File(path).delete();//删除本地的头像图片
                        // This local variable shadows the parameter, so from here on path means
                        // the server path that is stored on the user.
                        final String path = json.getString("path");
                        Callback.Cancelable cancelable = MallApi.editUserInfo(path, null, null, null, new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data data, String rawData, String tag) {
                                dialog.dismiss();
                                ToastUtils.showMessage(msg);
                                User user = CommonAppContext.sInstance.getLoginUser();
                                if (user != null)
                                    user.setAvatar(path);
                                EventBusHelper.getDefault().post("refreshUSerInfo");
                            }
                        });
                        // The second request is registered the same way as the first, so the
                        // activity tracks it too.
                        addHttpRequest(cancelable);
                    } else {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.personinfo_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        photoView = this.findViewById(R.id.photo);
        nickMameView = this.findViewById(R.id.nickname);
        sexView = this.findViewById(R.id.sex);
        birthdayView = this.findViewById(R.id.birthday);
        desView = this.findViewById(R.id.des);
        locationView = this.findViewById(R.id.location);
        this.findViewById(R.id.photo_layout).setOnClickListener(this);
        this.findViewById(R.id.nickname_layout).setOnClickListener(this);
        this.findViewById(R.id.sexlayout).setOnClickListener(this);
        this.findViewById(R.id.birthday_layout).setOnClickListener(this);
        this.findViewById(R.id.des_layout).setOnClickListener(this);
        this.findViewById(R.id.location_layout).setOnClickListener(this);
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both paths must survive recreation because the camera and crop results refer to files
        // named before the other app took over.
        outState.putString("mCapturePath", mCapturePath);
        outState.putString("mCroppedPhotoPath", mCroppedPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCapturePath = savedInstanceState.getString("mCapturePath");
        mCroppedPhotoPath = savedInstanceState.getString("mCroppedPhotoPath");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the stored paths stay as they were.
        if (resultCode == RESULT_OK) {
            // 从相册获得图片
            if (requestCode == 1001) {
                // The gallery URI is turned into a file path because cropImage decodes from a
                // path.
                String imagePath = FileUtils.getPathFromUri(mContext, data.getData());
                // 跳转裁切
                cropImage(imagePath);
            } else if (requestCode == 1002) {
                File file = new File(mCapturePath);
                // The crop runs only if the captured file exists; otherwise the result is dropped.
                if (file.exists()) {
                    // Registers the new photo with the media scanner so other apps can see it.
                    MediaScannerConnection.scanFile(mContext, new String[]{mCapturePath}, null, null);
                    cropImage(mCapturePath);
                }
            } else if (requestCode == 1003) {
                handleImagePicked(data);
            }
        }
    }



    @Override
    public void onAnitionEnd() {
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_layout) {
            showChoiceImageMenu(v);
        } else if (id == R.id.nickname_layout) {
            AbsActivity activity = (AbsActivity) mContext;
            // Nickname and description are edited in their own activities, launched with the
            // tapped row as the animation anchor.
            activity.startActivityWithAnimotion(ChangeNickActivity.class, v);
        } else if (id == R.id.sexlayout) {
            showChoiceSexMenu(v);
        } else if (id == R.id.birthday_layout) {
        } else if (id == R.id.des_layout) {
            AbsActivity activity = (AbsActivity) mContext;
            activity.startActivityWithAnimotion(ChangeDesActivity.class, v);
        }

    }

    /**
     * Every String event posted on the bus reaches this method on the main thread, but only
     * "refreshUSerInfo" reloads the views from the cached user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        if (msg.equals("refreshUSerInfo")) {
            initData();
        }
    }
}
