/*
 * Collects a problem report and submits it. The report holds a feedback type picked from a
 * server-loaded list, the contact name and phone, a text description, and one to six screenshots.
 * main wires the views and starts loading the types with the refresh spinner showing, and the
 * chooser dialog reads the result from mList. Screenshots come either from the gallery (request
 * 1001) or from the camera (handled as request 1002). The camera path is kept in mCapturePath and
 * survives activity recreation through the saved-instance bundle. Both sources arrive in
 * onActivityResult and are added to choiceImageView. Save validates the fields in order, uploads
 * the images through choiceImageView, and then submits their URLs with the form. The button
 * animation then either closes the screen or resets for a retry.
 */
package com.mall.ui.one.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.beans.QuestionFeedbackTypeBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.fragment.ChoiceFeedbackTypeFragment;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;
import app.http.HttpCallback;
import permission.PermissionUtils;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 问题反馈界面
 */

public class QuestionFeedbackActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout feedbackContentLayout;
    private LinearLayout selectFeedbackTypeLayout;

    private TextView showFeedbackTypeName;

    private EditText contactName;
    private EditText contactPhone;
    private EditText feedbackContent;

    private ChoiceImageView choiceImageView;

    private CommonButton saveView;

    /**
     * An empty string means no type has been chosen yet, and the save check depends on that.
     */
    private String feedbackType = "";
    /**
     * Holds the file path that FileUtils.startCapture reports for the camera photo; it is read
     * back in onActivityResult once the camera returns.
     */
    private String mCapturePath;

    /**
     * Passed to choiceImageView in main as the upper limit on selected screenshots.
     */
    private int MAX_IMAGE_COUNT = 6;

    /**
     * Stays null until the first type load succeeds, and is handed to the chooser in whatever
     * state it is.
     */
    private List<QuestionFeedbackTypeBean> mList;

    /**
     * The callback is given refreshLayout through getSwipeRefreshLayout. On success it parses the
     * raw JSON into the type list, stops the spinner and disables pull-to-refresh, so a successful
     * load can't be repeated by pulling.
     */
    private void getFeedbackTypeData() {
        addHttpRequest(MallApi.getFeedbackTypes(new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int returnCode, String returnMsg, Data data, String rawJson, String sResponse) {
                mList = JsonUtils.parseList(rawJson, QuestionFeedbackTypeBean.class);
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            }
        }));
    }

    /**
     * Builds a popup anchored on the add button, offering a gallery pick and a camera capture.
     */
    private void showChoiceMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(mContext, view);
        getMenuInflater().inflate(R.menu.choiceimage_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.choice_image) {
                    // If read permission is already held, the picker opens at once; otherwise it
                    // is requested at runtime, the same picker opens on grant, and a denial dialog
                    // shows on refusal. Request code 1001 is the one onActivityResult treats as a
                    // gallery result.
                    if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1001);
                    } else {
                        PermissionUtils.with(mContext)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        DialogUitl.showPermissionDeniedDialog(mContext, permissions, "相册及外部存储", null);
                                    }
                                })
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, 1001);
                                    }
                                })
                                .start();
                    }
                } else if (itemId == R.id.take_photo) {
                    // startCapture reports the chosen output path through the callback, and the
                    // path is stored for the 1002 branch of onActivityResult.
                    FileUtils.startCapture(QuestionFeedbackActivity.this, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            mCapturePath = path;
                        }
                    });
                }
                // Returning true marks the click as consumed for either item.
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_feedback;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void main() {
        // Status bar and toolbar are set up before the views are bound.
        StatusBarUtils.apply(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is turned on at once because getFeedbackTypeData starts loading at the end
        // of main.
        refreshLayout.setRefreshing(true);

        feedbackContentLayout = findViewById(R.id.feedbackContentLayout);
        selectFeedbackTypeLayout = findViewById(R.id.selectFeedbackTypeLayout);
        showFeedbackTypeName = findViewById(R.id.showFeedbackTypeName);
        contactName = findViewById(R.id.contactName);
        contactPhone = findViewById(R.id.contactPhone);
        feedbackContent = findViewById(R.id.feedbackContent);
        choiceImageView = findViewById(R.id.choiceImageView);
        saveView = findViewById(R.id.save);

        selectFeedbackTypeLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);

        choiceImageView.setMax(MAX_IMAGE_COUNT);
        choiceImageView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                showChoiceMenu(view);
            }
        });

        getFeedbackTypeData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending camera path so the 1002 result can still find the photo if the
        // activity is recreated while the camera is open.
        outState.putString("mCapturePath", mCapturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path saved in onSaveInstanceState.
        mCapturePath = savedInstanceState.getString("mCapturePath");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures return without RESULT_OK and are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // The content URI from the picker is turned into a file path, and that path is
                // what the ImageBean carries.
                String uri = FileUtils.getPathFromUri(mContext, data.getData());

                ImageBean imageBean = new ImageBean();
                imageBean.setPath(uri);

                choiceImageView.addImage(imageBean);
            } else if (requestCode == 1002) {
                // The image is added only if the camera actually wrote the file, and scanFile then
                // makes the new photo visible to the media store.
                File file = new File(mCapturePath);
                if (file.exists()) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(mCapturePath);

                    choiceImageView.addImage(imageBean);
                    MediaScannerConnection.scanFile(mContext, new String[]{mCapturePath}, null, null);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.selectFeedbackTypeLayout) {
            // A new chooser is built on each click from the current mList.
            ChoiceFeedbackTypeFragment choiceFeedbackTypeFragment = new ChoiceFeedbackTypeFragment(this.mList);
            choiceFeedbackTypeFragment.setOnSelectDataResultListener(new ChoiceFeedbackTypeFragment.OnSelectDataResultListener() {
                @Override
                public void onSelectDataResult(QuestionFeedbackTypeBean data) {
                    if (data != null) {
                        if (showFeedbackTypeName != null) {
                            showFeedbackTypeName.setText(data.getCate_name());
                        }

                        // The numeric id becomes a String by concatenation; for example, id 3
                        // gives "3", which also makes feedbackType non-empty for the save check.
                        feedbackType = data.getFeedback_category_id() + "";
                    } else {
                        ToastUtils.showMessage("未选择数据，请重新操作！");
                    }
                }
            });

            // mContext is cast to AbsActivity to reach its fragment manager.
            choiceFeedbackTypeFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceFeedbackTypeFragment");

        } else if (id == R.id.save) {
            // Checks run in this order, and the first failing one shows its toast; the upload
            // starts only when the type, name, phone and content are all filled in and at least
            // one screenshot is selected.
            if (TextUtils.isEmpty(feedbackType)) {
                ToastUtils.showMessage("请选择反馈类型");
            } else if (TextUtils.isEmpty(contactName.getText().toString())) {
                ToastUtils.showMessage("请输入真实姓名");
            } else if (TextUtils.isEmpty(contactPhone.getText().toString())) {
                ToastUtils.showMessage("请输入联系方式");
            } else if (TextUtils.isEmpty(feedbackContent.getText().toString())) {
                ToastUtils.showMessage("请先输入反馈内容");
            } else if (choiceImageView.getItemCount() == 0) {
                ToastUtils.showMessage("请先选择问题截图");
            } else {
                // startUpload uploads the selected images and passes the resulting URLs to onDone,
                // where the actual submit happens.
                choiceImageView.startUpload(new HorImageListAdapter.IUploadImageLisenter() {
                    @Override
                    public void onDone(List<String> urls) {
                        saveView.setText("提交中");
                        saveView.startProgress();

                        // Copies the URL list into an array, the form submitFeedback takes.
                        String[] feedbackImgUrls = new String[urls.size()];
                        for (int i = 0; i < urls.size(); i++) {
                            feedbackImgUrls[i] = urls.get(i);
                        }

                        // Arguments go in the order type, phone, name, content, image URLs, so the
                        // phone comes before the name. The returned Cancelable is registered
                        // through addHttpRequest like the other requests.
                        Callback.Cancelable cancelable = MallApi.submitFeedback(feedbackType, contactPhone.getText().toString(), contactName.getText().toString(), feedbackContent.getText().toString(), feedbackImgUrls, new HttpCallback() {
                            @Override
                            public void onSuccess(int returnCode, String returnMsg, Data data, String rawJson, String sResponse) {
                                saveView.setText("提交成功");
                                // The listener is set before showProgress so that onBack runs only
                                // after the success animation finishes.
                                saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        onBack();
                                    }
                                });
                                saveView.showProgress();
                            }

                            @Override
                            public void onError() {
                                super.onError();
                                saveView.setText("提交失败");
                                // After the failure animation, the original label is restored and
                                // the drawable cleared, so the button can be pressed again.
                                saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        saveView.setText("确认提交");
                                        saveView.clearDrawable();
                                    }
                                });
                                saveView.reset();
                            }
                        });

                        addHttpRequest(cancelable);
                    }
                }, true);
            }
        }
    }

    @Override
    public void onRefresh() {
        getFeedbackTypeData();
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
    public void onAnitionEnd() {

    }
}
