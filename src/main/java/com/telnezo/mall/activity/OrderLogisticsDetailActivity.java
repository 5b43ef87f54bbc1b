/*
 * Loads the tracking entries for the shipment number passed in the Intent and shows them as a
 * timeline list with pull-to-refresh. The request starts when the enter animation ends and again
 * on each pull; the response is parsed with fastjson. A failure state produces a toast. Otherwise
 * operateHttpData puts a header item built from the response's company, number, state and logo in
 * front of the entries and appends a no-data item when there are none. onFinished stops the
 * spinner after success, error or cancellation alike.
 */
package com.telnezo.mall.activity;

import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.OrderLogisticsItemAdapter;
import com.telnezo.mall.beans.OrderWuLiuDetailBean;
import com.telnezo.mall.beans.OrderWuLiuItemBean;
import com.telnezo.mall.custom.TimelineItemDecoration;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.util.AppLogger;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

public class OrderLogisticsDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

  private Toolbar toolbar;

  private SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView recyclerView;
  private OrderLogisticsItemAdapter itemAdapter;

  /**
   * Read from the Intent in main; an empty value closes the screen.
   */
  private String logisticsId;

  private void getLogisticsDetailData() {

    addHttpRequest(MallApi.getLogisticsMessage(logisticsId, new Callback.CommonCallback<String>() {

      @Override
      public void onSuccess(String result) {

        OrderWuLiuDetailBean bean = JSON.parseObject(result, OrderWuLiuDetailBean.class);

        if (bean != null) {
          Integer state = bean.getState();

          // A null state or -1 counts as failure; any other value, 0 included, is shown as
          // tracking data.
          if ((state == null) || -1 == state) {

            String message = bean.getMessage();

            if (TextUtils.isEmpty(message)) {
              ToastUtils.showMessage("获取物流信息失败！");
              AppLogger.d("获取物流信息结果，result = 【" + result + "】");
            } else {
              ToastUtils.showMessage(message);
              AppLogger.d("获取物流信息结果，result = 【" + result + "】");
            }

          } else {//物流信息正常

            operateHttpData(bean);
          }

        } else {
          ToastUtils.showMessage("没有获取到物流信息！");
          AppLogger.d("获取物流信息结果，result = 【" + result + "】");
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

        // Errors are only logged; the spinner is stopped by onFinished.
        AppLogger.d("物流信息获取失败，logisticsId = 【" + logisticsId + "】,ex = 【" + ex.getMessage() + "】");
      }

      @Override
      public void onCancelled(Callback.CancelledException cex) {

      }

      @Override
      public void onFinished() {

        // The null check covers a callback that arrives before main has assigned the layout.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
      }
    }));


  }

  private void operateHttpData(OrderWuLiuDetailBean bean) {

    // The response's own list is used directly, so the header is inserted into it.
    List list = bean.getData();

    if (list == null) list = new ArrayList<>();

    OrderWuLiuItemBean item = new OrderWuLiuItemBean();
    item.setCompanyName(bean.getCom());
    item.setLogisticsId(bean.getNu());
    item.setState(bean.getState());
    item.setLogo(bean.getLogo());
    // The header item is given view type 14 and carries the shipment's summary fields rather than
    // a tracking entry.
    item.setContentViewType(14);

    // A response with 3 entries becomes 4 items with the header at index 0; one with no entries
    // becomes header plus a NODATA item, so 2 items.
    list.add(0, item);

    // only the header item: no tracking entries, show the empty view
    if (list.size() == 1) {
      BaseBean emptyBean = new OrderWuLiuItemBean();
      emptyBean.setContentViewType(BaseBean.NODATA);
      list.add(emptyBean);
    }

    itemAdapter.refreshData(list, true, true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_order_logistics_detail;
  }

  @Override
  public int getMaterialTransLaunchType() {
    return TransitionHelper.modeContainer;
  }

  @Override
  public void onAnitionEnd() {

    AppLogger.d("onAnitionEnd方法开始被调用");

    getLogisticsDetailData();
  }

  @Override
  public void main() {

    StatusBarUtils.setStatusBar(this);

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    logisticsId = getIntent().getStringExtra("logisticsId");
    // finish() does not return early, so the views below are still set up even when no number was
    // passed.
    if (TextUtils.isEmpty(logisticsId)) {
      ToastUtils.showMessage("暂无物流信息！");
      finish();
    } else {
      AppLogger.d("显示运单号logisticsId = 【" + logisticsId + "】的物流信息");
    }

    swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setRefreshing(true);

    recyclerView = findViewById(R.id.recyclerView);

    // Each dimension resource is converted to pixels and truncated to int before being passed to
    // the decoration.
    TimelineItemDecoration decoration = new TimelineItemDecoration(
        (int) getResources().getDimension(R.dimen.dp_44),
        (int) getResources().getDimension(R.dimen.dp_5),
        (int) ResourceUtil.getDimension(R.dimen.dp_1),
        (int) ResourceUtil.getDimension(R.dimen.dp_4)
    );

    recyclerView.addItemDecoration(decoration);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    // The adapter gets the same layout manager that the RecyclerView uses.
    itemAdapter = new OrderLogisticsItemAdapter(mContext, linearLayoutManager);
    recyclerView.setLayoutManager(linearLayoutManager);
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
  public void onRefresh() {

    AppLogger.d("onRefresh方法开始被调用");

    getLogisticsDetailData();
  }
}
