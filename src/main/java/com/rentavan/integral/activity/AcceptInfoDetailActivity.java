/*
 * Shows one accept application and the actions its viewer may take on it. main binds the views and
 * shows buttons from the "state" extra at once; loadDetail then fetches the record, fills the rows
 * and shows buttons again from the server's status. Each action request goes through send and uses
 * actionCallback, whose success leads back into loadDetail. A payment proof picked in the system
 * picker comes back through onActivityResult, is added to choiceImageView, and is uploaded before
 * the payment request is sent.
 */
package com.rentavan.integral.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.rentavan.integral.beans.AcceptApplyDetailBean;
import com.rentavan.integral.common.IntegralConstant;
import com.rentavan.integral.custom.CustomKeyValueTextView;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.custom.ChoiceImageView;

import org.xutils.common.Callback;

import app.api2.ClientApi;
import app.http.HttpCallback;
import app.util.CollectionUtils;
import app.util.ToastUtils;
import cache.AcceptInfoCache;
import event.EventBusHelper;
import util.JsonUtils;
import util.StatusBarUtils;

/**
 * 承兑详情: one accept application (extras "detailId", "state", "isMerchant"). The applicant may
 * cancel it while it is under review; the acceptor (isMerchant) takes or refuses it while under
 * review, and uploads the payment proof once taken. Each action reloads the detail and tells the
 * lists ("refreshMainAcceptHolderData").
 */
public class AcceptInfoDetailActivity extends AbsActivity implements View.OnClickListener {

    private long detailId;
    private boolean isMerchant;
    private TextView statusView;
    private CustomKeyValueTextView acceptNameView, nickNameView, phoneView, qpjeView, qpzsView, cdzsView,
            hzmcView, yhkhView, khhView, createTimeView;
    private ChoiceImageView choiceImageView;
    private CommonButton cancelBtn, agreeBtn, refuseBtn, paymentBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accept_info_detail;
    }

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 0 when the extra is missing, and loadDetail then asks for record 0.
        detailId = getIntent().getLongExtra("detailId", 0);
        isMerchant = getIntent().getBooleanExtra("isMerchant", false);
        statusView = findViewById(R.id.showStatusView);
        acceptNameView = findViewById(R.id.acceptNameView);
        nickNameView = findViewById(R.id.nickNameView);
        phoneView = findViewById(R.id.phoneView);
        qpjeView = findViewById(R.id.qpjeView);
        qpzsView = findViewById(R.id.qpzsView);
        cdzsView = findViewById(R.id.cdzsView);
        hzmcView = findViewById(R.id.hzmcView);
        yhkhView = findViewById(R.id.yhkhView);
        khhView = findViewById(R.id.khhView);
        createTimeView = findViewById(R.id.createTimeView);
        choiceImageView = findViewById(R.id.choice_image_view);
        // Opens the system content picker for any image type; the pick comes back to
        // onActivityResult under request code 1001, which must match the check there.
        choiceImageView.setChoiceImageLisenter(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 1001);
        });
        cancelBtn = findViewById(R.id.cancelBtn);
        agreeBtn = findViewById(R.id.agreeBtn);
        refuseBtn = findViewById(R.id.refuseBtn);
        paymentBtn = findViewById(R.id.paymentBtn);
        cancelBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        paymentBtn.setOnClickListener(this);
        // Buttons show from the caller's state before the network answers; ACCEPT_APPLY_STATE_ALL
        // is the default when the extra is missing.
        showActions(getIntent().getIntExtra("state", IntegralConstant.ACCEPT_APPLY_STATE_ALL));
        loadDetail();
    }

    private void loadDetail() {
        addHttpRequest(ClientApi.getRecordDetail(detailId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String extra) {
                AcceptApplyDetailBean bean = JsonUtils.parseObject(json, AcceptApplyDetailBean.class);
                // A null bean returns early, so the rows and buttons keep whatever they showed
                // before.
                if (bean == null) {
                    return;
                }
                acceptNameView.setTextValue(bean.getAcceptName());
                nickNameView.setTextValue(bean.getNickName());
                phoneView.setTextValue(bean.getPhone());
                qpjeView.setTextValue(bean.getTicketGrabbingMoney());
                qpzsView.setTextValue(bean.getTicketGrabbing());
                cdzsView.setTextValue(bean.getAccept());
                hzmcView.setTextValue(bean.getBankAccountName());
                yhkhView.setTextBankValue(bean.getBankCard());
                khhView.setTextValue(bean.getBank());
                createTimeView.setTextValue(bean.getCreateTime());
                // The server's status replaces the intent's state, so the buttons follow a change
                // made elsewhere since the list was shown.
                showActions(bean.getStatus());
            }
        }));
    }

    private void showActions(int status) {
        AcceptInfoCache.getInstance().showStatus(statusView, status);
        // Example: an applicant with SHZ sees only cancel; an acceptor with SHZ sees agree and
        // refuse; an acceptor with DCD sees the image picker and pay button; any other state or
        // role hides all five controls.
        boolean underReview = status == IntegralConstant.ACCEPT_APPLY_STATE_SHZ;
        boolean toPay = isMerchant && status == IntegralConstant.ACCEPT_APPLY_STATE_DCD;
        cancelBtn.setVisibility(!isMerchant && underReview ? View.VISIBLE : View.GONE);
        agreeBtn.setVisibility(isMerchant && underReview ? View.VISIBLE : View.GONE);
        refuseBtn.setVisibility(isMerchant && underReview ? View.VISIBLE : View.GONE);
        choiceImageView.setVisibility(toPay ? View.VISIBLE : View.GONE);
        paymentBtn.setVisibility(toPay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Agree and refuse call the same updateAcceptor and differ only in the target state: DCD
        // takes the application, YJJ refuses it.
        if (id == R.id.cancelBtn) {
            send(ClientApi.cancelRecordDetail(detailId, actionCallback()));
        } else if (id == R.id.agreeBtn) {
            send(ClientApi.updateAcceptor(detailId, IntegralConstant.ACCEPT_APPLY_STATE_DCD, actionCallback()));
        } else if (id == R.id.refuseBtn) {
            send(ClientApi.updateAcceptor(detailId, IntegralConstant.ACCEPT_APPLY_STATE_YJJ, actionCallback()));
        } else if (id == R.id.paymentBtn) {
            // The check counts picked images. uploadPayment is sent from inside startUpload's
            // callback, with the paths that callback receives turned into a String array.
            if (choiceImageView.getItemCount() == 0) {
                ToastUtils.showMessage("请上传付款凭证！");
                return;
            }
            choiceImageView.startUpload(paths -> send(ClientApi.uploadPayment(detailId,
                    CollectionUtils.toStringArray(paths), actionCallback())), true);
        }
    }

    private void send(Callback.Cancelable request) {
        addHttpRequest(request);
    }

    /**
     * A fresh callback for each action. Reloading, instead of setting the state here, takes the
     * new status from the server, which then re-runs showActions.
     */
    private HttpCallback actionCallback() {
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String extra) {
                ToastUtils.showMessage(msg);
                EventBusHelper.getDefault().post("refreshMainAcceptHolderData");
                loadDetail();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 1001 that carries data is used; a cancelled pick leaves the images
        // unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            ImageBean imageBean = new ImageBean();
            // ImageBean holds a file path, so the picked content Uri is turned into one first.
            imageBean.setPath(FileUtils.getPathFromUri(mContext, data.getData()));
            choiceImageView.addImage(imageBean);
        }
    }

    @Override
    public void onAnitionEnd() {

    }
}
