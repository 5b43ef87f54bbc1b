/*
 * Shows one task's detail screen and drives what the user can do with it, based on the status
 * number in the server response. main() reads the "taskDetailId" extra and calls
 * getTaskDetailDataFromHttp. That method parses the reply into mTaskDetailBean, and setDataToView
 * fills the header views, the WebView description and the status-dependent bottom area. The main
 * button goes through clickByStatus to claim, submit, resubmit or re-enroll, and all of these
 * except submit ask for confirmation in a dialog first. Switching, resubmitting and re-enrolling
 * restart this activity for the resulting task id. Submitting checks the contact fields and
 * images, gets a location, uploads the images, then reloads the detail.
 */
package com.telnezo.mall.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import album.AlbumLauncher;

import app.api.MallApi;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.GradientLinearLayout;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.map.LocationUtil;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.adapter.TaskTagsTextViewAdapter;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.beans.TaskDetailBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import engine.AlbumEngine;

import event.EventBusHelper;

import app.http.HttpCallback;

import app.image.ImageLoader;

import org.xutils.common.Callback;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.util.AppLogger;
import app.util.CollectionUtils;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

/**
 * Pull-to-refresh calls onRefresh, and clicks on the two bottom buttons come through onClick.
 */
public class TaskDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Toolbar toolbar;
    private TextView actionBarTitle;
    private ImageView backupView;

    /**
     * Starts as the launch extra, or -1 when the extra is absent. setDataToView then overwrites it
     * with the id from each response. This value is sent by the claim, submit, resubmit and
     * re-enroll requests.
     */
    int taskId;

    private NestedScrollView scrollView;
    /**
     * Only used while loading: the first successful load disables it. switchNewTask and a
     * successful submit re-enable it so their spinner can show during the request.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout contentLayout;
    private ShapeableImageView taskPortraitView;
    private BebasNeueRegularTextView taskCommissionsView;
    private BebasNeueRegularTextView shareMoneyView;
    private TextView taskNameView;
    private ImageView userTaskStateImgView;
    private TextView taskVerifyTimeView;
    private TextView taskRemainNumView;
    private TextView finishedTaskNumView;
    private TextView taskExplainView;
    private RecyclerView tagsRecyclerView;
    private TaskTagsTextViewAdapter mTagsAdapter;
    private String[] tagsArray = {"app推广", "一二三四", "一二三四", "一二三四"};

    private LinearLayout webViewLoadLayout;
    private WebView mWebView;
    private WindowManager windowManager;
    /**
     * Holds the view passed to onShowCustomView while page media plays full screen, and is null
     * otherwise. onResume uses it to reapply the full-screen flags.
     */
    private View fullScreenLayer;

    private GradientLinearLayout contactLayout;
    private EditText contactPhoneET;
    private EditText contactNameET;

    private LinearLayout uploadLayout;

    private LinearLayout bottomBtnLayout;
    /**
     * One button whose label, color and action all follow the task status; see
     * setViewByUserTaskStatus and clickByStatus.
     */
    CommonButton getAndSubmitBtn;
    private CommonButton switchTaskBtn;

    private NormalConfirmDialog getTaskConfirmDialog;
    private NormalConfirmDialog getSuccessDialog;
    private NormalConfirmDialog notPassedTipsDialog;
    private NormalConfirmDialog resubmitConfirmDialog;
    private NormalConfirmDialog reGetConfirmDialog;
    /**
     * Last parsed task detail. It stays null until the first successful load, and onClick ignores
     * the main button until then.
     */
    private TaskDetailBean mTaskDetailBean;

    /**
     * Holds the local images the user picks for submission, capped at MAX_IMAGE_COUNT.
     * showVoucherView only displays images already stored on the task.
     */
    ChoiceImageView choiceImageView;
    private ChoiceImageView showVoucherView;

    private String mCapturePath;

    /**
     * One cap is given to both the album launcher and choiceImageView, so the picker cannot return
     * more images than the view accepts.
     */
    private int MAX_IMAGE_COUNT = 9;
    /**
     * Photos currently picked in the album. They are passed back into the album so it opens with
     * them preselected. The delete listener and onActivityResult keep this list in step with
     * choiceImageView by file path.
     */
    public ArrayList<Photo> mSelected = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void main() {
        // The toolbar is set up before anything else so the title and back view exist while the
        // rest of the screen is wired.
        setActionBarView();
        // With no extra the value is -1, and it is still sent to the first request as is.
        taskId = getIntent().getIntExtra("taskDetailId", -1);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts before the request is sent. The callback in getTaskDetailDataFromHttp
        // is handed this same layout through getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);
        scrollView = findViewById(R.id.scrollView);
        contentLayout = findViewById(R.id.contentLayout);
        taskPortraitView = findViewById(R.id.taskPortraitView);
        taskCommissionsView = findViewById(R.id.taskCommissionsView);
        shareMoneyView = findViewById(R.id.shareMoneyView);
        taskNameView = findViewById(R.id.taskNameView);
        userTaskStateImgView = findViewById(R.id.userTaskStateImgView);
        taskVerifyTimeView = findViewById(R.id.taskVerifyTimeView);
        taskRemainNumView = findViewById(R.id.taskRemainNumView);
        finishedTaskNumView = findViewById(R.id.finishedTaskNumView);
        taskExplainView = findViewById(R.id.taskExplainView);
        tagsRecyclerView = findViewById(R.id.tagsRecyclerView);

        // The flexbox manager wraps tags onto as many rows as needed. The adapter starts with no
        // data and gets the labels in setDataToView.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        tagsRecyclerView.setLayoutManager(layoutManager);
        mTagsAdapter = new TaskTagsTextViewAdapter(mContext, null);
        tagsRecyclerView.setAdapter(mTagsAdapter);

        webViewLoadLayout = findViewById(R.id.webViewLoadLayout);
        // The WebView is created once here and reused for every later load of the description.
        addWebView(webViewLoadLayout);
        contactLayout = findViewById(R.id.contactLayout);
        contactPhoneET = findViewById(R.id.contactPhoneET);
        contactNameET = findViewById(R.id.contactNameET);
        uploadLayout = findViewById(R.id.uploadLayout);
        bottomBtnLayout = findViewById(R.id.bottomBtnLayout);
        getAndSubmitBtn = findViewById(R.id.getAndSubmitBtn);
        switchTaskBtn = findViewById(R.id.switchTaskBtn);
        choiceImageView = findViewById(R.id.choiceImageView);
        choiceImageView.setMax(MAX_IMAGE_COUNT);
        choiceImageView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View addView) {
                toSelectPhotosFilePage();
            }
        });
        choiceImageView.setDeleteImageListener(new HorImageListAdapter.IDeleteImageViewListener() {
            @Override
            public void onDeleteCLick(View delView, String delImageSource) {
                // Finds the photo whose path equals the deleted image source and removes only that
                // one. The break right after remove stops the for-each from continuing over a list
                // it just changed, which would otherwise throw ConcurrentModificationException. A
                // path with no match leaves mSelected unchanged.
                if (!mSelected.isEmpty()) {
                    for (Photo photo : mSelected) {
                        if (delImageSource.equals(photo.path)) {
                            mSelected.remove(photo);
                            break;
                        }
                    }
                }
            }
        });
        showVoucherView = findViewById(R.id.showVoucherView);

        getAndSubmitBtn.setOnClickListener(this);
        switchTaskBtn.setOnClickListener(this);
        // true means the first success also reveals contentLayout and turns pull-to-refresh off.
        getTaskDetailDataFromHttp(taskId, true);
    }

    private void toSelectPhotosFilePage() {
        // Opens the album with the current selection and the shared cap. Request code 1001 is the
        // one onActivityResult matches to read the picked photos.
        AlbumLauncher
                .createAlbum(this, true, false, AlbumEngine.getInstance())
                .setFileProviderAuthority("com.telnezo.szys.demofileprovider")
                .setMaxCount(MAX_IMAGE_COUNT)
                .setCleanMenu(false)
                .setShowGif(false)
                .setSelectedPhotos(mSelected)
                .start(1001);
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The home/up affordance is turned off because going back is handled by backupView calling
        // onBack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        backupView = findViewById(R.id.backupView);
        actionBarTitle.setText("任务详情");
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * Builds the WebView only on the first call; later calls just re-attach the existing instance.
     * A null container does nothing.
     */
    private void addWebView(ViewGroup container) {
        if (container != null) {
            if (mWebView == null) {
                windowManager = getWindowManager();
                mWebView = new WebView(container.getContext());
                // The name "imageListener" is the one the script injected in onPageFinished calls,
                // as window.imageListener.openImageList.
                mWebView.addJavascriptInterface(new WebImageBridge(TaskDetailActivity.this), "imageListener");
                WebSettings settings = mWebView.getSettings();
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // 给页面中的图片绑定点击事件，点击后打开图片浏览
                        mWebView.loadUrl("javascript:(function(){" +
                                "var objs = document.getElementsByTagName(\"img\"); " +
                                "var imgSrcs = [];" +
                                "for(var i=0;i<objs.length;i++)  {" +
                                "    imgSrcs.push(objs[i].src);" +
                                "    objs[i].dataIndex=i;" +
                                "    objs[i].onclick=function()" +
                                "      {" +
                                "          window.imageListener.openImageList(this.dataIndex,imgSrcs.toString());" +
                                "      }" +
                                "  }" +
                                "})()");
                        // After each page load the outer scroll view jumps back to the top, so the
                        // screen opens at the header rather than at some offset left by the
                        // content height change.
                        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every link the page tries to follow is handed to an external app through
                        // ACTION_VIEW. Returning true keeps the WebView itself from navigating
                        // away from the description, even when no app can open the URL; in that
                        // case the URL is only logged.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppLogger.d("no app can open: " + url);
                        }
                        return true;
                    }
                });
                // Wide viewport plus overview mode fits the page to the WebView width. JavaScript
                // must stay enabled for the image-click script and the bridge to work.
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setJavaScriptEnabled(true);  //启用JavaScript
                settings.setAppCacheEnabled(true); // 设置是否使用缓存
                settings.setDomStorageEnabled(true); // 开启本地DOM存储
                settings.setDefaultTextEncodingName("UTF-8");  //设置默认为utf-8
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onHideCustomView() {
                        // Removes the layer that onShowCustomView added, so it depends on that
                        // call having happened first.
                        windowManager.removeViewImmediate(fullScreenLayer);
                        fullScreenLayer = null;
                    }

                    @Override
                    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                        // The full-screen media view is added to the window manager as an
                        // application window above the activity. fullScreen then hides the system
                        // bars on it, and the view is remembered for onResume.
                        windowManager.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION));
                        fullScreen(view);
                        fullScreenLayer = view;
                    }
                });

            }
            // Clearing the container first also detaches mWebView when it is already its child, so
            // adding it again does not fail for the view already having a parent.
            container.removeAllViews();
            container.addView(mWebView);
        }
    }

    /**
     * Methods the page's JavaScript can call through the "imageListener" name. These calls arrive
     * off the UI thread, which is why resize posts its layout change with runOnUiThread.
     */
    public class WebImageBridge {

        private Context context;

        public WebImageBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImageList(String currentIndexStr, String images) {
            // images is the comma-joined list built by the injected script, and currentIndexStr
            // must be all digits. For example, "a.png,b.png" with "1" opens the image viewer at
            // the second image. Empty or non-numeric input opens nothing.
            if (!TextUtils.isEmpty(images) && !TextUtils.isEmpty(currentIndexStr) && TextUtils.isDigitsOnly(currentIndexStr)) {
                final String[] imageList = images.split(",");
                Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                intent.putExtra("image_paths", (Serializable) CollectionUtils.toStringList(imageList));
                intent.putExtra("pos", Integer.parseInt(currentIndexStr));
                ((AbsActivity) mContext).startActivityNoAnimotion(intent);
            }

        }

        @JavascriptInterface
        public void resize(final float height) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.d("resize:height = 【" + height + "】");
                    // The cast holds because the WebView is only ever added to webViewLoadLayout,
                    // a LinearLayout, which gives its children LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                    lp.height = (int) (height * getResources().getDisplayMetrics().density);
                    mWebView.setLayoutParams(lp);
                }
            });
        }
    }

    private void fullScreen(View view) {
        // Hides the status and navigation bars and lays the view out as if they were gone. These
        // flags are not sticky, which is why onResume applies them again.
        int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        view.setSystemUiVisibility(flags);
    }

    /**
     * isAddContent is true for the first load and after a submit, and false for pull-to-refresh.
     * Only the true case reveals the content and disables pulling.
     */
    final void getTaskDetailDataFromHttp(final int taskId, final boolean isAddContent) {
        addHttpRequest(MallApi.getTaskInfo(taskId, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String resp, String errorMsg) {
                // Each success replaces the whole bean with the parsed response body before the
                // views are refilled.
                mTaskDetailBean = JsonUtils.fromJson(resp, TaskDetailBean.class);
                setDataToView();
                if (isAddContent) {
                    contentLayout.setVisibility(View.VISIBLE);
                    // Once content is visible, pulling is disabled. Later reloads come only from
                    // switchNewTask or a finished submit, which enable it again themselves.
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        }));
    }

    private void setDataToView() {
        if (mTaskDetailBean != null) {
            // Later claim and submit calls use the id the server returned, not the launch extra.
            taskId = mTaskDetailBean.getId();
            ImageLoader.getInstance(mContext).loadImage(taskPortraitView, mTaskDetailBean.getHeadImage(), true);
            // "#0.00" always prints two decimals and at least one integer digit. For example, 5
            // becomes "5.00", 0.5 becomes "0.50" and 3.456 becomes "3.46".
            taskCommissionsView.setText(new DecimalFormat("#0.00").format(mTaskDetailBean.getTaskCommission()));
            shareMoneyView.setText("创富共享¥" + new DecimalFormat("#0.00").format(mTaskDetailBean.getMutualFund()));
            taskNameView.setText(mTaskDetailBean.getTitle());
            mTagsAdapter.setTagsNameArray(mTaskDetailBean.getLabels());
            // The check period is shown as a number followed by the day suffix; the two counters
            // below get a seat suffix.
            taskVerifyTimeView.setText(mTaskDetailBean.getCheckway() + "天");
            taskRemainNumView.setText(mTaskDetailBean.getTaskRemainNumber() + "(席)");
            finishedTaskNumView.setText(mTaskDetailBean.getFinishCount() + "(席)");
            taskExplainView.setText(mTaskDetailBean.getCopywriter());
            loadWebViewData(mTaskDetailBean.getTaskDesc());
            // Contact fields are only overwritten when the server sends a non-empty value, so an
            // empty value leaves whatever is already in the field.
            if (!TextUtils.isEmpty(mTaskDetailBean.getPhone())) {
                contactPhoneET.setText(mTaskDetailBean.getPhone());
            }
            if (!TextUtils.isEmpty(mTaskDetailBean.getRealName())) {
                contactNameET.setText(mTaskDetailBean.getRealName());
            }
            // showVoucherView lists images already stored on the task. Whether it or
            // choiceImageView is visible is decided by the status switch below.
            showVoucherView.setData(CollectionUtils.toStringList(mTaskDetailBean.getImages()));
            setViewByUserTaskStatus(mTaskDetailBean.getStatus());
            // Status 4 also pops up the server's reason. showNotPassedTipsDialog shows nothing
            // when that reason is empty.
            if (4 == mTaskDetailBean.getStatus()) {
                showNotPassedTipsDialog(mTaskDetailBean.getCause());
            }
        }
    }

    /**
     * Cleans the escaped description before loading it. For example, the input with surrounding
     * quotes "<p>a<\/p >" loses the quote pair, then the backslashes, and ends as <p>a</p>. A null
     * or empty input loads an empty body.
     */
    private void loadWebViewData(String data) {
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        int startIndex = data.startsWith("\"") ? 1 : 0;
        int endIndex = data.endsWith("\"") ? data.length() - 1 : data.length();
        data = data.substring(startIndex, endIndex);
        data = data.replace("\\", "").replace("< img", "<img").replace("/p >", "/p>");
        if (mWebView != null && webViewLoadLayout != null) {
            // The cleaned body is wrapped by getHtmlData and loaded as UTF-8 HTML. The WebView is
            // then re-attached as the container's only child.
            mWebView.loadData(getHtmlData(data), "text/html;charset=utf-8", "utf-8");
            webViewLoadLayout.removeAllViews();
            webViewLoadLayout.addView(mWebView);
        }
    }

    /**
     * Wraps the body in a full document. The viewport is fixed to the device width with zoom off,
     * text is 16px, images are capped at 100% width and iframes fill the width with a 400px
     * minimum height.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style> " +
                "html{padding:0px;} " +
                "body{word-wrap:break-word;font-size:16px;padding:0px;margin:0px} " +
                "p{padding:0px;margin:0px;font-size:16px;color:#363945;line-height:1.2;} " +
                "img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;} " +
                "iframe{padding:0px,margin:0px;width:100%;min-height:400px; height:auto;}" +
                "</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Shows or hides the bottom area, the contact fields and the upload area for each status.
     * clickByStatus must be kept in step with it, since it handles the same numbers.
     */
    private void setViewByUserTaskStatus(int userTaskStatus) {
        switch (userTaskStatus) {
            // Status 0 shows the orange claim button next to the switch button, with contact and
            // upload areas hidden.
            case 0:
                userTaskStateImgView.setVisibility(View.GONE);
                getAndSubmitBtn.setText("领取任务");
                getAndSubmitBtn.setBackBgColor(Color.parseColor("#FFA216"));
                getAndSubmitBtn.setVisibility(View.VISIBLE);
                switchTaskBtn.setVisibility(View.VISIBLE);
                bottomBtnLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.GONE);
                break;
            // Status 1 shows the submit button, editable contact fields and the image picker, and
            // hides the stored voucher images.
            case 1:
                userTaskStateImgView.setVisibility(View.GONE);
                getAndSubmitBtn.setText("立即提交");
                getAndSubmitBtn.setBackBgColor(Color.parseColor("#FFA216"));
                getAndSubmitBtn.setVisibility(View.VISIBLE);
                switchTaskBtn.setVisibility(View.GONE);
                bottomBtnLayout.setVisibility(View.VISIBLE);
                // Both focus flags are turned back on. Turning touch-mode focus on also makes the
                // field focusable, undoing the read-only state the later cases set.
                contactPhoneET.setFocusableInTouchMode(true);
                contactPhoneET.setFocusable(true);
                contactNameET.setFocusableInTouchMode(true);
                contactNameET.setFocusable(true);
                contactLayout.setVisibility(View.VISIBLE);
                showVoucherView.setVisibility(View.GONE);
                choiceImageView.setVisibility(View.VISIBLE);
                uploadLayout.setVisibility(View.VISIBLE);
                break;
            // Status 2 shows a pale under-review label and marks the button unclickable. The
            // contact fields become read-only and the stored images are shown instead of the
            // picker.
            case 2:
                userTaskStateImgView.setVisibility(View.GONE);
                getAndSubmitBtn.setText("审核中");
                getAndSubmitBtn.setUnClick(true);
                getAndSubmitBtn.setBackBgColor(Color.parseColor("#FFDF99"));
                getAndSubmitBtn.setVisibility(View.VISIBLE);
                switchTaskBtn.setVisibility(View.GONE);
                bottomBtnLayout.setVisibility(View.VISIBLE);
                // Clearing plain focusability also clears touch-mode focus, so these fields can no
                // longer be edited by tapping.
                contactPhoneET.setFocusable(false);
                contactPhoneET.setFocusableInTouchMode(false);
                contactNameET.setFocusable(false);
                contactNameET.setFocusableInTouchMode(false);
                contactLayout.setVisibility(View.VISIBLE);
                showVoucherView.setVisibility(View.VISIBLE);
                choiceImageView.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.VISIBLE);
                break;
            // Status 3 shows the state image, hides the main button and offers only the switch
            // button, with read-only contact fields and stored images.
            case 3:
                userTaskStateImgView.setVisibility(View.VISIBLE);
                getAndSubmitBtn.setVisibility(View.GONE);
                switchTaskBtn.setVisibility(View.VISIBLE);
                bottomBtnLayout.setVisibility(View.VISIBLE);
                contactPhoneET.setFocusable(false);
                contactPhoneET.setFocusableInTouchMode(false);
                contactNameET.setFocusable(false);
                contactNameET.setFocusableInTouchMode(false);
                contactLayout.setVisibility(View.VISIBLE);
                showVoucherView.setVisibility(View.VISIBLE);
                choiceImageView.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.VISIBLE);
                break;
            // Status 4 shows a blue resubmit button over read-only fields and the stored images.
            case 4:
                userTaskStateImgView.setVisibility(View.GONE);
                getAndSubmitBtn.setText("重新提交");
                getAndSubmitBtn.setBackBgColor(Color.parseColor("#1EA3DE"));
                getAndSubmitBtn.setVisibility(View.VISIBLE);
                switchTaskBtn.setVisibility(View.GONE);
                bottomBtnLayout.setVisibility(View.VISIBLE);
                contactPhoneET.setFocusable(false);
                contactPhoneET.setFocusableInTouchMode(false);
                contactNameET.setFocusable(false);
                contactNameET.setFocusableInTouchMode(false);
                contactLayout.setVisibility(View.VISIBLE);
                showVoucherView.setVisibility(View.VISIBLE);
                choiceImageView.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.VISIBLE);
                break;
            // Status 5 shows a green re-enroll button over read-only fields and the stored images.
            case 5:
                userTaskStateImgView.setVisibility(View.GONE);
                getAndSubmitBtn.setText("重新报名");
                getAndSubmitBtn.setBackBgColor(Color.parseColor("#2AD4A5"));
                getAndSubmitBtn.setVisibility(View.VISIBLE);
                switchTaskBtn.setVisibility(View.GONE);
                bottomBtnLayout.setVisibility(View.VISIBLE);
                contactPhoneET.setFocusable(false);
                contactPhoneET.setFocusableInTouchMode(false);
                contactNameET.setFocusable(false);
                contactNameET.setFocusableInTouchMode(false);
                contactLayout.setVisibility(View.VISIBLE);
                showVoucherView.setVisibility(View.VISIBLE);
                choiceImageView.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.VISIBLE);
                break;
            // Any other status hides the whole bottom bar and the contact and upload areas,
            // leaving only the task description.
            default:
                userTaskStateImgView.setVisibility(View.GONE);
                bottomBtnLayout.setVisibility(View.GONE);
                contactLayout.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Full-screen flags can be lost while the activity is in the background, so they are
        // reapplied while media is still full screen.
        if (fullScreenLayer != null) {
            fullScreen(fullScreenLayer);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the album or camera leaves the selection as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // The picker result replaces mSelected as a whole. Each returned path that was
                // not already selected is then added to choiceImageView.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                //这是选择或拍摄的结果
                List<String> previousPaths = new ArrayList<>();
                // Paths are collected before mSelected is cleared, so only newly picked photos get
                // added to the view. For example, a prior selection {a, b} with a result {b, c}
                // leaves mSelected as {b, c}, and only c is added.
                for (Photo photo : mSelected) {
                    previousPaths.add(photo.path);
                }
                mSelected.clear();
                mSelected.addAll(resultPhotos);
                if (!mSelected.isEmpty()) {
                    for (Photo photo : mSelected) {
                        if (previousPaths.contains(photo.path)) {
                            continue;
                        }
                        ImageBean imageBean = new ImageBean();
                        imageBean.setPath(photo.path);
                        choiceImageView.addImage(imageBean);
                    }
                }

            } else if (requestCode == 1002) {
                // The captured image is added only if a file exists at mCapturePath. scanFile then
                // registers it with the media store so gallery apps list it.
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
    public void onClick(View v) {
        int id = v.getId();
        // The main button does nothing until the first detail has loaded. After that it acts on
        // the current status through clickByStatus.
        if (id == R.id.getAndSubmitBtn) {
            if (mTaskDetailBean != null) {
                clickByStatus(mTaskDetailBean.getStatus());
            }
        } else if (id == R.id.switchTaskBtn) {
            switchNewTask();
        }
    }

    /**
     * Asks the server for another task and reopens this screen on it. Pull is re-enabled first so
     * the spinner can show during the request.
     */
    private void switchNewTask() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(true);
        addHttpRequest(MallApi.changeTask(new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String resp, String errorMsg) {
                mTaskDetailBean = JsonUtils.fromJson(resp, TaskDetailBean.class);
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes an instance of this activity already in the task
                // have everything above it cleared, instead of another copy being stacked on top.
                // The same pattern is used after resubmit and re-enroll.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("taskDetailId", mTaskDetailBean.getId());
                ((AbsActivity) mContext).startActivityNoAnimotion(intent);
            }
        }));
    }

    /**
     * Status 0 asks for claim confirmation, 1 submits directly, 4 and 5 ask before resubmitting or
     * re-enrolling, and 2, 3 and any other value do nothing.
     */
    private void clickByStatus(int userTaskStatus) {
        switch (userTaskStatus) {
            case 0:
                showSubmitConfirmDialog();
                break;
            case 1:
                submitTaskHttpRequest();
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                showResubmitConfirmDialog();
                break;
            case 5:
                showReGetConfirmDialog();
                break;
            default:
                break;
        }
    }

    private void showSubmitConfirmDialog() {
        // The dialog and its listener are built once and reused; each show only replaces the
        // message. Only button index 1 sends the claim request.
        if (getTaskConfirmDialog == null) {
            getTaskConfirmDialog = new NormalConfirmDialog(mContext);
            getTaskConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnIndex) {
                    if (btnIndex == 1) {
                        getUserTaskHttpRequest();
                    }
                    return true;
                }
            });
        }
        DialogInfoBean dialogInfoBean = new DialogInfoBean("是否领取该任务？");
        getTaskConfirmDialog.setDialogInfo(dialogInfoBean);
        getTaskConfirmDialog.show();
    }

    private void hiddenGetTaskConfirmDialog() {
        if (getTaskConfirmDialog != null) {
            getTaskConfirmDialog.dismiss();
        }
    }

    private void getUserTaskHttpRequest() {
        // A device limit of 2 stops the claim with a toast and sends no request.
        if (mTaskDetailBean != null && mTaskDetailBean.getDeviceLimit() == 2) {
            ToastUtils.showMessage("该任务仅限苹果设备报名");
            return;
        }
        addHttpRequest(MallApi.saveTask(taskId, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String resp, String errorMsg) {
                // On success the status is set to 1 locally, with no reload, so the screen
                // switches straight to the submit layout. An event then tells the in-progress task
                // list to refresh.
                mTaskDetailBean.setStatus(1);
                setViewByUserTaskStatus(mTaskDetailBean.getStatus());
                showGetSuccessDialog();
                EventBusHelper.getDefault().post("refreshDoingTaskPageData");
            }
        }));
    }

    private void showGetSuccessDialog() {
        if (getSuccessDialog == null) {
            getSuccessDialog = new NormalConfirmDialog(mContext);
            getSuccessDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnIndex) {
                    return true;
                }
            });
        }
        DialogInfoBean dialogInfoBean = new DialogInfoBean("提示", "领取任务成功，请按照任务步骤完成该任务后点击立即提交按钮！", true);
        getSuccessDialog.setDialogInfo(dialogInfoBean);
        getSuccessDialog.show();
    }

    private void hiddenGetSuccessDialog() {
        if (getSuccessDialog != null) {
            getSuccessDialog.dismiss();
        }
    }

    /**
     * Checks run in order: name, then phone present, then phone format, then at least one picked
     * image. The first failure focuses the field and shows a toast. Only when all pass does it
     * locate, then upload the images, then send the upload results with contact and location in
     * one submit request.
     */
    private void submitTaskHttpRequest() {
        String phone = contactPhoneET.getText().toString();
        final String name = contactNameET.getText().toString();
        if (TextUtils.isEmpty(name)) {
            contactNameET.requestFocus();
            ToastUtils.showMessage("请填写您的真实姓名！");
        } else if (TextUtils.isEmpty(phone)) {
            contactPhoneET.requestFocus();
            ToastUtils.showMessage("请填写您的手机号码！");
        } else if (!StringUtils.isMobileNumber(phone)) {
            contactPhoneET.requestFocus();
            ToastUtils.showMessage("请填写正确的手机号码！");
        } else if (choiceImageView.getItemCount() == 0) {
            ToastUtils.showMessage("请上传截图凭证！");
        } else {
            final String finalPhone = phone;
            // The location is fetched first so its latitude, longitude and address are available
            // when the submit request is built inside the nested callbacks.
            LocationUtil.locateLatLngAndAddress(mContext, true, new LocationUtil.IGetLatLngAndAddress() {
                @Override
                public void getResult(double lat, double lng, String address) {
                    choiceImageView.startUpload(new HorImageListAdapter.IUploadImageLisenter() {
                        @Override
                        public void onDone(List<String> result) {
                            // The button turns into a progress indicator only after the images
                            // have finished uploading, just before the submit request starts.
                            getAndSubmitBtn.setText("提交任务中");
                            getAndSubmitBtn.startProgress();
                            Callback.Cancelable submitTask = MallApi.submitTask(taskId, CollectionUtils.toStringArray(result), finalPhone, name, lat, lng, address, new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, Data data, String resp, String errorMsg) {
                                    getAndSubmitBtn.setText("提交成功");
                                    // The finish listener is attached before showProgress so it is
                                    // in place when the success animation ends. It then notifies
                                    // the task lists, re-enables pull and reloads the detail with
                                    // content revealed, so the new status and stored images
                                    // appear.
                                    getAndSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            EventBusHelper.getDefault().post("refreshTaskCenterListData");
                                            swipeRefreshLayout.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(true);
                                            getTaskDetailDataFromHttp(taskId, true);
                                            EventBusHelper.getDefault().post("refreshDoingTaskPageData");
                                            EventBusHelper.getDefault().post("refreshVerifyingTaskPageData");
                                            getAndSubmitBtn.clearDrawable();
                                        }
                                    });
                                    getAndSubmitBtn.showProgress();
                                }

                                @Override
                                public void onError() {
                                    super.onError();
                                    // On failure the button shows the failed label while reset
                                    // animates. Its finish listener restores the submit label so
                                    // the user can try again.
                                    getAndSubmitBtn.setText("提交失败");
                                    getAndSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            getAndSubmitBtn.setText("立即提交");
                                            getAndSubmitBtn.clearDrawable();
                                        }
                                    });
                                    getAndSubmitBtn.reset();
                                }
                            });
                            addHttpRequest(submitTask);
                        }
                    }, true);
                }
            });
        }
    }

    private void showNotPassedTipsDialog(String msg) {
        // No reason means no dialog, so a rejection without a message shows only the blue resubmit
        // layout.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (notPassedTipsDialog == null) {
            notPassedTipsDialog = new NormalConfirmDialog(mContext);
            notPassedTipsDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnIndex) {
                    return true;
                }
            });
        }
        DialogInfoBean dialogInfoBean = new DialogInfoBean("审核未通过", msg, true);
        notPassedTipsDialog.setDialogInfo(dialogInfoBean);
        notPassedTipsDialog.show();
    }

    private void hiddenNotPassedTipsDialog() {
        if (notPassedTipsDialog != null) {
            notPassedTipsDialog.dismiss();
        }
    }

    private void showResubmitConfirmDialog() {
        // Built once and reused. Button index 1 sends the resubmit request.
        if (resubmitConfirmDialog == null) {
            resubmitConfirmDialog = new NormalConfirmDialog(mContext);
            resubmitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnIndex) {
                    if (btnIndex == 1) {
                        resubmitTaskHttpRequest();
                    }
                    return true;
                }
            });
        }
        DialogInfoBean dialogInfoBean = new DialogInfoBean("您确定要重新提交任务吗？");
        resubmitConfirmDialog.setDialogInfo(dialogInfoBean);
        resubmitConfirmDialog.show();
    }

    private void hiddenResubmitConfirmDialog() {
        if (resubmitConfirmDialog != null) {
            resubmitConfirmDialog.dismiss();
        }
    }

    private void resubmitTaskHttpRequest() {
        // After a successful resubmit this screen is reopened for the same id so it loads the new
        // status. Events tell the in-progress and not-passed lists to refresh.
        addHttpRequest(MallApi.resubmitTask(taskId, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String resp, String errorMsg) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("taskDetailId", mTaskDetailBean.getId());
                ((AbsActivity) mContext).startActivityNoAnimotion(intent);
                EventBusHelper.getDefault().post("refreshDoingTaskPageData");
                EventBusHelper.getDefault().post("refreshNotPassTaskPageData");
            }
        }));
    }

    private void showReGetConfirmDialog() {
        // Built once and reused. Button index 1 sends the re-enroll request.
        if (reGetConfirmDialog == null) {
            reGetConfirmDialog = new NormalConfirmDialog(mContext);
            reGetConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnIndex) {
                    if (btnIndex == 1) {
                        reGetTaskHttpRequest();
                    }
                    return true;
                }
            });
        }
        DialogInfoBean dialogInfoBean = new DialogInfoBean("您确定要重新报名吗？");
        reGetConfirmDialog.setDialogInfo(dialogInfoBean);
        reGetConfirmDialog.show();
    }

    private void hiddenReGetConfirmDialog() {
        if (reGetConfirmDialog != null) {
            reGetConfirmDialog.dismiss();
        }
    }

    private void reGetTaskHttpRequest() {
        // After a successful re-enroll this screen is reopened for the same id. Events tell the
        // in-progress and expired lists to refresh.
        addHttpRequest(MallApi.refreshFetchTask(taskId, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String resp, String errorMsg) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("taskDetailId", mTaskDetailBean.getId());
                ((AbsActivity) mContext).startActivityNoAnimotion(intent);
                EventBusHelper.getDefault().post("refreshDoingTaskPageData");
                EventBusHelper.getDefault().post("refreshExpiredTaskPageData");
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Passing false leaves contentLayout visibility and the pull setting as they are; only the
        // data is refilled.
        getTaskDetailDataFromHttp(taskId, false);
    }

    @Override
    public void onDestroy() {
        // The WebView and any showing dialogs are torn down before super.onDestroy, so no dialog
        // window stays attached to the finishing activity.
        destroyWebView();
        hiddenGetTaskConfirmDialog();
        hiddenGetSuccessDialog();
        hiddenNotPassedTipsDialog();
        hiddenResubmitConfirmDialog();
        hiddenReGetConfirmDialog();
        super.onDestroy();
    }

    private void destroyWebView() {
        if (mWebView != null) {
            // Loading a blank page first stops whatever the description was running. The clients
            // are then cleared so no callback reaches the activity. The field is nulled so
            // addWebView would build a new instance.
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
