/*
 * Moves an amount from the brokerage figure in the cached spread info into the balance, after the
 * user has watched two rewarded videos that the server confirms. main binds the views, shows the
 * cached brokerage (loading it first if absent), fills the notes text from the recharge-quota
 * response and shows a banner. onClick checks the typed amount and, depending on viewVideoCount,
 * either offers a video through loadVideo or calls submit. viewVideoCount is the only state shared
 * between the video callbacks and the submit check, and only a server-confirmed reward in
 * loadVideo raises it.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import ad.sequence.BannerAdManager;
import ad.sequence.RewardVideoLoader;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.http.JsonBean;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.RechargeQuotaBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;

import java.util.List;

import event.EventBusHelper;

import org.xutils.common.Callback;

public class GuquanToBalanceActivity extends AbsActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView tixianDesView;
    private TextView mYueValueView;
    //金额
    private EditText editText;
    private CommonButton button;
    private FrameLayout frameLayout;
    /**
     * Counts rewards the server confirmed in this activity instance. It starts at 0 and is never
     * saved or reset, so a new instance asks for two views again. Submission opens once it reaches
     * 2.
     */
    private int viewVideoCount = 0;
    private TextView hintView;

    @Override
    public int getLayoutId() {
        return R.layout.guquanzhi_to_balance_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        StatusBarUtils.setStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mYueValueView = findViewById(R.id.jine_value);
        editText = findViewById(R.id.tixian_edit);
        hintView = findViewById(R.id.hint);
        tixianDesView = findViewById(R.id.tixian_des);
        button = findViewById(R.id.tixian);
        frameLayout = findViewById(R.id.fl_banner);
        findViewById(R.id.tixian_all1).setOnClickListener(this);
        findViewById(R.id.tixian).setOnClickListener(this);
        // A cached spread info is used at once; otherwise it is loaded and the label is filled in
        // onDone by rereading the cache, since the callback carries no data. If the cache is still
        // null, the label keeps its layout text.
        spredInfoBean bean = IntentCacheUtils.getInstance().getSpreadInfo();
        if (bean!=null){
            mYueValueView.setText(bean.getBrokerage_price());
        }else {
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    spredInfoBean bean = IntentCacheUtils.getInstance().getSpreadInfo();
                    if (bean!=null){
                        mYueValueView.setText(bean.getBrokerage_price());
                    }
                }
            });
        }

        addHttpRequest(MallApi.getRechargeQuota(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String body, String extra) {
                RechargeQuotaBean bean = JsonUtils.parseObject(body, RechargeQuotaBean.class);
                if (bean!=null){
                    List<String> recharge_attention = bean.getRecharge_attention();
                    if (recharge_attention!=null) {
                        // Each attention line gets a trailing newline, so ["a", "b"] becomes
                        // "a\nb\n". A null bean or list leaves the description as laid out.
                        String result = "";
                        for (String str : recharge_attention) {
                            result += str + "\n";
                        }
                        tixianDesView.setText(result);
                    }
                }
            }
        }));

        // Every banner callback is empty, so a failed or closed banner changes nothing else on the
        // screen.
        BannerAdManager.getInstance().showBanner(this, "YOUR_BANNER_AD_ID", frameLayout, new OSETListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onItemError(String message, String code) {

            }

            @Override
            public void onError(String message, String code) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tixian_all1) {
            spredInfoBean bean = IntentCacheUtils.getInstance().getSpreadInfo();
            if (bean!=null) {
                // Copies the full cached brokerage into the field and puts the cursor at its end,
                // e.g. "12.50" sets the selection to 5. With no cached info the tap does nothing.
                editText.setText("" + bean.getBrokerage_price());
                editText.setSelection(String.valueOf(bean.getBrokerage_price()).length());
            }
        } else if (id == R.id.tixian) {
            // Empty text, text that is not a number and zero are all rejected, e.g. "abc" parses
            // to 0 and shows the error toast. A negative number is not zero and passes this check.
            if(TextUtils.isEmpty(editText.getText())
                    ||parseAmount(editText.getText().toString())==0){
                ToastUtils.showMessage("请输入正确的提现金额");
                return;
            }
            // With 0 or 1 confirmed views a dialog shows the current count, and only
            // onClickNegative starts loadVideo; onClickPostive does nothing. With 2 or more,
            // submit runs directly.
            if (viewVideoCount<2){
                DialogUitl.createConfirmDialog(mContext, "提示", "观看2次视频广告方可转入到余额，当前已看" + viewVideoCount + "次", "算了", "去观看", new DialogUitl.IClickLisenter() {
                    @Override
                    public void onClickPostive() {

                    }

                    @Override
                    public void onClickNegative() {
                        loadVideo();
                    }
                }).show();
            }else{
                submit();
            }
        }
    }

    // Input that is not a number counts as zero
    private float parseAmount(String text) {
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The loading dialog stays up until the ad loads, shows or reports onError. onLoad then shows
     * the video itself. The reward is only checked in onClose, using the rid it receives.
     */
    private void loadVideo(){
            final AlertDialog loadingDialog = DialogUitl.createLoadingDialog(mContext, "广告视频加载中...");
            loadingDialog.show();
            RewardVideoLoader.getInstance().load(this, "YOUR_REWARD_VIDEO_AD_ID", new OSETVideoListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onLoad() {
                    loadingDialog.cancel();
                    RewardVideoLoader.getInstance().show(GuquanToBalanceActivity.this);
                }

                @Override
                public void onShow() {
                    loadingDialog.cancel();
                }

                @Override
                public void onVideoEnd(String s) {

                }

                @Override
                public void onClose(String rid) {
                    // Ask the server for the reward of the watched video
                    final AlertDialog dialog = DialogUitl.createLoadingDialog(mContext, "奖励获取中...");
                    dialog.show();

                    // Only a response code of 0 counts as a view. The first success asks for one
                    // more view, and every later success shows the two-views message, even past
                    // two. A network error or a non-zero code leaves the count unchanged.
                    Callback.Cancelable cancelable = MallApi.checkReward(rid, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            dialog.cancel();
                            JsonBean bean = JsonUtils.parseObject(result, JsonBean.class);
                            if(bean.getCode()==0){
                                viewVideoCount++;
                                if (viewVideoCount==1){
                                    ToastUtils.showMessage("再观看1次就能转入到余额了，再接再厉吧！");
                                }else{
                                    ToastUtils.showMessage("已观看2次视频，快去转入到余额吧！");
                                }
                            }else{
                                ToastUtils.showMessage("未获得奖励");
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ex.printStackTrace();
                            dialog.cancel();
                            ToastUtils.showMessage("奖励获取失败，请检查网络后重试");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            dialog.cancel();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    // Registered through addHttpRequest, like the quota and transfer requests.
                    addHttpRequest(cancelable);
                }

                @Override
                public void onClick() {

                }

                @Override
                public void onReward(String s) {

                }

                @Override
                public void onError(String s, String s1) {
                    // The second error argument is shown as the toast, and the loading dialog is
                    // closed so the user can retry.
                    ToastUtils.showMessage(s1);
                    loadingDialog.cancel();
                }

                @Override
                public void onItemError(String s, String s1) {

                }
            });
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

    /**
     * Sends the field text exactly as typed, not the parsed float, so "12.50" goes out as "12.50".
     * The button shows progress until the callback answers.
     */
    private void submit(){
        button.setText("转入中");
        button.startProgress();
        addHttpRequest(MallApi.rechargeBrokerage(editText.getText().toString(), new HttpCallback(){
            @Override
            public void onError() {
                super.onError();
                button.setText("转入失败");
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        button.setText("立即转入");
                        button.clearDrawable();
                    }
                });
                // The finish listener is set before reset, so the failure label changes back to
                // the idle label and the drawable is cleared when that animation ends.
                button.reset();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String jsonObject, String message) {
                // Posts two string events so that subscribers can reload user info and spread info
                // after the transfer.
                EventBusHelper.getDefault().post("refreshUSerInfo");
                EventBusHelper.getDefault().post("refresh_spread_info");
                button.setText("转入成功");
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        onBack();
                    }
                });

                // onBack is attached to the finish of this success animation, so the screen closes
                // only after "转入成功" has been shown.
                button.showProgress();
            }
        }));
    }
}
