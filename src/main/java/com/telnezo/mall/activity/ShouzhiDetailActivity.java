/*
 * Shows a monthly income and expense list in a RecyclerView with a floating header bar that always
 * shows the title, income and expense of the month group the user is scrolled into. main() wires
 * the toolbar, swipe layout and adapter, then fills the list after a one second delay, and the
 * adapter's next-page callback appends more months. A scroll listener tracks the first visible
 * position in mCurentPost and calls refreshFlowView() to retext the bar when it changes. It also
 * slides the bar up as the next type-16 row reaches it, which gives a push effect. mCurentPost and
 * mCurrentFlowBarHeight are shared by the listener and refreshFlowView().
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.ShouzhiAdapter;
import com.telnezo.mall.beans.ZijiDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.TransitionHelper;

/**
 *
 * 基于RecycleView的流式摘要，和渲染方式的实现
 *
 *
 */
public class ShouzhiDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ShouzhiAdapter itemAdapter;

    private SwipeRefreshLayout refreshLayout;
    private View flowTitleLayout;
    private TextView titelView;
    private TextView shouruView;
    private TextView zhichuView;

    /**
     * Measured bar height, left at 0 until the first position change after layout, so the push
     * effect stays inactive until then.
     */
    private int mCurrentFlowBarHeight;
    /**
     * First visible adapter position; starts at 0 so the first refreshFlowView() reads item 0, and
     * it can become -1 when the layout manager reports no visible item.
     */
    private int mCurentPost = 0;


    /**
     * Fills the bar from the type-16 item at mCurentPost, or from the nearest type-16 item above
     * it. With titles at 0, 11 and 22, position 14 shows the texts of item 11. If no such item is
     * found, the bar keeps its old text.
     */
    private void refreshFlowView() {
        // A negative position would be an invalid index for getItemViewType, so it is tested
        // first.
        if (mCurentPost < 0 || itemAdapter.getItemViewType(mCurentPost) != 16) {
            if (mCurentPost < 0)
                return;
            //修正当前需要展现的mCurentPost的位置item;
            List<ZijiDetailBean> items = itemAdapter.getList();
            // Scan starts one above the current row, since the current row is known not to be type
            // 16.
            for (int i = mCurentPost - 1; i >= 0; i--) {
                if (itemAdapter.getItemViewType(i) == 16) {
                    titelView.setText(items.get(i).getTitle());
                    shouruView.setText("收入"+"\u00A5"+items.get(i).getIn());
                    zhichuView.setText("支出"+"\u00A5"+items.get(i).getOut());
                    return;
                }
            }
        } else {
            List<ZijiDetailBean> items = itemAdapter.getList();
            titelView.setText(items.get(mCurentPost).getTitle());
            shouruView.setText("收入"+"\u00A5"+items.get(mCurentPost).getIn());
            zhichuView.setText("支出"+"\u00A5"+items.get(mCurentPost).getOut());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.shouzhi_detail_activity_layout;
    }

    /***
     * 返回自定义转场动画的类型
     */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }


    @Override
    @SuppressLint("ResourceType")
    public void main() {

        StatusBarUtils.init(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        flowTitleLayout = findViewById(R.id.flow_title_layout);
        titelView = findViewById(R.id.title);
        shouruView = findViewById(R.id.shouru);
        zhichuView = findViewById(R.id.zhichu);


        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        // The adapter receives the same layout manager that the RecyclerView uses below.
        itemAdapter = new ShouzhiAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int loadPage, int size) {
                // Each call appends 12 months, each a type-ZJTITLE row followed by 10 default
                // beans, so 132 items per page; loadPage and size are ignored.
                List<ZijiDetailBean> list = new ArrayList<>();
                for (int i = 1; i <= 12; i++) {
                    ZijiDetailBean zijiDetailBean = new ZijiDetailBean();
                    zijiDetailBean.setContentViewType(BaseBean.ZJTITLE);
                    zijiDetailBean.setIn("" + i * 200);
                    zijiDetailBean.setOut("" + (i * 200 + 1));
                    zijiDetailBean.setTitle("" + i + "月");
                    list.add(zijiDetailBean);

                    for (int j = 0; j < 10; j++) {
                        list.add(new ZijiDetailBean());
                    }

                }
                itemAdapter.insertNextPage(list, false);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        // The spinner shows until the delayed load below stops it.
        refreshLayout.setRefreshing(true);
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Builds 20 months of 11 items each, 220 items in all, with in = month × 200 and
                // out = month × 200 + 1, so month 3 shows 600 and 601.
                List<ZijiDetailBean> list = new ArrayList<>();
                for (int i = 1; i <= 20; i++) {
                    ZijiDetailBean zijiDetailBean = new ZijiDetailBean();
                    zijiDetailBean.setContentViewType(BaseBean.ZJTITLE);
                    zijiDetailBean.setIn("" + i * 200);
                    zijiDetailBean.setOut("" + (i * 200 + 1));
                    zijiDetailBean.setTitle("" + i + "月");
                    list.add(zijiDetailBean);

                    for (int j = 0; j < 10; j++) {
                        list.add(new ZijiDetailBean());
                    }

                }
                itemAdapter.refreshData(list, true, false);
                // Run after refreshData so the bar reads the new list at mCurentPost, which is
                // still 0 before any scroll.
                refreshFlowView();
                flowTitleLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        }, 1000);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动处理逻辑，通过移动flowTitleLayout达到推动的效果
                if (mCurentPost >= 0 && itemAdapter.getItemViewType(mCurentPost + 1) == 16) {
                    View firstView = layoutManager.findViewByPosition(mCurentPost + 1);
                    if (firstView != null) {
                        if (firstView.getTop() <= mCurrentFlowBarHeight) {
                            // With a bar height of 100 and the next title's top at 40, the bar
                            // moves to y = -60, so it slides out as the title rises.
                            flowTitleLayout.setY(-(mCurrentFlowBarHeight - firstView.getTop()));
                        } else {
                            flowTitleLayout.setY(0);
                        }
                    }
                }
                //位置改变处理逻辑，更新mCurentPost,并且刷新flowBar的View显示内容.
                if (layoutManager.findFirstVisibleItemPosition() != mCurentPost) {
                    mCurentPost = layoutManager.findFirstVisibleItemPosition();
                    // A new first row resets any partial push before the text changes.
                    flowTitleLayout.setY(0);
                    refreshFlowView();
                    flowTitleLayout.setVisibility(View.VISIBLE);
                    if (mCurrentFlowBarHeight == 0) {
                        mCurrentFlowBarHeight = flowTitleLayout.getHeight();
                    }
                }


            }
        });

    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads nothing; it only clears the spinner after two seconds.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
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


}
