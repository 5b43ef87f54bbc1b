/*
 * Shows a merchant settings screen with two status labels and five rows that open other screens.
 * The commission-rate label comes from the admin statistics cached in IntentCacheUtils. That label
 * is filled on start and again after that cache is reloaded when the opening transition ends or a
 * "refresh_adminstatic" message arrives. The device-binding label comes from a network request
 * that runs on start, on pull-to-refresh and on a "refresh_shebei" message. The device id that
 * request stores in mDeviceid is handed on to the binding screen.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.ResourceUtil;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

// 商家中心设置
public class SjSettingActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;

    private TextView nicknameView;
    private TextView phoneView;
    private TextView addressView;
    private TextView biliView;
    private TextView shebeiView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Device id read from the first element of the binding response; it stays null until a
     * response with a non-null devid arrives, and it is passed to SjBindShebeiActivity as the
     * "deviceid" extra.
     */
    private String mDeviceid;

    @Override
    public int getLayoutId() {
        return R.layout.sj_commset_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        nicknameView = findViewById(R.id.nickname);
        phoneView = findViewById(R.id.phone);
        addressView = findViewById(R.id.address);
        biliView = findViewById(R.id.bili);
        shebeiView = findViewById(R.id.shebei);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts on and is stopped by the binding callbacks or by the statistics
        // reload in onAnitionEnd. When there is no logged-in user or service bean, only that
        // reload stops it.
        refreshLayout.setRefreshing(true);
        findViewById(R.id.nickname_layout).setOnClickListener(this);
        findViewById(R.id.xiaxiarangli_layout).setOnClickListener(this);
        findViewById(R.id.voiceset_layout).setOnClickListener(this);
        findViewById(R.id.downloadqrcode_layout).setOnClickListener(this);
        findViewById(R.id.shoukuannotice_layout).setOnClickListener(this);
        AdminStaicsBean bean = IntentCacheUtils.getInstance().getAdminStatics();
        if (bean != null) {
            IntentCacheUtils.getInstance().setAdminStatics(bean);
            AdminStaicsBean.CrateBean crate = bean.getCrate();
            if (crate != null) {
                // The rate is appended with a percent sign, so a crate value of 5 shows as "5%";
                // the label keeps its layout text when the bean or its crate part is missing.
                biliView.setText(crate.getCrate() + "%");
            }
        }
        initShebeiData();
    }


    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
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
        // Reloads the statistics cache once the enter transition has finished; onDone turns off
        // the spinner and shows the fresh rate.
        IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
            @Override
            public void onDone() {
                refreshLayout.setRefreshing(false);
                AdminStaicsBean bean = IntentCacheUtils.getInstance().getAdminStatics();
                if(bean != null){
                    IntentCacheUtils.getInstance().setAdminStatics(bean);
                    AdminStaicsBean.CrateBean crate = bean.getCrate();
                    if(crate != null){
                        biliView.setText(crate.getCrate()+"%");
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nickname_layout) {
            ((AbsActivity)mContext).startActivityWithAnimotion(SjZiliaoActivity.class,v);
        } else if (id == R.id.xiaxiarangli_layout) {
            ((AbsActivity)mContext).startActivityWithAnimotion(SjRangliBiliActivity.class,v);
        } else if (id == R.id.voiceset_layout) {
            // mDeviceid may still be null here if the binding request has not succeeded yet.
            Intent intent = new Intent(mContext,SjBindShebeiActivity.class);
            intent.putExtra("deviceid",mDeviceid);
            ((AbsActivity)mContext).startActivityWithAnimotion(v,intent);
        } else if (id == R.id.downloadqrcode_layout) {
            if(IntentCacheUtils.getInstance().getAdminStatics() != null){
                // Only an is_reg value of 1 opens the QR download screen; any other value asks
                // whether to apply for an offline payment code.
                if(IntentCacheUtils.getInstance().getAdminStatics().getIs_reg() == 1){
                    ((AbsActivity)mContext).startActivityWithAnimotion(DownloadQrcodeActivity.class,v);
                }else{
                    DialogUitl.createConfirmDialog(mContext, "提示", "您暂未申请线下收款码，是否去申请？", "取消", "去申请", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickPostive() {

                        }

                        // onClickNegative is the callback that opens the application screen, while
                        // onClickPostive does nothing; finish() then drops this settings screen
                        // from the back stack.
                        @Override
                        public void onClickNegative() {
                            ((AbsActivity)mContext).startActivityWithAnimotion(XianxiaCodeActivity.class,v);
                            finish();
                        }
                    }).show();
                }
            }else{
                // Shown when the statistics cache is still empty, for example before any load has
                // completed.
                ToastUtils.showMessage("数据异常");
            }
        } else if (id == R.id.shoukuannotice_layout) {
            ((AbsActivity)mContext).startActivityWithAnimotion(SjNoticeActivity.class,v);
        }
    }

    @Override
    public void onRefresh() {
        initShebeiData();
    }

    /**
     * Asks for the devices bound to the merchant id of the logged-in user's service bean, and does
     * nothing without a user or bean. Only the first element of the returned JSON array is read.
     * Empty json or a null or empty devid shows 未绑定 (not bound), while an empty array or a parse
     * error leaves the label unchanged.
     */
    private void initShebeiData(){
        User user = CommonAppContext.sInstance.getLoginUser();
        if(user != null){
            User.ServiceBean serviceBean = user.getServiceBean();
            if(serviceBean != null){
                addHttpRequest(MallApi.getBindingDevice(String.valueOf(serviceBean.getMer_id()), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, Data data, String extra, String json) {
                        // The spinner is stopped before parsing so that it also stops when the
                        // JSON is malformed.
                        refreshLayout.setRefreshing(false);
                        if(!TextUtils.isEmpty(json)){
                            try {
                                JSONArray array = new JSONArray(json);
                                if(array.length() >0){
                                    if(!array.getJSONObject(0).isNull("devid")){
                                        mDeviceid = array.getJSONObject(0).getString("devid");
                                        if(!TextUtils.isEmpty(mDeviceid)){
                                            shebeiView.setText("已绑定");
                                        }else{
                                            shebeiView.setText("未绑定");
                                        }
                                    }else{
                                        shebeiView.setText("未绑定");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            shebeiView.setText("未绑定");
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        refreshLayout.setRefreshing(false);
                    }
                }));
            }
        }
    }

    /**
     * EventBus string messages on the main thread; only the two keys below trigger work, and the
     * statistics reload here leaves the spinner alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        if (msg.equals("refresh_adminstatic")) {
            IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    AdminStaicsBean bean = IntentCacheUtils.getInstance().getAdminStatics();
                    if(bean != null){
                        IntentCacheUtils.getInstance().setAdminStatics(bean);
                        AdminStaicsBean.CrateBean crate = bean.getCrate();
                        if(crate != null){
                            biliView.setText(crate.getCrate()+"%");
                        }
                    }
                }
            });
        }else if(msg.equals("refresh_shebei")){
            initShebeiData();
        }
    }

}
