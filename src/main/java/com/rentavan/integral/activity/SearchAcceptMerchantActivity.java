/*
 * Search page for choosing a merchant that accepts tickets; the chosen AcceptMerchantBean is
 * returned to the caller under SelectedAcceptMerchant with RESULT_OK. The first load after the
 * enter animation, pull-to-refresh, each text change and the search button all call
 * getListDataFromHttp for page 1 with 20 items, and the adapter's load-more listener asks for
 * later pages. Each reply is checked against the text box when it arrives, so only results for the
 * current keyword reach the list. Page 1 replaces the list, with a placeholder entry when it is
 * empty, and later pages are appended.
 */
package com.rentavan.integral.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.ClientApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.adapter.SearchAcceptMerchantAdapter;
import com.rentavan.integral.beans.AcceptMerchantBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择受票商家搜索页
 */

public class SearchAcceptMerchantActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private ImageView backupView;
    private Toolbar toolbar;

    private EditText searchEdit;
    private TextView searchBtn;
    private ImageButton mClearView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private SearchAcceptMerchantAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_accept_merchant;
    }

    @Override
    public void onAnitionEnd() {
        // The first search waits until the enter animation ends; main has already switched the
        // refresh spinner on for it.
        getListDataFromHttp(1, 20);
    }


    @Override
    public void main() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //隐藏返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        backupView = findViewById(R.id.backupView);
        backupView.setOnClickListener(this);

        searchEdit = findViewById(R.id.search_text);
        mClearView = findViewById(R.id.clear);
        searchBtn = findViewById(R.id.search_btn);

        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on so the list shows loading until the first reply to the request
        // from onAnitionEnd.
        swipeRefreshLayout.setRefreshing(true);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new SearchAcceptMerchantAdapter(this, layoutManager);
        // Load-more passes the adapter's page and pageLimit, and replies for pages after 1 are
        // appended in onSuccess.
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageLimit) {
                getListDataFromHttp(page, pageLimit);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener<AcceptMerchantBean>() {
            @Override
            public void onItemClick(View view, AcceptMerchantBean model, int posion) {
                // Reuses the launching intent to carry the selection back before the page closes.
                Intent intent = getIntent();
                intent.putExtra("SelectedAcceptMerchant", model);
                setResult(Activity.RESULT_OK, intent);
                onBack();
            }
        });

        searchEdit.addTextChangedListener(textWatcher);
        mClearView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

    }

    /**
     * 搜索栏输入框事件
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                mClearView.setVisibility(View.VISIBLE);
            } else {
                mClearView.setVisibility(View.GONE);
            }
            // Every edit, including clearing the box, starts a fresh page-1 search, and the
            // keyword check in onSuccess discards replies that arrive late.
            getListDataFromHttp(1,20);
        }
    };

    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }



    //*********************************网络请求 start */
    private void getListDataFromHttp(int page, int pageSize) {
        // Captured when the request is made so the reply can be compared with the box later; for
        // example, typing a then ab sends two requests, and if the reply for a arrives after the
        // box reads ab, it is ignored.
        final String keyword = searchEdit.getText().toString();
        addHttpRequest(ClientApi.searchAcceptors(keyword, page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failed later page is reported to the adapter; a failed first page leaves
                // the current list unchanged.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String extData, String infoData) {
                // Results for a query that no longer matches the box are dropped.
                if (!keyword.equals(searchEdit.getText().toString())) {
                    return;
                }
                List<AcceptMerchantBean> list = JsonUtils.parseList(data.getList(),
                        AcceptMerchantBean.class);
                // A null parse result is treated as an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    // An empty first page still gives the adapter one item, a bean with content
                    // view type 17, instead of an empty list.
                    if (list.size() == 0) {
                        AcceptMerchantBean bean = new AcceptMerchantBean();
                        bean.setContentViewType(17);
                        list.add(bean);
                    }
                    mAdapter.refreshData(list, true, false);
                } else {
                    mAdapter.insertNextPage(list, false);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.backupView){
            onBack();
        }else if(id == R.id.clear){
            // Clearing the text goes through the TextWatcher, which hides this button and reloads
            // page 1 with an empty keyword.
            searchEdit.setText("");
        }else if(id == R.id.search_btn){
            getListDataFromHttp(1,20);
        }
    }
}
