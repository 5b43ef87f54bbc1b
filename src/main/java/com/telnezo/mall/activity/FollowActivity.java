/*
 * Shows the stores the user follows as a one-column paged list with pull to refresh. Page one
 * comes from MallApi.getMerchantRelations after the enter animation, on each pull, and whenever
 * the string refreguanzhulist arrives on EventBus. The adapter's load-more listener fetches the
 * pages after that. An empty first page becomes a single NODATA placeholder bean.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.FollowAdapter;
import com.telnezo.mall.beans.GZStoreBean;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
  private Toolbar toolbar;
  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;
  private CustomGridLayoutManager layoutManager;
  private FollowAdapter itemAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.normal_recycleview_layout;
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

  @SuppressLint("ResourceType")
  @Override
  public void main() {
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("我的关注");
    setSupportActionBar(toolbar);
    recyclerView=findViewById(R.id.recyclerView);
    refreshLayout = findViewById(R.id.swipe_layout);
    refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setRefreshing(true);
    // A span count of 1 lays the grid out as a single column, and the same manager is handed to
    // the adapter.
    layoutManager=new CustomGridLayoutManager(mContext,1);
    itemAdapter=new FollowAdapter(mContext,layoutManager);
    itemAdapter.setSpace(0);
    itemAdapter.setEnableRecycleViewLoadMore(true);
    // Page number and size come from the adapter each time it asks for more, unlike initData,
    // which always asks for page 1 with 20 items.
    itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
      @Override
      public void onLoadNextPage(final int page, int pageSize) {
        addHttpRequest(MallApi.getMerchantRelations(page, pageSize, new HttpCallback() {

          @Override
          public void onError() {
            super.onError();
            itemAdapter.setNextPageLoadFail();
          }
          @Override
          public void onSuccess(int code, String msg, Data data, String result, String extra) {
            List<GZStoreBean> list_data=JsonUtils.parseList(data.getList(),GZStoreBean.class);
            // A null parse result becomes an empty list, so insertNextPage always receives a list;
            // later pages never get a placeholder.
            if (list_data==null){
              list_data=new ArrayList<>();
            }

            itemAdapter.insertNextPage(list_data,false);
          }
        }));
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(itemAdapter);
  }

  @Override
  public void onAnitionEnd() {
    initData();
  }

  @Override
  public void onRefresh() {
    initData();
  }

  private void initData() {
    // Shared by the enter animation, pull to refresh and the EventBus handler, so all three
    // rebuild the list from page 1.
    addHttpRequest(MallApi.getMerchantRelations(1, 20, new HttpCallback() {
      @Override
      public void onSuccess(int code, String msg, Data data, String result, String extra) {
        refreshLayout.setRefreshing(false);
        List<GZStoreBean> list_data=JsonUtils.parseList(data.getList(),GZStoreBean.class);
        // Example: a response with no stores yields a one-item list holding a GZStoreBean whose
        // content view type is NODATA, which is then passed to refreshData in place of an empty
        // list.
        if (list_data==null||list_data.size()==0){
          list_data=new ArrayList<>();
          // placeholder item shown when the list is empty
          GZStoreBean nodata=new GZStoreBean();
          nodata.setContentViewType(BaseBean.NODATA);
          list_data.add(nodata);
        }
        itemAdapter.refreshData(list_data,true,false);
      }

      // Gives the shared HttpCallback access to this screen's refresh layout.
      @Override
      public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
      }

    }));
  }

  /**
   * Delivered on the main thread, because it ends up updating the list views. Only the exact
   * string refreguanzhulist triggers a reload; any other String event is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshData(String msg) {
    if (msg.equals("refreguanzhulist")) {
      {
        initData();
      }
    }
  }
}
