/*
 * Lists the user's bank cards from one unpaged request. The "isselect" extra picks one of two
 * roles: a picker that hands the tapped card back to the caller, or a viewer that opens the card's
 * settings screen. main sets up the custom toolbar, the list and pull-to-refresh, then loads once.
 * Pull-to-refresh and a "refresh_bank_list" event string both run getListDataFromHttp again. The
 * toolbar's right view opens the add-card screen.
 */
package com.mall.ui.one.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.mall.ui.one.adapter.MyNewBankListAdapter;
import com.mall.ui.one.bean.MyNewBankBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.http.HttpCallback;

import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;

public class MyNewBankListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener{

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView bankListRecycleView;
    private MyNewBankListAdapter itemAdapter;
    private TextView backUpBtn;
    private TextView rightView;//添加银行卡

    /**
     * Read once in main and false when the extra is absent, so by default the screen only shows
     * cards.
     */
    private boolean isSelectBank = false;//是外面选择返回银行卡，还是打开后简单的查看

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void main() {
        isSelectBank = getIntent().getBooleanExtra("isselect",false);

        setActionBarView();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        bankListRecycleView = findViewById(R.id.bankListRecycleView);

        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        itemAdapter = new MyNewBankListAdapter(mContext, layoutManager);
        // Load-more is off because the whole list comes from a single request.
        itemAdapter.setEnableRecycleViewLoadMore(false);
        itemAdapter.setOnItemClickListener(new OnItemClickListener<MyNewBankBean>() {
            @Override
            public void onItemClick(View view,  MyNewBankBean value, int position) {
                if(isSelectBank){
                    // Reuses the launching intent as the result, so its extras go back along with
                    // the card under "SelectBank". The result is set before onBack is called.
                    Intent intent = MyNewBankListActivity.this.getIntent();
                    intent.putExtra("SelectBank", value);
                    MyNewBankListActivity.this.setResult(Activity.RESULT_OK, intent);
                    onBack();
                }else{
                    // In view mode, the tapped card is passed to the settings screen instead.
                    Intent i = new Intent(mContext, MyNewBankSetActivity.class);
                    i.putExtra("MyNewBankBean",value);
                    ((AbsActivity) mContext).startActivityWithAnimotion(view, i);
                }
            }
        });
        bankListRecycleView.setLayoutManager(layoutManager);
        bankListRecycleView.setAdapter(itemAdapter);

        getListDataFromHttp();
    }

    /**
     * Runs on the main thread; any string other than "refresh_bank_list" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String resCode) {
        if(resCode.equals("refresh_bank_list")){
            getListDataFromHttp();
        }
    }

    private void getListDataFromHttp(){
        addHttpRequest(MallApi.getBankCardList(new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();

            }

            @Override
            public void onSuccess(int code, String msg, Data data, String extension1, String extension2) {
                AppLogger.log(data.getList());
                List<MyNewBankBean> myBankList = JsonUtils.parseList(data.getList(), MyNewBankBean.class);
                AppLogger.log("list = 【" + (myBankList != null ? myBankList.size() : "list为空") + "】");
                // A null parse result becomes an empty list, which then falls into the placeholder
                // case below.
                if (myBankList == null){
                    myBankList = new ArrayList<>();
                }

                if(myBankList.size() == 0){
                    //空数据
                    MyNewBankBean mBankBean = new MyNewBankBean();
                    // A single bean of view type 26 stands in for the list when there are no
                    // cards, so the adapter has one row to draw.
                    mBankBean.setContentViewType(26);
                    myBankList.add(mBankBean);
                }
                // Replaces the whole list each time, since no later pages are ever appended.
                itemAdapter.refreshData(myBankList, true,false);
            }
        }));
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Home/up is switched off; backUpBtn handles leaving instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backUpBtn = (TextView) findViewById(R.id.backUpBtn);
        rightView = (TextView) findViewById(R.id.rightView);
        backUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AbsActivity) mContext).startActivityWithAnimotion(AddMyNewBankActivity.class, v);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same full-list request.
        getListDataFromHttp();
    }

    @Override
    public void onAnitionEnd() {

    }
}
