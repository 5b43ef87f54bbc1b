/*
 * Collects a feedback submission: the user picks a category from chips built out of the server's
 * feedback type list, can narrow it to a child category, enters content, name and phone, and
 * attaches up to six screenshots from the gallery or the camera. The category list is requested in
 * onAnitionEnd. Each chip's tag holds its index into mFeedBackTypeBeans, and both the chip
 * listener and the child-category click use that index to find the bean. feedType is the shared
 * state that category changes overwrite and that submission sends. On save the fields are
 * validated, the images are uploaded through choiceImageView, and the feedback request is sent
 * only after that upload reports its URLs.
 */
package com.telnezo.mall.activity;

import permission.PermissionUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.telnezo.mall.beans.FeedBackTypeBean;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.fragment.ChoiceFeedBacklItemFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 提交问题
 */
public class QuestionActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;

    private ChoiceImageView choiceImageView;

    private EditText phoneEdit;
    private EditText contentEdit;
    private EditText nameEdit;

    private CommonButton saveView;
    /**
     * Path of the photo being captured. The capture callback fills it, and it is saved and
     * restored with the instance state so a recreated activity can still find the file.
     * onActivityResult reads it for request code 1002.
     */
    private String mCapturePath;

    private TextView childFeedView;

    /**
     * Passed to choiceImageView.setMax in main, which caps how many images the picker list
     * accepts.
     */
    private int MAX_IMAGE_COUNT = 6;   //最多选多少张图片


    private ChipGroup chipGroup;

    /**
     * Top-level feedback categories parsed from the server reply. It stays null until the category
     * request succeeds, and chip tags are positions in this list.
     */
    private List<FeedBackTypeBean> mFeedBackTypeBeans;

    /**
     * Category id sent with the submission, held as text. It starts empty and is overwritten
     * whenever a chip is checked or a child category is chosen: it takes the first child's id when
     * children exist, otherwise the parent's own id.
     */
    private String feedType = "";

    @Override
    public int getLayoutId() {
        return R.layout.question_activity_layout;
    }


    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }


    /**
     * Pull-to-refresh does nothing here; the swipe layout only serves as a loading indicator and
     * is disabled once the categories load.
     */
    @Override
    public void onRefresh() {

    }


    /**
     * Anchors a popup on the add-image view that offers either a gallery pick or a camera capture.
     * A gallery pick needs READ_EXTERNAL_STORAGE. If that permission is missing, it is requested
     * first: the picker opens only when it is granted, and a denial shows a dialog explaining the
     * need. If the permission is already held, the picker opens at once. Both paths use request
     * code 1001, which onActivityResult treats as a gallery result.
     */
    private void showChoiceMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(mContext, view);
        getMenuInflater().inflate(R.menu.choiceimage_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.choice_image) {
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PermissionUtils.with(mContext).runtime().
                                permission(Manifest.permission.READ_EXTERNAL_STORAGE).
                                onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        DialogUitl.showPermissionDeniedDialog(mContext, permissions, "相册及外部存储", null);
                                    }
                                }).onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent, 1001);
                            }
                        }).start();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1001);
                    }

                } else if (id == R.id.take_photo) {
                    // Capture only records the file path here; the image is added to the list
                    // later, in onActivityResult, once the camera returns RESULT_OK.
                    FileUtils.startCapture(QuestionActivity.this, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            mCapturePath = path;
                        }
                    });
                }
                // Returning true marks the menu click as consumed for both items and for any other
                // id.
                return true;
            }
        });
        popupMenu.show();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            // Checks run in the order content, screenshot, name, phone; the first one that fails
            // shows its toast and stops, so an empty content field is reported even when the name
            // is also empty.
            if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入反馈内容");
                return;
            }

            if (choiceImageView.getItemCount() == 0) {
                ToastUtils.showMessage("请先选择问题截图");
                return;
            }

            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastUtils.showMessage("请输入真实姓名");
                return;
            }


            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtils.showMessage("请输入联系方式");
                return;
            }

            // Submission runs in two stages: images are uploaded first, and the feedback request
            // is built only inside onDone with the returned URLs. As a result, the phone, name and
            // content fields are read when the upload completes, not when the button is clicked.
            choiceImageView.startUpload(new HorImageListAdapter.IUploadImageLisenter() {
                @Override
                public void onDone(List<String> urlPaths) {
                    saveView.setText("提交中");
                    saveView.startProgress();
                    // Copies the URL list into an array because submitFeedback takes String[]; for
                    // example, three uploaded URLs become an array of length three in the same
                    // order.
                    String[] strings = new String[urlPaths.size()];
                    for (int i = 0; i < urlPaths.size(); i++) {
                        strings[i] = urlPaths.get(i);
                    }
                    Callback.Cancelable cancelable = MallApi.submitFeedback(feedType, phoneEdit.getText().toString(),
                                    nameEdit.getText().toString(),
                                    contentEdit.getText().toString(),
                                    strings,
                                    new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String message, Data data, String json, String extra) {
                                    // The activity closes from the animation-finish listener, so
                                    // leaving waits until the button's success animation has
                                    // played.
                                    saveView.setText("提交成功");
                                    saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            QuestionActivity.this.onBack();
                                        }
                                    });
                                    saveView.showProgress();
                                }

                                @Override
                                public void onError() {
                                    super.onError();
                                    // After a failure the button resets; once its animation ends,
                                    // the label returns to the confirm text and the drawable is
                                    // cleared so the user can submit again.
                                    saveView.setText("提交失败");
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


        } else if (id == R.id.child_feed_layout) {
            // Uses the checked chip's tag as an index into mFeedBackTypeBeans. The child picker
            // opens only when that category has a children list, and the chosen child replaces
            // both the row label and feedType.
            ChipGroup group = this.chipGroup;
            Chip chip = group.findViewById(group.getCheckedChipId());
            FeedBackTypeBean item = mFeedBackTypeBeans.get((int) chip.getTag());
            if (item.getChildren() != null) {
                ChoiceFeedBacklItemFragment choiceFeedBacklItemFragment = new ChoiceFeedBacklItemFragment(item.getChildren());
                choiceFeedBacklItemFragment.setSingleChoiceLisenter(new ChoiceFeedBacklItemFragment.ISingleChoiceLisenter() {
                    @Override
                    public void onChoiceText(FeedBackTypeBean.ChildrenBean childrenBean) {
                        childFeedView.setText(childrenBean.getCate_name());
                        feedType = childrenBean.getFeedback_category_id() + "";
                    }
                });
                choiceFeedBacklItemFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceFeedBackFragment");
            }
        }
    }


    @Override
    @SuppressLint("ResourceType")
    public void main() {


        // Wires views and listeners. The refresh spinner started here is stopped when the category
        // request in onAnitionEnd succeeds.
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);
        choiceImageView = findViewById(R.id.choice_image_view);
        choiceImageView.setMax(MAX_IMAGE_COUNT);
        choiceImageView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                showChoiceMenu(view);
            }
        });
        saveView = findViewById(R.id.save);
        chipGroup = findViewById(R.id.chip_group);
        childFeedView = findViewById(R.id.childfeed);
        // Runs whenever the checked chip changes; if checkedId matches no chip, nothing changes.
        // Example: a category with children [A, B] shows the child row labelled A and sets
        // feedType to A's id, while a category with no children hides the row and uses its own id.
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                if (chip != null) {
                    FeedBackTypeBean item = mFeedBackTypeBeans.get((int) chip.getTag());
                    if (item.getChildren() != null && item.getChildren().size() > 0) {
                        childFeedView.setText(item.getChildren().get(0).getCate_name());
                        findViewById(R.id.child_feed_layout).setVisibility(View.VISIBLE);
                        feedType = item.getChildren().get(0).getFeedback_category_id() + "";

                    } else {
                        findViewById(R.id.child_feed_layout).setVisibility(View.GONE);
                        feedType = item.getFeedback_category_id() + "";
                    }
                }
            }
        });

        contentEdit = findViewById(R.id.content_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        nameEdit = findViewById(R.id.name_edit);

        findViewById(R.id.child_feed_layout).setOnClickListener(this);
        saveView.setOnClickListener(this);
        // The history item opens FeedBackHisActivity with a transition from the toolbar; every
        // menu click is reported as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.history_edit) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(FeedBackHisActivity.class, toolbar);
                }
                return true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_his_menu, menu);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capture_path", mCapturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture path so that request code 1002 can still locate the photo if the
        // activity was recreated while the camera was open.
        mCapturePath = savedInstanceState.getString("capture_path");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or capture leaves the image list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Gallery result: FileUtils converts the returned content URI to a file path,
                // which is added as a new image.
                String path = FileUtils.getPathFromUri(mContext, data.getData());
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(path);
                choiceImageView.addImage(imageBean);
            } else if (requestCode == 1002) {
                // Camera result: the photo is added only if its file exists, and it is then passed
                // to the media scanner so the device gallery can list it.
                if (new File(mCapturePath).exists()) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(mCapturePath);
                    choiceImageView.addImage(imageBean);
                    MediaScannerConnection.scanFile(mContext, new String[]{mCapturePath}, null, null);
                }

            }
        }
    }

    @Override
    public void onAnitionEnd() {
        // Categories load once the entry transition ends. On success the spinner stops and
        // pull-to-refresh is disabled, so the list is fetched only once per screen. If parsing
        // yields null, no chips are built and feedType stays empty.
        addHttpRequest(MallApi.getFeedbackTypes( new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String json, String extra) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
                mFeedBackTypeBeans = JsonUtils.parseList(json, FeedBackTypeBean.class);
                if (mFeedBackTypeBeans != null) {
                    for (FeedBackTypeBean bean : mFeedBackTypeBeans) {
                        Chip chip = (Chip) LayoutInflater.from(mContext).inflate(R.layout.choice_chip_layout, null);
                        chip.setText(bean.getCate_name());
                        // The tag stores the bean's position in the list; the listeners cast it
                        // back to int to index mFeedBackTypeBeans.
                        chip.setTag(mFeedBackTypeBeans.indexOf(bean));
                        chipGroup.addView(chip);
                        if (mFeedBackTypeBeans.indexOf(bean) == 0) {
                            chip.setChecked(true);
                        }
                    }
                    // The first category's child row and feedType are also set here, using the
                    // same rule as the chip listener. An empty list hides the child row and leaves
                    // feedType empty.
                    if (mFeedBackTypeBeans.size() > 0) {
                        FeedBackTypeBean item = mFeedBackTypeBeans.get(0);
                        if (item.getChildren() != null && item.getChildren().size() > 0) {
                            childFeedView.setText(item.getChildren().get(0).getCate_name());
                            findViewById(R.id.child_feed_layout).setVisibility(View.VISIBLE);
                            feedType = item.getChildren().get(0).getFeedback_category_id() + "";

                        } else {
                            findViewById(R.id.child_feed_layout).setVisibility(View.GONE);
                            feedType = item.getFeedback_category_id() + "";
                        }
                    } else {
                        findViewById(R.id.child_feed_layout).setVisibility(View.GONE);
                    }

                }
            }
        }));
    }

    /**
     * Transition animations are enabled both when entering and when leaving this screen.
     */
    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }
}
