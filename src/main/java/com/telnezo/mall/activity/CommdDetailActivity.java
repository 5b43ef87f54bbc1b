/*
 * Shows the reviews of one product in a paged list, with four filter chips above it. The product
 * id comes from the launching intent. initdata fetches page 1 for the current filter and rebuilds
 * the list, and the adapter's next-page listener fetches later pages with the same filter. Both
 * paths share the type field: a chip change sets it and reloads, and a late page fetched under an
 * older type is dropped. Pull to refresh and onAnitionEnd also go through initdata.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.GoodsCommdItemAdapter;
import com.telnezo.mall.beans.GoodsCmmd;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

/**
 * 商品评价
 */
public class CommdDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;

    private TextView haoPinglvView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Chip chip1;
    private Chip chip2;
    private Chip chip3;
    private Chip chip4;
    private GoodsCommdItemAdapter itemAdapter;
    private ChipGroup chipGroup;

    /**
     * Filter sent to MallApi.getProductReplies. It is null until a chip is checked, so the first
     * load asks without a filter; afterwards it is one of count, best, middle or negative.
     */
    private String type = null;

    @Override
    public int getLayoutId() {
        return R.layout.goods_commd_holder_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        //5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on API 21 and above is the status bar made translucent.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Read once here and reused by every request; if the extra is absent it stays null and is
        // passed to the API as is.
        goodsId = getIntent().getStringExtra("goodsid");
        haoPinglvView = findViewById(R.id.haopinglv);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows at once and stays until the first successful initdata clears it.
        refreshLayout.setRefreshing(true);
        chip1 = findViewById(R.id.commd_chip1);
        chip2 = findViewById(R.id.commd_chip2);
        chip3 = findViewById(R.id.commd_chip3);
        chip4 = findViewById(R.id.commd_chip4);
        chipGroup = findViewById(R.id.chip_group);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        //评论
        itemAdapter = new GoodsCommdItemAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter calls this with a page number and size when it needs more rows, and the
        // request uses whatever filter is current at that moment.
        itemAdapter.setNextPageLoadLisenter((curPage, pageSize) -> {
            // The filter is captured when the request is made so the reply can be checked against
            // the field. For example, a page requested under best that returns after the user
            // picked negative fails the equality test below.
            final String reqType = type;
            Callback.Cancelable cancelable = MallApi.getProductReplies(curPage, pageSize, goodsId, reqType, new HttpCallback() {
                @Override
                public void onError() {
                    super.onError();
                    itemAdapter.setNextPageLoadFail();
                }

                @Override
                public void onSuccess(int code, String msg, Data info, String json, String ext) {
                    if (!TextUtils.equals(reqType, type)) {
                        // A page of the old filter is dropped; paging for the new one may go on.
                        itemAdapter.isLoadNextpage = false;
                        return;
                    }
                    GoodsCmmd commd = JsonUtils.fromJson(json,GoodsCmmd.class);
                    List<GoodsCmmd.commdBean> dataList = commd.getList();
                    // Later pages are appended with insertNextPage, and no empty-list placeholder
                    // is built here.
                    itemAdapter.insertNextPage(dataList, false);
                }
            });
            addHttpRequest(cancelable);
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // Each chip maps to one filter string and reloads from page 1. A checkedId that
                // matches none of the four chips, such as when no chip is checked, leaves type and
                // the list untouched.
                if(checkedId == R.id.commd_chip1){
                    type = "count";
                    initdata();
                } else if(checkedId == R.id.commd_chip2){
                    type ="best";
                    initdata();
                } else if(checkedId == R.id.commd_chip3){
                    type = "middle";
                    initdata();
                } else if(checkedId == R.id.commd_chip4){
                        type = "negative";
                    initdata();
                }
            }
        });

    }

    /**
     * 商品id
     */
    private String goodsId;

    @Override
    public void onAnitionEnd() {
        // The first data load starts here, not in main.
        initdata();
    }

    /**
     * Fetches page 1 with 20 items for the current goodsId and type. It serves the first load,
     * pull to refresh and every filter change.
     */
    private void initdata() {
        addHttpRequest(MallApi.getProductReplies(1, 20, goodsId, type,new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String json, String ext) {
                GoodsCmmd commd = JsonUtils.fromJson(json,GoodsCmmd.class);
                List<GoodsCmmd.commdBean> dataList = commd.getList();
                // Stops the spinner whether or not any reviews came back.
                refreshLayout.setRefreshing(false);
                // A missing or empty list becomes a single bean marked BaseBean.NODATA, so the
                // adapter gets one placeholder row.
                if (dataList == null || dataList.size() == 0) {
                    dataList = new ArrayList<>();
                    GoodsCmmd.commdBean bean = new GoodsCmmd.commdBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    dataList.add(bean);
                }else{
                    // The chips become visible only once a load returns reviews; an empty result
                    // leaves their visibility as it was.
                    chipGroup.setVisibility(View.VISIBLE);
                    GoodsCmmd.StatBean bean = commd.getStat();
                    haoPinglvView.setText("商品好评度："+commd.getRate());
                    // Counts above 99 are capped in the label: a count of 150 shows as 全部99+,
                    // while 42 shows as 全部42.
                    chip1.setText("全部" + (bean.getCount() > 99 ? "99+" : bean.getCount() + ""));
                    chip2.setText("好评" + (bean.getBest() > 99 ? "99+" : bean.getBest() + ""));
                    chip3.setText("中评" + (bean.getMiddle() > 99 ? "99+" : bean.getMiddle() + ""));
                    chip4.setText("差评" + (bean.getNegative() > 99 ? "99+" : bean.getNegative() + ""));
                }
                itemAdapter.refreshData(dataList, true, false);
            }
        }));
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
    public void onRefresh() {
        // Pull to refresh reloads page 1 with the current filter.
        initdata();
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }
}
