/*
 * Collects an acceptance application: a merchant picked in another screen (result 1021), six text
 * fields and up to three proof images taken from the gallery (1001) or the camera (1002). After
 * the enter animation, the bank fields are pre-filled from the user's latest record. On submit,
 * identity comes from the cached AcceptInfoCache balance, the fields are checked in screen order
 * and the numbers are parsed. The ChoiceImageView then uploads the images, and only when that
 * finishes is the record posted. The capture path is shared between the camera listener and
 * onActivityResult, and the selected merchant is shared between the 1021 result and submit.
 */
package com.rentavan.integral.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api2.ClientApi;
import cache.AcceptInfoCache;
import app.http.HttpCallback;
import permission.PermissionUtils;
import app.util.CollectionUtils;
import util.JsonUtils;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.AppLogger;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.rentavan.integral.beans.AcceptApplyBean;
import com.rentavan.integral.beans.AcceptApplyDetailBean;
import com.rentavan.integral.beans.AcceptMerchantBean;
import com.rentavan.integral.beans.MyTransactionBalanceBean;
import com.rentavan.integral.custom.CustomEditInputView;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;

import event.EventBusHelper;

import org.xutils.common.Callback;

/**
 * 提交申请
 */
public class AcceptApplyEditActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private RelativeLayout cdsSelectLayout;
    private TextView showSelectedMerchantView;
    /**
     * These six input views are read only at submit time. hzmcEditLayout, yhkhEditLayout and
     * khhEditLayout can also be overwritten by the latest-record prefetch.
     */
    private CustomEditInputView qpjeEditLayout,qpzsEditLayout,cdzsEditLayout,hzmcEditLayout,yhkhEditLayout,khhEditLayout;
    private ConstraintLayout gmxzRootLayout;
    private ChoiceImageView choiceImageView;
    private CommonButton submitApplyBtn;

    /**
     * Set by the camera listener while the capture is started, and read back when request 1002
     * returns. It stays null if no photo was ever started.
     */
    private String mCapturePath;
    /**
     * Read only once, when main passes it to choiceImageView.setMax, so changing it later has no
     * effect on the picker.
     */
    private int MAX_IMAGE_COUNT=3;

    // 选中的承兑商
    private AcceptMerchantBean mSelectedMerchant;


    @Override
    public int getLayoutId() {
        return R.layout.activity_accept_apply_edit;
    }

    @Override
    public void main() {

        StatusBarUtils.initStatusBar(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        cdsSelectLayout = findViewById(R.id.cdsSelectLayout);
        showSelectedMerchantView = findViewById(R.id.showSelectedMerchantView);
        qpjeEditLayout = findViewById(R.id.qpjeEditLayout);
        qpzsEditLayout = findViewById(R.id.qpzsEditLayout);
        cdzsEditLayout = findViewById(R.id.cdzsEditLayout);
        hzmcEditLayout = findViewById(R.id.hzmcEditLayout);
        yhkhEditLayout = findViewById(R.id.yhkhEditLayout);
        khhEditLayout = findViewById(R.id.khhEditLayout);
        gmxzRootLayout = findViewById(R.id.gmxzRootLayout);
        submitApplyBtn = findViewById(R.id.submitApplyBtn);
        choiceImageView = findViewById(R.id.choice_image_view);
        // Caps the picker at 3 images; the add tile that opens showChoiceMenu comes from the
        // adapter listener set in initEvents.
        choiceImageView.setMax(MAX_IMAGE_COUNT);

        initEvents();
    }

    /**
     * 获取该用户最近申请的记录详情
     */
    private void getLatestAcceptApplyDetail(){
        // Passes -1L as the record id and parses the raw response string orgn instead of data.
        // Each non-empty bank value replaces whatever the matching field already holds, including
        // text the user typed meanwhile.
        addHttpRequest(ClientApi.getRecordDetail(-1L, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String orgn, String errorCode) {
                AcceptApplyDetailBean acceptApplyDetailBean = JsonUtils.parseObject(orgn,AcceptApplyDetailBean.class);
                // If parsing yields null, nothing is filled and the user types all three bank
                // fields by hand.
                if (acceptApplyDetailBean != null){
                    if (hzmcEditLayout!=null&& !TextUtils.isEmpty(acceptApplyDetailBean.getBankAccountName())){
                        hzmcEditLayout.setEditValueText(acceptApplyDetailBean.getBankAccountName());
                    }
                    if (yhkhEditLayout!=null&& !TextUtils.isEmpty(acceptApplyDetailBean.getBankCard())){
                        yhkhEditLayout.setEditValueText(acceptApplyDetailBean.getBankCard());
                    }
                    if (khhEditLayout!=null&& !TextUtils.isEmpty(acceptApplyDetailBean.getBank())){
                        khhEditLayout.setEditValueText(acceptApplyDetailBean.getBank());
                    }
                }
            }
        }));

    }

    @Override
    public void onAnitionEnd() {
        getLatestAcceptApplyDetail();
    }

    private void initEvents(){

        cdsSelectLayout.setOnClickListener(this);
        // The menu is anchored to the tapped add tile, so it pops up next to the image strip.
        choiceImageView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View widget) {
                showChoiceMenu(widget);
            }
        });
        submitApplyBtn.setOnClickListener(this);
    }

    /**
     * 显示添加选项
     * @param v view
     */
    private void showChoiceMenu(View v){
        PopupMenu popupMenu=new PopupMenu(mContext,v);
        getMenuInflater().inflate(R.menu.choiceimage_menu,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int menuId = item.getItemId();
                if (menuId == R.id.choice_image) {
                    // Gallery path: with the storage permission already held, it launches
                    // ACTION_GET_CONTENT at once. Otherwise it asks at runtime and launches the
                    // same request 1001 only on grant. On denial it shows a dialog listing the
                    // denied permissions and nothing is added.
                    if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)){
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent,1001);// 从相册选择
                    }else {
                        PermissionUtils.with(mContext).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                DialogUitl.showPermissionDialog(mContext,data,"相册及外部存储",null);
                            }
                        }).onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent,1001);// 从相册选择
                            }
                        }).start();
                    }
                }else if (menuId == R.id.take_photo){
                    // Camera path: FileUtils.takePhoto reports the target file through getPath,
                    // and that path is stored so the 1002 result can find the photo.
                    FileUtils.takePhoto(AcceptApplyEditActivity.this, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            mCapturePath = path;
                        }
                    });
                }
                // Returning true marks the click as handled for either item; other ids do nothing.
                return true;
            }
        });
        popupMenu.show();
    }


    /**
     * 提交申请至服务器
     */
    private void submitApplyToService(){
        // Submission needs the cached balance for uid, exchange id and nickname. When it is null
        // only a log entry is written and the user sees no message.
        MyTransactionBalanceBean myTransactionBalanceBean = AcceptInfoCache.getInstance().getMyTransactionBalance();
        if (myTransactionBalanceBean!=null){
            final AcceptApplyBean acceptApplyBean = new AcceptApplyBean();
            acceptApplyBean.setUid(myTransactionBalanceBean.getUid());
            acceptApplyBean.setBrouseId(myTransactionBalanceBean.getBourseId());// 交易所的id
            acceptApplyBean.setNickName(myTransactionBalanceBean.getNickname());
            // The merchant check runs before any field check, so with nothing selected the user is
            // asked for a merchant first even if every field is empty.
            if (mSelectedMerchant==null){
                ToastUtils.showMessage("请选择承兑商");
                return;
            }
            acceptApplyBean.setAcceptId(mSelectedMerchant.getUid());
            acceptApplyBean.setAcceptName(mSelectedMerchant.getAcceptName());
            acceptApplyBean.setPhone(mSelectedMerchant.getPhone());

            // 抢票金额
            String qpje = qpjeEditLayout.getEditValueText();
            // 抢票张数
            String qpzs = qpzsEditLayout.getEditValueText();
            // 承兑张数
            String cdzs = cdzsEditLayout.getEditValueText();
            // 户主名称
            String hzmc = hzmcEditLayout.getEditValueText();
            // 银行卡号
            String yhkh = yhkhEditLayout.getEditValueText();
            // 开户银行
            String khh = khhEditLayout.getEditValueText();
            // Checks run top-down and stop at the first empty field, which gets focus and a toast.
            // For example, with the amount filled but both counts empty, only the first count
            // field is flagged.
            if (TextUtils.isEmpty(qpje)){
                qpjeEditLayout.requestEditFocus();
                ToastUtils.showMessage("请填写抢票金额！");
                return;
            }
            if (TextUtils.isEmpty(qpzs)){
                qpzsEditLayout.requestEditFocus();
                ToastUtils.showMessage("请填写抢票张数！");
                return;
            }
            if (TextUtils.isEmpty(cdzs)){
                cdzsEditLayout.requestEditFocus();
                ToastUtils.showMessage("请填写承兑张数！");
                return;
            }
            if (TextUtils.isEmpty(hzmc)){
                hzmcEditLayout.requestEditFocus();
                ToastUtils.showMessage("请填写户主名称！");
                return;
            }
            if (TextUtils.isEmpty(yhkh)){
                yhkhEditLayout.requestEditFocus();
                ToastUtils.showMessage("请填写银行卡号！");
                return;
            }
            if (TextUtils.isEmpty(khh)){
                khhEditLayout.requestEditFocus();
                ToastUtils.showMessage("请填写开户银行！");
                return;
            }
            // At least one proof image is required, and this is checked only after all six text
            // fields pass.
            if (choiceImageView.getItemCount()==0){
                ToastUtils.showMessage("请上传截图凭证！");
                return;
            }
            // Parsing happens after the emptiness checks. The amount accepts decimals such as
            // "12.5", but the counts need whole numbers: "3.0" throws and shows the number toast
            // without uploading anything.
            try {
                acceptApplyBean.setTicketGrabbingMoney(Double.parseDouble(qpje));
                acceptApplyBean.setTicketGrabbing(Integer.parseInt(qpzs));
                acceptApplyBean.setAcceptNumber(Integer.parseInt(cdzs));
            } catch (NumberFormatException e) {
                ToastUtils.showMessage("请填写正确的数字！");
                return;
            }
            acceptApplyBean.setBankAccountName(hzmc);
            acceptApplyBean.setBankCard(yhkh);
            acceptApplyBean.setBank(khh);

            // Images are uploaded before the record is sent. onDone hands back the path list,
            // which is stored as an array on the bean. The button shows progress only from this
            // point, not while uploading.
            choiceImageView.startUpload(new HorImageListAdapter.IUploadImageLisenter() {
                @Override
                public void onDone(List<String> pathList) {
                    acceptApplyBean.setYhtImage(CollectionUtils.toStringArray(pathList));
                    submitApplyBtn.setText("提交中");
                    submitApplyBtn.startProgress();
                    // The returned Cancelable is registered with addHttpRequest right after the
                    // request starts, the same way the prefetch request is registered.
                    Callback.Cancelable addRecordHttpTask_cancelable = ClientApi.addRecordDetail(acceptApplyBean, new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            submitApplyBtn.setText("提交失败");
                            // The finish listener is set before reset(), so when the reset
                            // animation ends the label goes back to the submit text and the
                            // drawable is cleared, letting the user try again.
                            submitApplyBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    submitApplyBtn.setText("提交申请");
                                    submitApplyBtn.clearDrawable();
                                }
                            });
                            submitApplyBtn.reset();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String orgn, String errorCode) {
                            submitApplyBtn.setText("提交成功");
                            // The listener is set before showProgress, so the refresh event
                            // "refreshMainAcceptHolderData" is posted and the screen closes only
                            // after the success animation ends.
                            submitApplyBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    EventBusHelper.getDefault().post("refreshMainAcceptHolderData");
                                    onBack();
                                }
                            });
                            submitApplyBtn.showProgress();
                        }
                    });
                    addHttpRequest(addRecordHttpTask_cancelable);
                }
            },true);
        }else {
            AppLogger.error("交易所的个人数据对象为空！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled gallery, camera or merchant pick leaves the
        // form unchanged.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                // 从相册选择
                case 1001:{
                    // The returned content Uri is turned into a file path before it is added as an
                    // ImageBean.
                    String path = FileUtils.getPathFromUri(mContext,data.getData());
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(path);
                    choiceImageView.addImage(imageBean);
                }
                break;
                // 拍照
                case 1002:{
                    // An image is added only when a file exists at the stored capture path, so an
                    // empty or failed capture adds nothing. scanFile then announces the new photo
                    // to the media store.
                    File f = mCapturePath != null ? new File(mCapturePath) : null;
                    if (f != null && f.exists()){
                        ImageBean imageBean = new ImageBean();
                        imageBean.setPath(mCapturePath);
                        choiceImageView.addImage(imageBean);
                        MediaScannerConnection.scanFile(mContext, new String[]{mCapturePath}, null, null);
                    }
                }
                break;
                // 选择承兑商
                case 1021:{
                   // Stores the merchant that submit later requires and shows its name; the pick
                   // screen is launched from onClick with the same code 1021.
                   mSelectedMerchant = (AcceptMerchantBean) data.getSerializableExtra("SelectedAcceptMerchant");
                   showSelectedMerchantView.setText(mSelectedMerchant.getAcceptName());
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cdsSelectLayout) {
            /* 选择承兑商 */
            startActivityWithAnimotionForResult(SearchAcceptMerchantActivity.class,v,1021);
        } else if (id == R.id.submitApplyBtn) {
            /* 提交申请 */
            submitApplyToService();
        }
    }
}
