/*
 * Shows one feedback record fetched by id: its category, type, contact name and phone, text, and
 * attached images in a three-column grid. main() builds the views and reads the id from the
 * launching Intent. The detail request runs once the enter animation ends, and a pull to refresh
 * repeats the same request.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.GridImageListAdapter;
import com.telnezo.mall.beans.FeedBackDetailBean;

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.CollectionUtils;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;

public class FeedBackDetailActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
  private Toolbar toolbar;
  private TextView typeView,typeView1,realNameView,phoneView,contentView;
  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;
  private GridImageListAdapter listAdapter;
  private CustomGridLayoutManager layoutManager;

  private String feedbackId;
  @Override
  public int getLayoutId() {
    return R.layout.feedback_detail_activity_layout;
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
    setSupportActionBar(toolbar);
    recyclerView=findViewById(R.id.recyclerView);
    typeView=findViewById(R.id.type);
    typeView1=findViewById(R.id.type1);
    realNameView=findViewById(R.id.realname);
    phoneView=findViewById(R.id.phone);
    contentView=findViewById(R.id.content);

    refreshLayout = findViewById(R.id.swipe_layout);
    refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
    // The spinner is on from the start and is turned off in the detail request's onSuccess.
    refreshLayout.setRefreshing(true);
    refreshLayout.setOnRefreshListener(this);
    // Span count 3 sets three images per row, and the same manager is passed to the adapter.
    layoutManager=new CustomGridLayoutManager(mContext,3);
    listAdapter = new GridImageListAdapter(mContext,layoutManager);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(listAdapter);

    // Read once here; the first load and every refresh send this same value.
    feedbackId=getIntent().getStringExtra("id");

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void onAnitionEnd() {
    initData();
  }

  private void initData() {
    addHttpRequest(MallApi.getFeedbackDetail(feedbackId, new HttpCallback() {
      @Override
      public void onSuccess(int code, String msg, Data data, String result, String extra) {
        // The content block is revealed only after a successful response. It stays visible even
        // when the parsed bean is null, in which case the fields simply keep their previous text.
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        FeedBackDetailBean detailBean=JsonUtils.parseObject(result,FeedBackDetailBean.class);
        if (detailBean!=null){
          setData(detailBean);
        }
      }

      // Gives the shared HttpCallback access to this screen's refresh layout.
      @Override
      public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
      }

    }));
  }

  private void setData(FeedBackDetailBean detailBean) {

    typeView.setText(detailBean.getCategory());
    typeView1.setText(detailBean.getType());
    realNameView.setText(detailBean.getRealname());
    phoneView.setText(detailBean.getContact());
    contentView.setText(detailBean.getContent());
    // The image entries are turned into a string list by CollectionUtils and replace the grid's
    // content.
    listAdapter.refreshData(CollectionUtils.toStringList(detailBean.getImages()));

  }

  /**
   * Pull to refresh reruns initData with the id read in main().
   */
  @Override
  public void onRefresh() {
    initData();
  }
}
