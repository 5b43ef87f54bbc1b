/*
 * Shows the goods of one category, chosen by the cateId intent extra, in a SearchResultViewHolder
 * placed inside a pull-to-refresh layout. main sets the toolbar title from the id and attaches the
 * holder. The first load runs only when the enter animation ends, as an empty-keyword search, and
 * later pulls call reloadGoods. The toolbar can also toggle grid mode and open SearchActivity for
 * the same category.
 */
package com.telnezo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.SearchResultViewHolder;

import app.util.ResourceUtil;

public class SingleShowCateActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout
        .OnRefreshListener {

    private Toolbar toolbar;
    private TextView actionBarTitle, searchView;
    private ImageView backupView;
    private ImageButton changeStyleView;

    private SwipeRefreshLayout refreshLayout;
    private FrameLayout contentLayout;

    private SearchResultViewHolder resultViewHolder;

    /**
     * This literal is replaced in main by the intent extra before anything reads it.
     */
    private String cateId = "554";

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_show_cate;
    }

    @Override
    public void main(Bundle savedInstanceState) {
        super.main(savedInstanceState);
        // Read first because setToolbarView and the holder setup both use it.
        cateId = getIntent().getStringExtra("cateId");
        setToolbarView();
        refreshLayout = findViewById(R.id.swipe_layout);
        contentLayout = findViewById(R.id.content_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        // The spinner is shown straight away because loading waits for the enter animation to
        // finish.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        resultViewHolder = new SearchResultViewHolder(mContext, contentLayout);
        resultViewHolder.setCateId(cateId);
        resultViewHolder.setRefreshLayout(refreshLayout);
        resultViewHolder.addToParent();
        resultViewHolder.subscribeActivityLifeCycle();
        resultViewHolder.setShowed(true);
    }

    @Override
    public void onAnitionEnd() {
        // The first data request is held until the transition ends rather than made in main.
        loadCateData();
    }

    private void loadCateData() {
        if (resultViewHolder != null) {
            // Searches with an empty keyword inside the category the holder was given.
            resultViewHolder.searchKeyword("");
        }
    }

    private void setToolbarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        backupView = findViewById(R.id.backupView);
        changeStyleView = findViewById(R.id.changeStyleView);
        searchView = findViewById(R.id.searchView);
        // Known ids map to fixed area titles; any other id gets the generic title.
        switch (cateId) {
            case "554":
                actionBarTitle.setText("普通区");
                break;
            case "560":
                actionBarTitle.setText("兑换区");
                break;
            case "562":
                actionBarTitle.setText("厂供区");
                break;
            case "592":
                actionBarTitle.setText("促销区");
                break;
            case "2251":
                actionBarTitle.setText("聚合直充区");
                break;
            case "2256":
                actionBarTitle.setText("消费增值区");
                break;
            default:
                actionBarTitle.setText("分区商品");
                break;
        }
        backupView.setOnClickListener(this);
        changeStyleView.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backupView) {
            onBack();
        } else if (id == R.id.changeStyleView) {
            if (resultViewHolder != null) {
                resultViewHolder.toggleGridMode(changeStyleView);
            }
        } else if (id == R.id.searchView) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            // Passes the category id under the same cateId key that this screen reads.
            intent.putExtra("cateId", cateId);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        }
    }

    @Override
    public void onRefresh() {
        // The refresh listener is set in main before the holder is created, hence the null check.
        if (resultViewHolder != null) {
            resultViewHolder.reloadGoods();
        }
    }

}
