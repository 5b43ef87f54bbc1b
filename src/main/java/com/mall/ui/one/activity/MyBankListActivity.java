/*
 * Lists the user's bank accounts with paging and pull-to-refresh. Tapping an account either
 * returns it to the caller or opens MyBankSetActivity to edit it. main() sets up the views, shows
 * the spinner and reads the "isselect" mode flag. The first load only starts in onAnitionEnd,
 * after the enter transition. Both page-1 loads and later pages go through
 * MallApi.getAddressV2List. The toolbar menu opens AddBankActivity, and the EventBus string
 * "refresh_bank_list", posted by MyBankSetActivity, reloads the list.
 */
package com.mall.ui.one.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.BankBean;
import com.mall.ui.one.adapter.MyBankListAdapter;

import app.api.MallApi;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.AppLogger;
import app.util.ResourceUtil;
import util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * 我的银行账户列表
 */
public class MyBankListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView bankListRecycleView;
    private MyBankListAdapter itemAdapter;
    //是否是选择银行，如果是，则点击银行项会直接选择相应银行，并返回
    private boolean isSelectBank = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank_list;
    }

    @Override
    public void onAnitionEnd() {
        // The first load is delayed until the enter animation ends. The spinner is already on from
        // main().
        initBankListData();
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void main() {
        StatusBarUtils.setupStatusBar(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Defaults to false when the extra is absent, so taps open the edit screen unless the
        // caller asked to select.
        isSelectBank = getIntent().getBooleanExtra("isselect", false);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //添加按钮
                if(item.getItemId() == R.id.myBankAdd){
                    AppLogger.d("点击添加按钮");
                    ((AbsActivity) mContext).startActivityWithAnimotion(AddBankActivity.class, toolbar);
                }
                // Returns true for every item, so any toolbar menu click is treated as handled,
                // not only the add button.
                return true;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        bankListRecycleView = (RecyclerView) findViewById(R.id.bankListRecycleView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // This class never turns the spinner off directly. Each load callback returns the layout
        // through getSwipeRefreshLayout instead.
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The adapter receives the same LinearLayoutManager that is set on the RecyclerView below.
        itemAdapter = new MyBankListAdapter(mContext, layoutManager);
        //开启更多加载
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int currentPage, int pageSize) {
                // The adapter supplies the page number and size for each load-more request.
                addMoreBankListData(currentPage, pageSize);
            }
        });

        //设置Item的点击监听
        itemAdapter.setOnItemClickListener(new OnItemClickListener<BankBean>() {
            @Override
            public void onItemClick(View v, BankBean bean, int position) {
                if(isSelectBank){
                    //设置为只选择
                    Intent innt = getIntent();
                    //传递数据
                    innt.putExtra("SelectBank", bean);
                    // The result is set on the launching intent, with the bean under "SelectBank",
                    // before onBack(), so the caller receives RESULT_OK with the chosen account.
                    setResult(RESULT_OK, innt);
                    //返回上一个界面
                    onBack();
                }else {
                    //进入编辑界面
                    Intent intent = new Intent(mContext, MyBankSetActivity.class);
                    //传入Bean对象
                    intent.putExtra("BankBean", bean);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            }
        });

        bankListRecycleView.setLayoutManager(layoutManager);
        // The adapter and layout manager are attached only after the click and paging listeners
        // are set.
        bankListRecycleView.setAdapter(itemAdapter);

    }

    /**
     * 加载更多的银行卡列表
     */
    private void addMoreBankListData(int currentPage, int pageSize) {
        // Uses the same endpoint as initBankListData, but with the adapter's page instead of page
        // 1.
        Callback.Cancelable task = MallApi.getAddressV2List(currentPage, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String apiName, String returnJson) {
                //解析列表数据
                List<BankBean> bankBeans = JsonUtils.parseList(data.getList(), BankBean.class);
                // A null parse result becomes an empty list, so insertNextPage is still called.
                if(bankBeans == null){
                    bankBeans = new ArrayList<>();
                }
                itemAdapter.insertNextPage(bankBeans, false);
            }

            @Override
            public void onError() {
                super.onError();
                // Lets the adapter record that the next page failed, after the base error handling
                // has run.
                itemAdapter.setNextPageLoadFail();
            }
        });

        addHttpRequest(task);

    }

    /**
     * 初始化数据
     */
    private void initBankListData() {
        // Always page 1 with 20 items, and the result replaces the list, so paging restarts from
        // the beginning.
        Callback.Cancelable task = MallApi.getAddressV2List(1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String apiName, String returnJson) {
                //解析列表数据
                List<BankBean> bankBeans = JsonUtils.parseList(data.getList(), BankBean.class);
                if(bankBeans == null){
                    bankBeans = new ArrayList<>();
                }
                // An empty result becomes one placeholder bean of type 17. For example, no
                // accounts yields a single row instead of a blank list.
                if(bankBeans.size() == 0){
                    //显示空页面
                    BankBean baseBean = new BankBean();
                    baseBean.setContentViewType(17);
                    bankBeans.add(baseBean);
                }
                // Replaces the adapter's data with both flags set to true.
                itemAdapter.refreshData(bankBeans, true, true);
            }
        });

        addHttpRequest(task);
    }

    /**
     * Menu操作
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_bank_list_add, menu);
        // Adds the menu whose myBankAdd item is handled by the toolbar listener set in main().
        return true;
    }

    /**
     * 下拉刷新银行卡列表操作
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same page-1 load as the first load.
        initBankListData();

    }

    /**
     * 通过接收事件，触发刷新银行卡列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String tag){
        // Matches the string MyBankSetActivity posts after deleting an account or changing the
        // default, so the list reloads with the change.
        if(tag.equals("refresh_bank_list")){
            initBankListData();
        }
    }

}
