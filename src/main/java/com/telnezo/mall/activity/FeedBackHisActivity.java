/*
 * Lists the user's feedback history as a paged list with pull to refresh. The first page is loaded
 * after the enter animation and on every refresh. Later pages are requested by the adapter's
 * load-more listener, using the page number and size that the adapter supplies. An empty first
 * page is replaced by one placeholder bean marked NODATA.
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
import com.telnezo.mall.adapter.FeedBackHisAdapter;
import com.telnezo.mall.beans.FeedBackRdBean;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHisActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
  private Toolbar toolbar;
  private RecyclerView recyclerView;
  private FeedBackHisAdapter itemAdapter;
  private SwipeRefreshLayout refreshLayout;
  private LinearLayoutManager layoutManager;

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
    toolbar=findViewById(R.id.toolbar);
    toolbar.setTitle("反馈记录");
    setSupportActionBar(toolbar);
    recyclerView=findViewById(R.id.recyclerView);
    refreshLayout = findViewById(R.id.swipe_layout);
    refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setRefreshing(true);
    layoutManager=new LinearLayoutManager(mContext);
    itemAdapter=new FeedBackHisAdapter(mContext,layoutManager);
    // With load-more on, the adapter calls onLoadNextPage whenever it needs another page and
    // supplies the page number and size itself.
    itemAdapter.setEnableRecycleViewLoadMore(true);
    itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
      @Override
      public void onLoadNextPage(final int page, int pageSize) {
        addHttpRequest(MallApi.getFeedbackList(page, pageSize, new HttpCallback() {

          @Override
          public void onError() {
            super.onError();
            itemAdapter.setNextPageLoadFail();
          }
          @Override
          public void onSuccess(int code, String msg, Data data, String result, String extra) {
            List<FeedBackRdBean> list_data=JsonUtils.parseList(data.getList(),FeedBackRdBean.class);
            // A null parse result becomes an empty list, so insertNextPage always gets a list.
            // Unlike the first page, no placeholder is added here.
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
    inidata();
  }

  private void inidata() {

      // The request is always page 1 with 20 items, whether it comes from the animation or a
      // refresh, so the list is rebuilt from the top.
      addHttpRequest(MallApi.getFeedbackList(1,20, new HttpCallback() {
      @Override
      public void onSuccess(int code, String msg, Data data, String result, String extra) {
        refreshLayout.setRefreshing(false);
        List<FeedBackRdBean> list_data=JsonUtils.parseList(data.getList(),FeedBackRdBean.class);
        // Example: an empty or unparsable response yields a one-item list holding a FeedBackRdBean
        // whose content view type is NODATA, instead of zero items.
        if (list_data==null||list_data.size()==0){
          list_data=new ArrayList<>();
          // placeholder item shown when the list is empty
          FeedBackRdBean nodata=new FeedBackRdBean();
          nodata.setContentViewType(BaseBean.NODATA);
          list_data.add(nodata);
        }
        itemAdapter.refreshData(list_data,true,false);
      }

        // Gives the shared HttpCallback access to the spinner started in main().
        @Override
        public SwipeRefreshLayout getSwipeRefreshLayout() {
          return refreshLayout;
        }

      }));
  }


  @Override
  public void onRefresh() {
    inidata();
  }
}
