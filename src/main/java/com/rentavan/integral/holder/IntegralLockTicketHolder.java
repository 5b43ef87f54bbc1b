/*
 * Shows the holder's locked and unlocked ticket counts, an optional lock date and a paged list of
 * lock records, and lets the user apply for a lock or answer a renewal prompt. loadInitData
 * fetches the counts first and only on success asks for page 1 of the list. The adapter's
 * next-page callback asks for later pages through the same getListDataFromHttp. The apply button
 * fetches the counts again before it decides whether to open LockTicketActivity. When the counts
 * come with a remind text, a reused confirm dialog is shown, and onDestroy dismisses it.
 */
package com.rentavan.integral.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.ClientApi;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;

import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.activity.LockTicketActivity;
import com.rentavan.integral.activity.LockTicketRecordActivity;
import com.rentavan.integral.adapter.IntegralLockTicketAdapter;
import com.rentavan.integral.beans.HolderTicketDataBean;
import com.rentavan.integral.beans.LockTicketRecordBean;
import com.rentavan.integral.common.IntegralConstant;

import java.util.ArrayList;
import java.util.List;

public class IntegralLockTicketHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private IntegralLockTicketAdapter mAdapter;
    /**
     * Created on the first showSubmitConfirmDialog call and reused afterwards, so only one
     * listener is ever attached.
     */
    private NormalConfirmDialog submitConfirmDialog;
    /**
     * Bean from the latest showSubmitConfirmDialog call; the dialog's button handler reads it at
     * click time, not the bean from when the dialog was created.
     */
    private HolderTicketDataBean remindTicketDataBean;
    private TextView unLockTicketTv;
    private TextView lockTicketTv;
    private TextView unLockAreaBtn;
    private TextView lockAreaBtn;
    private TextView lockDateTv;

    public IntegralLockTicketHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_integral_cc;
    }

    @Override
    public void init() {
        // mContext is used as the hosting activity here, so this toolbar becomes its support
        // action bar with an up arrow.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("积分仓");
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setHomeButtonEnabled(true);
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        unLockAreaBtn = (TextView) findViewById(R.id.unLockAreaBtn);
        unLockTicketTv = (TextView) findViewById(R.id.unLockTicketTv);
        lockTicketTv = (TextView) findViewById(R.id.lockTicketTv);
        lockDateTv = (TextView) findViewById(R.id.lockDateTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new IntegralLockTicketAdapter(mContext, linearLayoutManager);
        // With load-more enabled, the adapter passes the next page number and its page size back
        // through getListDataFromHttp.
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageNum, int defaultDisPlayCount) {
                getListDataFromHttp(pageNum, defaultDisPlayCount);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        unLockAreaBtn.setOnClickListener(this);
        findViewById(R.id.lockAreaBtn).setOnClickListener(this);
        findViewById(R.id.toHistoryView).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Only the first load fetches here; later reloads come from the swipe gesture through
        // onRefresh or from a finished renew request.
        if (isFirstLoadData()) {
            loadInitData();
        }
    }

    @Override
    public void onRefresh() {
        loadInitData();
    }

    @Override
    public void updateActivityData() {
        StatusBarUtils.updateStatusBar(mContext);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.unLockAreaBtn) {
            toLockTicketApplyPage(v);
        } else if (viewId == R.id.lockAreaBtn) {
            // the lock area button has no action
        } else if (viewId == R.id.toHistoryView) {
            mContext.startActivityWithAnimotion(LockTicketRecordActivity.class, v);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the remind dialog before the base teardown so it does not stay on screen after
        // this view is gone.
        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }

    public void loadInitData() {
        // Both this request and the apply check use getBourseStockPosition, and both read the
        // counts as JSON from tipsMsg rather than from info.
        addHttpRequest(ClientApi.getBourseStockPosition(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // On failure the list request is never started, so the spinner has to be stopped
                // here; on success the list request's callback gets the layout through
                // getSwipeRefreshLayout.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String tipsMsg, String exKeyValue) {
                HolderTicketDataBean tempBean = JsonUtils.parseObject(tipsMsg, HolderTicketDataBean.class);
                setHolderTicketData(tempBean);
                // The prompt appears on every successful load that carries a remind text,
                // including pull-to-refresh and the reload after a renew.
                if (tempBean != null && !TextUtils.isEmpty(tempBean.getRemind())) {
                    showSubmitConfirmDialog(tempBean);
                }
                // The list is always reloaded from page 1 with 20 rows after the counts, whether
                // or not the prompt was shown.
                getListDataFromHttp(1, 20);
            }
        }));
    }

    /**
     * Uses freshly fetched counts rather than the ones on screen, and updates the screen with them
     * too.
     */
    private void toLockTicketApplyPage(View sharedV) {
        addHttpRequest(ClientApi.getBourseStockPosition(new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onError() {
                super.onError();
                ToastUtils.showMessage("获取当前未锁定持仓票数失败！");
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String tipsMsg, String exKeyValue) {
                HolderTicketDataBean tempBean = JsonUtils.parseObject(tipsMsg, HolderTicketDataBean.class);
                setHolderTicketData(tempBean);
                if (tempBean != null) {
                    // The checks run in order. Locked 3 with unlocked 10 gets the already-locked
                    // toast; locked 0 with unlocked 0 gets the zero toast; locked 0 with unlocked
                    // 10 opens the page with unlockTicketCount 10 and isRenewalKey 0.
                    if (tempBean.getLocked() > 0) {
                        ToastUtils.showMessage("已锁定了持仓票数，不能再次申请！");
                    } else if (tempBean.getUnlocked() <= 0) {
                        ToastUtils.showMessage("您当前未锁定的持仓票数为0，不能进行锁仓操作！");
                    } else {
                        Intent intent = new Intent(mContext, LockTicketActivity.class);
                        intent.putExtra("unlockTicketCount", tempBean.getUnlocked());
                        intent.putExtra("isRenewalKey", 0);
                        intent.putExtra("lockTicketPageTips", tempBean.getLockRemind());
                        mContext.startActivityWithAnimotion(sharedV, intent);
                    }
                } else {
                    ToastUtils.showMessage("获取当前未锁定持仓票数为空！");
                }
            }
        }));
    }

    /**
     * A null bean leaves every view as it was.
     */
    private void setHolderTicketData(HolderTicketDataBean tempBean) {
        if (tempBean != null) {
            if (unLockTicketTv != null) {
                unLockTicketTv.setText(tempBean.getUnlocked() + "");
            }
            if (lockTicketTv != null) {
                lockTicketTv.setText(tempBean.getLocked() + "");
            }
            if (lockDateTv != null) {
                if (!TextUtils.isEmpty(tempBean.getDate())) {
                    lockDateTv.setText(mContext.getString(R.string.lock_ticket_page_lock_time, tempBean.getDate()));
                    lockDateTv.setVisibility(View.VISIBLE);
                } else {
                    lockDateTv.setVisibility(View.GONE);
                }
            }
            // Locked 0 with unlocked 5 enables the button; locked 2 with unlocked 5, or unlocked
            // 0, greys it out and turns off clicks.
            if (tempBean.getUnlocked() == 0 || tempBean.getLocked() > 0) {
                unLockAreaBtn.setBackgroundResource(R.drawable.shape_common_text_round_white_no_click_bg_16dp);
                unLockAreaBtn.setClickable(false);
            } else {
                unLockAreaBtn.setBackgroundResource(R.drawable.selector_common_text_round_white_bg_16dp);
                unLockAreaBtn.setClickable(true);
            }
        }
    }

    /**
     * 获取锁仓列表数据
     *
     * @param pageNum           页码
     * @param defaultDisPlayCount 每页显示数量
     */
    private void getListDataFromHttp(final int pageNum, int defaultDisPlayCount) {
        // Always asks for records in every state (LOCK_TICKET_STATE_ALL).
        addHttpRequest(ClientApi.getBourseConvertList(IntegralConstant.LOCK_TICKET_STATE_ALL, pageNum, defaultDisPlayCount, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failed later page is reported to the adapter; a failed page 1 leaves the
                // rows already shown.
                if (pageNum > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String tipsMsg, String exKeyValue) {
                // A null parse result becomes an empty list, so the code below never sees null.
                List<LockTicketRecordBean> lockTicketRecordBeans = JsonUtils.parseList(info.getList(), LockTicketRecordBean.class);
                if (lockTicketRecordBeans == null) {
                    lockTicketRecordBeans = new ArrayList<>();
                }
                if (pageNum == 1) {
                    // An empty first page gets one placeholder record with view type 17, so the
                    // adapter receives one row instead of none.
                    if (lockTicketRecordBeans.size() == 0) {
                        LockTicketRecordBean tempRecordBean = new LockTicketRecordBean();
                        tempRecordBean.setContentViewType(17);
                        lockTicketRecordBeans.add(tempRecordBean);
                    }
                    // Page 1 goes through refreshData; any later page goes through insertNextPage
                    // instead.
                    mAdapter.refreshData(lockTicketRecordBeans, true, false);
                } else {
                    mAdapter.insertNextPage(lockTicketRecordBeans, false);
                }
            }
        }));
    }

    private void showSubmitConfirmDialog(final HolderTicketDataBean mTicketDataBean) {
        // The dialog and its listener are created only on the first call. The button handler reads
        // the bean from the latest call.
        remindTicketDataBean = mTicketDataBean;
        if (submitConfirmDialog == null) {
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int which) {
                    switch (which) {
                        case 1:
                            Intent intent = new Intent(mContext, LockTicketActivity.class);
                            // Renewal passes the sum of both counts, for example unlocked 4 plus
                            // locked 6 gives 10, while the apply path passes only the unlocked
                            // count.
                            intent.putExtra("unlockTicketCount", remindTicketDataBean.getUnlocked() + remindTicketDataBean.getLocked());
                            intent.putExtra("isRenewalKey", 1);
                            intent.putExtra("lockTicketPageTips", remindTicketDataBean.getLockRemind());
                            mContext.startActivityNoAnimotion(intent);
                            break;
                        case 2:
                            unlockTicketSubmit();
                            break;
                    }
                    // Returns true for every button value, including values the switch does not
                    // handle.
                    return true;
                }
            });
        }
        // The message text is fixed; the bean's remind text only decides whether the dialog is
        // shown.
        DialogInfoBean mDialogInfoBean = new DialogInfoBean("您的锁仓已经达到5天，请问是否续签？如未处理超出日期没有收益！");
        mDialogInfoBean.setConfirmBtnText("续签");
        submitConfirmDialog.setDialogInfo(mDialogInfoBean);
        submitConfirmDialog.show();
    }

    private void hiddenSubmitConfirmDialog() {
        if (submitConfirmDialog != null) {
            submitConfirmDialog.dismiss();
        }
    }

    private void unlockTicketSubmit() {
        // Sends the renew request, and on success calls loadInitData, which refreshes the counts
        // and the list and may show the prompt again.
        addHttpRequest(ClientApi.renewBourse(new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String tipsMsg, String exKeyValue) {
                loadInitData();
            }
        }));
    }
}
