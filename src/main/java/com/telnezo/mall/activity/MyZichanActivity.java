/*
 * Shows the user's account values on a pull-to-refresh screen and sends taps to detail lists,
 * transfer screens or two exchange requests. Loading runs as a chain: initData loads the
 * accept-info cache and calls getUserInfo, which caches the fetched user and calls getYuanShiPiao;
 * that loads the stock count, then getSpredInfoBean loads spread info, and its completion calls
 * setData to fill the text views. The chain starts when the enter animation ends, on
 * pull-to-refresh, and when a "refreshUSerInfo" string arrives over EventBus. The displayed values
 * are read back from the IntentCacheUtils, CommonAppContext and AcceptInfoCache singletons, so
 * each step writes to a cache that a later step reads.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.rentavan.integral.beans.PersonalAcceptInfoBean;

import app.api.MallApi;

import java.text.DecimalFormat;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import cache.UserCache;
import cache.AcceptInfoCache;

public class MyZichanActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;

    private LinearLayout topShowTuiGuangZhiLayout;
    private LinearLayout topShowGongXianZhiLayout;

    private TextView topGongXianZhiValue;

    private TextView yuanShiPiaoValue;
    /**
     * A value of -1 means no stock count has been read yet; setData writes the text only when the
     * count is 0 or more, so until then the view keeps its layout text.
     */
    private long stockNum = -1;
    private TextView guquanzhiValue;
    private TextView guquanzhiTotalValue;
    private TextView yueValue;
    private TextView shuquanzhiValue;
    private TextView duihuanzhiValue;
    private TextView dsfGongxianzhiValue;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Replaced from the IntentCacheUtils cache by setData and getSpredInfoBean; stays null until
     * that cache holds spread info.
     */
    private spredInfoBean infoBean;
    private TextView chengDuiJuan_value;


    @Override
    public int getLayoutId() {
        return R.layout.my_zichan_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {

        StatusBarUtils.setStatusBar(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is shown before any request starts, because the first load waits for the
        // enter animation; it is cleared by the error callbacks or by getSpredInfoBean's onDone.
        refreshLayout.setRefreshing(true);

        topShowTuiGuangZhiLayout = findViewById(R.id.topShowTuiGuangZhiLayout);
        topShowGongXianZhiLayout = findViewById(R.id.topShowGongXianZhiLayout);

        topGongXianZhiValue = findViewById(R.id.topGongXianZhiValue);

        yuanShiPiaoValue = findViewById(R.id.yuanShiPiaoValue);
        guquanzhiValue = findViewById(R.id.guquanzhi);
        guquanzhiTotalValue = findViewById(R.id.guquanzhi_total);
        yueValue = findViewById(R.id.yue_value);
        shuquanzhiValue = findViewById(R.id.shuquanzhi_value);
        duihuanzhiValue = findViewById(R.id.duihuanzhi_value);
        dsfGongxianzhiValue = findViewById(R.id.daisfgongxianzhi_value);
        chengDuiJuan_value = findViewById(R.id.chengDuiJuan_value);


        topShowTuiGuangZhiLayout.setOnClickListener(this);
        topShowGongXianZhiLayout.setOnClickListener(this);
        findViewById(R.id.zhuanru).setOnClickListener(this);

        findViewById(R.id.detail_yue).setOnClickListener(this);
        findViewById(R.id.detail_shuquanzhi).setOnClickListener(this);
        findViewById(R.id.detail_duihuanzhi).setOnClickListener(this);
        findViewById(R.id.detail_gongxianzhi).setOnClickListener(this);


        findViewById(R.id.guquanzhi_layout).setOnClickListener(this);
        findViewById(R.id.yue_layout).setOnClickListener(this);
        findViewById(R.id.shuquanzhi_layout).setOnClickListener(this);
        findViewById(R.id.duihuanzhi_layout).setOnClickListener(this);
        findViewById(R.id.gongxianzhi_layout).setOnClickListener(this);

        findViewById(R.id.tixian_guquanzhi).setOnClickListener(this);
        findViewById(R.id.detail_guquanzhi).setOnClickListener(this);

        findViewById(R.id.yuanShiPiaoLayout).setOnClickListener(this);
        findViewById(R.id.zhuanChu).setOnClickListener(this);
        findViewById(R.id.yspToTgz).setOnClickListener(this);
        findViewById(R.id.detail_yuanShiPiao).setOnClickListener(this);
        findViewById(R.id.chengDuiJuan_layout).setOnClickListener(this);
        findViewById(R.id.detail_chengDuiJuan).setOnClickListener(this);

        findViewById(R.id.tgzZhuanChu).setOnClickListener(this);


        // Fills the views from whatever the caches already hold, before any request finishes; a
        // null user or null spread info skips those views.
        setData();
    }

    @Override
    public void onRefresh() {
        AppLogger.d("onRefresh()");

        // A pull reruns the whole loading chain from the first step.
        initData();
    }

    private void initData() {

        // Loaded before the user request starts; updateAcceptInfoData reads this cache at the end
        // of setData.
        AcceptInfoCache.getInstance().load(mContext);

        getUserInfo();
    }


    /**
     * Second step of the chain: on success it moves on to spread info; on error it only stops the
     * spinner, so setData is skipped and the old values stay on screen.
     */
    private void getYuanShiPiao() {

        IntentCacheUtils.getInstance().loadStockNum(this, false, new IntentCacheUtils.OnRefreshCacheListener() {
            @Override
            public void onSuccess() {
                getSpredInfoBean();
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }
        });

    }

    private void getSpredInfoBean() {


        // Passes false here, whereas the transfer-out taps in onClick pass true.
        IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
            @Override
            public void onDone() {
                // onDone carries no failure flag, so the spinner is stopped and setData runs even
                // if no spread info was loaded; setData checks the bean for null.
                refreshLayout.setRefreshing(false);

                infoBean = IntentCacheUtils.getInstance().getSpreadInfo();

                setData();
            }
        });
    }

    /**
     * First network step; the request is registered with addHttpRequest, and the chain stops here
     * on error.
     */
    private void getUserInfo() {
        addHttpRequest(MallApi.getUserInfo(new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String result, String netTime) {
                User user = JsonUtils.parseObject(result, User.class);
                // Only a parsed user with a positive uid replaces the cached and app-wide user;
                // otherwise the previous user stays.
                if (user != null && user.getUid() > 0) {
                    UserCache.getInstance().saveUser(user);
                    CommonAppContext.sInstance.setUser(user);
                }

                // Runs whether or not a valid user was parsed, so the stock count and spread info
                // still refresh.
                getYuanShiPiao();
            }
        }));
    }


    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void onAnitionEnd() {

        AppLogger.d("初次进入界面，初始化数据");

        // The first load is deferred until the enter transition has finished.
        initData();
    }

    /**
     * Two strings are handled: "updateMainAcceptViewData" only rewrites the accept value from the
     * cache, while "refreshUSerInfo" reruns the full loading chain; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {

        if (msg.equals("refreshUSerInfo")) {

            AppLogger.d("EventBus refreshData REFRESH_USERINFO");

            initData();
        }

        switch (msg) {
            case "updateMainAcceptViewData":
                updateAcceptInfoData();
                break;

            case "refreshUSerInfo":

                initData();
                break;
        }
    }

    private void setData() {
        // Reads the count cached by getYuanShiPiao; it drives the formatting step below.
        stockNum = IntentCacheUtils.getInstance().getStockNum();
        User user = CommonAppContext.sInstance.getCurrentUser();
        if (user != null) {

            // All of these values come straight from the cached user's getters; a null user leaves
            // every one of them unchanged.
            guquanzhiValue.setText(user.getBrokerage_price());

            yueValue.setText(user.getNow_money());

            shuquanzhiValue.setText(user.getBrokerage_shuquan());

            duihuanzhiValue.setText(user.getBrokerage_duihuan());

            dsfGongxianzhiValue.setText(user.getBrokerage_gongxian());

            topGongXianZhiValue.setText(user.getBrokerage_gongxian());
        }

        infoBean = IntentCacheUtils.getInstance().getSpreadInfo();

        if (infoBean != null) {
            guquanzhiTotalValue.setText(infoBean.getTotal_brokerage_price());
        }


        if (stockNum >= 0) {
            if (yuanShiPiaoValue != null) {
                // The ",###" pattern groups digits by thousands, so a count of 1234567 is shown as
                // "1,234,567".
                yuanShiPiaoValue.setText(new DecimalFormat(",###").format(stockNum));
            }
        }


        // Runs on every setData call, so the accept value is refreshed together with the balances.
        updateAcceptInfoData();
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

        // Each detail button and its matching row share one destination; a single if-else chain
        // picks the branch by view id.
        int id = v.getId();

        if (id == R.id.zhuanru) {
            ((AbsActivity) mContext).startActivityWithAnimotion(GuquanToBalanceActivity.class,
                    (View) findViewById(R.id.yue_layout));

        } else if (id == R.id.detail_yue || id == R.id.yue_layout) {

            // Rewrites the balance views from the current user before opening the detail screen,
            // as setData does, but leaves topGongXianZhiValue unchanged.
            User user = CommonAppContext.sInstance.getCurrentUser();
            if (user != null) {

                guquanzhiValue.setText(user.getBrokerage_price());

                yueValue.setText(user.getNow_money());

                shuquanzhiValue.setText(user.getBrokerage_shuquan());

                duihuanzhiValue.setText(user.getBrokerage_duihuan());

                dsfGongxianzhiValue.setText(user.getBrokerage_gongxian());
            }


            ((AbsActivity) mContext).startActivityWithAnimotion(ZijinDetailActivity.class, v);

        } else if (id == R.id.detail_shuquanzhi || id == R.id.shuquanzhi_layout) {

            // SIngleQuanzhiListActivity picks its list from the "datatype" extra; this screen
            // sends 0 to 5 for its six value rows.
            Intent shuquan = new Intent(mContext, SIngleQuanzhiListActivity.class);
            shuquan.putExtra("datatype", 1);

            ((AbsActivity) mContext).startActivityWithAnimotion(v, shuquan);

        } else if (id == R.id.detail_duihuanzhi || id == R.id.duihuanzhi_layout) {

            Intent duihuan = new Intent(mContext, SIngleQuanzhiListActivity.class);
            duihuan.putExtra("datatype", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, duihuan);

        } else if (id == R.id.detail_gongxianzhi || id == R.id.gongxianzhi_layout
                || id == R.id.topShowGongXianZhiLayout) {

            Intent gongxian = new Intent(mContext, SIngleQuanzhiListActivity.class);
            gongxian.putExtra("datatype", 0);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, gongxian);

        } else if (id == R.id.topShowTuiGuangZhiLayout || id == R.id.detail_guquanzhi
                || id == R.id.guquanzhi_layout) {


            Intent guquan = new Intent(mContext, SIngleQuanzhiListActivity.class);
            guquan.putExtra("datatype", 3);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, guquan);

        } else if (id == R.id.tixian_guquanzhi) {

            // Shows a loading dialog while the request runs; on success it posts
            // "refreshUSerInfo", which this activity's refreshData receives, so the whole loading
            // chain reruns. Only onSuccess is overridden, so failures take HttpCallback's default
            // handling.
            Callback.Cancelable cancelable = MallApi.exchangeStockRatio(new HttpCallback() {


                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "请稍候……");
                }

                @Override
                public void onSuccess(int code, String msg, Data info, String result, String netTime) {

                    ToastUtils.showMessage("释放成功！");
                    EventBusHelper.getDefault().post("refreshUSerInfo");
                }
            });

            ((AbsActivity) mContext).addHttpRequest(cancelable);

        } else if (id == R.id.zhuanChu) {

            // After spread info reloads, a nonzero certifyState opens the transfer screen and 0
            // shows a prompt and opens AuthActivity; if no info was loaded, nothing opens.
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    spredInfoBean infoBean = IntentCacheUtils.getInstance().getSpreadInfo();
                    if (infoBean != null) {
                        if (infoBean.getCertifyState() != 0) {
                            ((AbsActivity) mContext).startActivityWithAnimotion(YuanShiPiaoActivity.class, v);
                        } else {
                            ToastUtils.showMessage("请先完成实名认证");
                            ((AbsActivity) mContext).startActivityWithAnimotion(AuthActivity.class, v);
                        }
                    }
                }
            });

        } else if (id == R.id.detail_yuanShiPiao || id == R.id.yuanShiPiaoLayout) {
            Intent yuanshipiao = new Intent(mContext, SIngleQuanzhiListActivity.class);
            yuanshipiao.putExtra("datatype", 4);

            ((AbsActivity) mContext).startActivityWithAnimotion(v, yuanshipiao);

        } else if (id == R.id.yspToTgz) {

            // Same pattern as the exchange request above: loading dialog, then a "refreshUSerInfo"
            // post that reloads this screen.
            Callback.Cancelable cancelable = MallApi.reverseStockRatioExchange(new HttpCallback() {


                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "请稍候……");
                }

                @Override
                public void onSuccess(int code, String msg, Data info, String result, String netTime) {

                    ToastUtils.showMessage("释放成功！");
                    EventBusHelper.getDefault().post("refreshUSerInfo");
                }
            });

            ((AbsActivity) mContext).addHttpRequest(cancelable);

        } else if (id == R.id.tgzZhuanChu) {

            // Same certification check as the zhuanChu branch, but a nonzero state opens the
            // outbound transfer screen.
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    spredInfoBean infoBean = IntentCacheUtils.getInstance().getSpreadInfo();
                    if (infoBean != null) {
                        if (infoBean.getCertifyState() != 0) {
                            ((AbsActivity) mContext).startActivityWithAnimotion(TuiGuangZhiTransferOutActivity.class, v);
                        } else {
                            ToastUtils.showMessage("请先完成实名认证");
                            ((AbsActivity) mContext).startActivityWithAnimotion(AuthActivity.class, v);
                        }
                    }
                }
            });

        } else if (id == R.id.detail_chengDuiJuan || id == R.id.chengDuiJuan_layout) {

            Intent intent = new Intent(mContext, SIngleQuanzhiListActivity.class);
            intent.putExtra("datatype", 5);

            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posted after the activity is torn down, so other subscribers reload the user data that
        // actions here may have changed.
        EventBusHelper.getDefault().post("refreshUSerInfo");
    }

    /**
     * Public, so refreshData and setData can both refresh only this value; an empty cache shows
     * "0".
     */
    public void updateAcceptInfoData() {

        PersonalAcceptInfoBean bean = AcceptInfoCache.getInstance().getAcceptInfo();

        if (bean != null) {

            chengDuiJuan_value.setText(bean.getTotalAccept());
        } else {
            chengDuiJuan_value.setText("0");
        }
    }
}
