/*
 * Sets up the screen for replies to a review, with a toolbar, a pull-to-refresh list backed by
 * GoodsCommdMsgItemItemAdapter, and an input field and two text views looked up from a layout
 * shared with the review detail screen. main only wires views; no request is made and no next-page
 * listener is set. A pull gesture leaves the list as it is and just clears the spinner after a
 * delay.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.GoodsCommdMsgItemItemAdapter;

import org.xutils.x;

import app.util.TransitionHelper;
import app.util.ResourceUtil;

/**
 * 评论回复详情
 */
public class CommdMsgItemDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private EditText editText;
    private TextView zanView, msgView;
    private LinearLayoutManager layoutManager;
    private GoodsCommdMsgItemItemAdapter itemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.comm_msg_activity_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        // The reply count in the title is fixed text, not derived from any data.
        toolbar.setTitle("2条回复");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // These ids come from comm_msg_activity_layout, the same layout the review detail screen
        // inflates.
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        editText = findViewById(R.id.edit);
        zanView = findViewById(R.id.zan_view);
        msgView = findViewById(R.id.msg_view);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        //评论
        itemAdapter = new GoodsCommdMsgItemItemAdapter(mContext, layoutManager);
        // Load-more is switched on in the adapter, but no listener here supplies further pages.
        itemAdapter.setEnableRecycleViewLoadMore(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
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
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void onAnitionEnd() {
    }

    @Override
    public void onRefresh() {
        // The spinner started by the gesture is cleared 2000 ms later through the xUtils task
        // controller; nothing is fetched.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
