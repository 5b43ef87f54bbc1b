/*
 * Shows a paged list of IntentionRDBean records from MallApi.getIntentionList in a pull-to-refresh
 * RecyclerView. inidata loads the first page once the enter animation ends, and again on each pull
 * to refresh, replacing the adapter's contents. Later pages come through the adapter's next-page
 * listener and are appended. A null or empty first page is replaced by a single placeholder row.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.IntentionHisAdapter;
import com.telnezo.mall.beans.IntentionRDBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

public class IntentionHisActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private IntentionHisAdapter itemAdapter;

	/**
	 * Reloads the first page with arguments 1 and 20 and replaces everything in the adapter.
	 */
	private void inidata() {
		Callback.Cancelable cancelable = MallApi.getIntentionList(1, 20, new HttpCallback() {
            // Exposes the refresh layout to the HttpCallback base class.
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String jsonStr, String msgRc) {
                // Stops the spinner that was started in main or by the pull gesture.
                refreshLayout.setRefreshing(false);
                List list = JsonUtils.parseList(data.getList(), IntentionRDBean.class);

                if (list == null || list.size() == 0) {
                    list = new ArrayList<>();
                    BaseBean item = new IntentionRDBean();
                    // placeholder item shown when the list is empty
                    item.setContentViewType(BaseBean.NODATA);
                    list.add(item);
                }
                // The placeholder case also goes through refreshData, so an empty reply still
                // clears the earlier rows.
                itemAdapter.refreshData(list, true, false);

            }
        });
		addHttpRequest(cancelable);
	}

	@Override
	public int getLayoutId() {
		return R.layout.normal_recycleview_layout;
	}

	@Override
	public int getMaterialTransLaunchType() {
		return TransitionHelper.modeContainer;
	}

	@SuppressLint("ResourceType") @Override
	public void main() {
		
		toolbar = this.findViewById(R.id.toolbar);
		toolbar.setTitle("商家入驻申请记录");
		setSupportActionBar(toolbar);
		recyclerView = this.findViewById(R.id.recyclerView);
		refreshLayout = findViewById(R.id.swipe_layout);

		refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
		refreshLayout.setOnRefreshListener(this);
		// The spinner is shown from the start because the first load only begins in onAnitionEnd.
		refreshLayout.setRefreshing(true);

		layoutManager = new LinearLayoutManager(mContext);
		itemAdapter = new IntentionHisAdapter(mContext, layoutManager);
		itemAdapter.setEnableRecycleViewLoadMore(true);
		itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
			@Override
			public void onLoadNextPage(int currentListSize, int pageSize) {
				// Passes the adapter's current list size where inidata passes 1, along with the
				// adapter's page size.
				Callback.Cancelable cancelable = MallApi.getIntentionList(currentListSize, pageSize, new HttpCallback() {

					@Override
					public void onError() {
						super.onError();
						// Marks the page load as failed in the adapter.
						itemAdapter.setNextPageLoadFail();
					}

					@Override
					public void onSuccess(int code, String msg, Data data, String jsonStr, String msgRc) {
						List list = JsonUtils.parseList(data.getList(), IntentionRDBean.class);

						// A null page is inserted as an empty list, so the adapter always receives
						// a list.
						if (list == null) {
							list = new ArrayList<>();
						}
						itemAdapter.insertNextPage(list, false);
					}
				});
				addHttpRequest(cancelable);
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(itemAdapter);
	}

	@Override
	public void onAnitionEnd() {
		// The first load waits for the enter transition to finish.
		inidata();
	}

	@Override
	public void onRefresh() {
		inidata();
	}

	@Override
	public boolean isShouldEnterMotion() {
		return true;
	}

	@Override
	public boolean isShouldExitMotion() {
		return true;
	}
}
