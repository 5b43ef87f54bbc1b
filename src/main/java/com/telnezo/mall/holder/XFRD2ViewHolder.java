/*
 * Shows a pull-to-refresh, paged list of bill entries fetched with MallApi.getBillList, grouped
 * under header rows titled by DateUtil.getYearMonth of each entry's create_time. Each response is
 * walked once. Every entry adds its number to the in or out total of its title in monthTotals, and
 * the first entry of a title not seen before gets a header row inserted in front of it. After that
 * pass, rows of view type 16 copy their totals from monthTotals. A sticky bar above the list
 * mirrors the header that owns the first visible row, and scroll callbacks push it up as the next
 * header arrives. The first page and pull refresh go through inidata, which clears monthTotals,
 * while later pages keep adding to it.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.ZijinAdapter;
import com.telnezo.mall.beans.ZijiDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class XFRD2ViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView titelView;
    private TextView shouruView;
    private TextView zhichuView;
    private RecyclerView recyclerView;
    private ZijinAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Measured height of flowTitleLayout, captured at the first change of the first visible
     * position and only while it is still 0; until then the push-up offset in onScrolled is
     * computed against 0.
     */
    private int mCurrentFlowBarHeight ;

    /**
     * Adapter position of the first visible row as last seen by onScrolled, starting at 0; it
     * decides which header refreshFlowView shows, and a negative value (RecyclerView.NO_POSITION)
     * skips both the push-up check and refreshFlowView.
     */
    private int mCurentPost = 0;

    /**
     * Sticky bar holding titelView, shouruView and zhichuView; it is moved with setY while
     * scrolling and hidden when the list is empty.
     */
    private View flowTitleLayout;

    private SwipeRefreshLayout refreshLayout;

    // per title: "in" and "out" totals
    private HashMap<String,HashMap<String,String>> monthTotals = new HashMap<>();

    public XFRD2ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_flowtitlelayout_layout;
    }


    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner runs from setup until the inidata success callback turns it off.
        refreshLayout.setRefreshing(true);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        adapter = new ZijinAdapter(mContext, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        flowTitleLayout = findViewById(R.id.flow_title_layout);
        titelView = findViewById(R.id.title);
        shouruView = findViewById(R.id.shouru);
        zhichuView = findViewById(R.id.zhichu);

        // Load-more lets the adapter call onLoadNextPage below for later pages; page 1 itself
        // comes from inidata.
        adapter.setEnableRecycleViewLoadMore(true);
        adapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageNo, int pageSize) {
                // Totals stay in monthTotals across pages. A month that carries on from the
                // previous page gets no second header; its entries only raise the existing totals.
                Callback.Cancelable cancelable = MallApi.getBillList(pageNo, pageSize, "1", new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // monthTotals is only changed in onSuccess, so a failed page leaves the
                        // totals as they were.
                        adapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String all, String num) {
                        // A null parse result becomes an empty list, so the loops below and
                        // insertNextPage still run.
                        List<ZijiDetailBean> list = JsonUtils.parseList(data.getList(), ZijiDetailBean.class);
                        if (null == list) {
                            list = new ArrayList<>();
                        }

                        // group by date title: sum totals and insert a header row before the first entry of each title
                        for (int i = 0; i < list.size(); i++) {

                            ZijiDetailBean bean = list.get(i);

                            // Entries are grouped by this string alone: entries with equal titles
                            // share one header and one totals map, wherever they sit in the page.
                            String title = DateUtil.getYearMonth(bean.getCreate_time());


                            boolean isContainsKey = monthTotals.containsKey(title);

                            if (isContainsKey) {
                                HashMap<String, String> hashMap = monthTotals.get(title);
                                // pm 0 is counted as out, any other pm as in. Sums are BigDecimal
                                // additions on the number strings starting from "0.00", so a first
                                // entry of "2" stores "2.00" and a later "10.5" makes it "12.50";
                                // a number that is not a decimal string makes new BigDecimal
                                // throw.
                                if (bean.getPm() == 0) {
                                    if (hashMap.containsKey("out")) {
                                        String out = hashMap.get("out");
                                        hashMap.put("out", new BigDecimal(out).add(new BigDecimal(bean.getNumber())).toString());
                                    } else {
                                        hashMap.put("out", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                    }
                                } else {
                                    if (hashMap.containsKey("in")) {
                                        String in = hashMap.get("in");
                                        hashMap.put("in", new BigDecimal(in).add(new BigDecimal(bean.getNumber())).toString());
                                    } else {
                                        hashMap.put("in", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                    }
                                }
                            } else {
                                // First entry of a new title: its map starts with only the side it
                                // belongs to, so the other key stays absent and refreshFlowView
                                // shows "0.00" for it.
                                if (bean.getPm() == 0) {
                                    HashMap<String, String> hashMap2 = new HashMap<>();
                                    hashMap2.put("out", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                    monthTotals.put(title, hashMap2);
                                } else {
                                    HashMap<String, String> hashMap2 = new HashMap<>();
                                    hashMap2.put("in", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                    monthTotals.put(title, hashMap2);
                                }


                                ZijiDetailBean headerBean = new ZijiDetailBean();
                                headerBean.setContentViewType(BaseBean.ZJTITLE);
                                headerBean.setTitle(title);
                                // Inserting at i shifts the current entry to i + 1; this extra
                                // step plus the loop's own step lands on the entry after it.
                                // Without it the loop would meet the same entry again, find its
                                // title present and add its number a second time. Example:
                                // [A(May)] becomes [H(May), A(May)] and i goes from 0 to 2.
                                list.add(i, headerBean);
                                i++;
                            }

                        }

                        // Headers already in the adapter from earlier pages are updated too,
                        // because this page may have added entries to their titles.
                        for(BaseBean base:adapter.getBaseList()){
                            int viewType = base.getContentViewType();
                            if (viewType == 16 && base instanceof ZijiDetailBean) {
                                ZijiDetailBean bean = (ZijiDetailBean) base;
                                bean.setIn(monthTotals.get(bean.getTitle()).get("in"));
                                bean.setOut(monthTotals.get(bean.getTitle()).get("out"));
                            }
                        }

                        // New headers get their totals only after the whole page is summed, so
                        // each shows its title's total over everything loaded so far, not a
                        // partial sum.
                        for (ZijiDetailBean base : list) {
                            int viewType = base.getContentViewType();
                            if (viewType == 16) {
                                base.setIn(monthTotals.get(base.getTitle()).get("in"));
                                base.setOut(monthTotals.get(base.getTitle()).get("out"));
                            }
                        }

                        adapter.insertNextPage(list, true);

                        // Redraws the sticky bar, whose header may have just received larger
                        // totals.
                        refreshFlowView();
                    }
                });

                addHttpRequest(cancelable);
            }


        });
        initLisenter();
    }

    private void initLisenter() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Forwards each scroll state change to the adapter.
                adapter.setScrollStateChenged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (adapter.getList().size() > 1) {//至少两条数据
                    // push the sticky title up while the next header row reaches it
                    if (mCurentPost >= 0 && adapter.getItemViewType(mCurentPost + 1) == 16) {

                        // findViewByPosition returns null when that row is not laid out, and then
                        // the bar is left where it is.
                        View view = layoutManager.findViewByPosition(mCurentPost + 1);
                        if (view != null) {

                            if (view.getTop() <= mCurrentFlowBarHeight) {
                                flowTitleLayout.setY(-(mCurrentFlowBarHeight - view.getTop()));
                            } else {
                                flowTitleLayout.setY(0);
                            }

                        }
                    }

                    // When the first visible row changes, the bar snaps back to 0 and shows the
                    // header that owns the new row, so a push offset from the previous header
                    // never carries over.
                    if (layoutManager.findFirstVisibleItemPosition() != mCurentPost) {
                        mCurentPost = layoutManager.findFirstVisibleItemPosition();

                        flowTitleLayout.setY(0);
                        refreshFlowView();
                        flowTitleLayout.setVisibility(View.VISIBLE);

                        // Read only while still 0, so later changes in the bar's height are not
                        // picked up.
                        if (mCurrentFlowBarHeight == 0) {
                            mCurrentFlowBarHeight = flowTitleLayout.getHeight();
                        }


                    }

                }


            }
        });
    }


    /**
     * Fills the sticky bar from the header at mCurentPost, or otherwise from the nearest header
     * above it, with in going to shouruView and out to zhichuView and an empty or null total shown
     * as "0.00"; if no header is found, the labels keep their previous text.
     */
    private void refreshFlowView() {


        if (mCurentPost >= 0 && adapter.getItemViewType(mCurentPost) == 16) {
            List<ZijiDetailBean> list = adapter.getList();

            titelView.setText(list.get(mCurentPost).getTitle());
            shouruView.setText("收入:" + (!TextUtils.isEmpty(list.get(mCurentPost).getIn()) ? list.get(mCurentPost).getIn() : "0.00"));
            zhichuView.setText("支出:" + (!TextUtils.isEmpty(list.get(mCurentPost).getOut()) ? list.get(mCurentPost).getOut() : "0.00"));


        } else if (mCurentPost >= 0) {


            List<ZijiDetailBean> list = adapter.getList();

            // show the nearest header row above the first visible item
            for (int i = mCurentPost - 1; i >= 0; i--) {
                if (adapter.getItemViewType(i) == 16) {
                    titelView.setText(list.get(i).getTitle());
                    shouruView.setText("收入:" + (!TextUtils.isEmpty(list.get(i).getIn()) ? list.get(i).getIn() : "0.00"));
                    zhichuView.setText("支出:" + (!TextUtils.isEmpty(list.get(i).getOut()) ? list.get(i).getOut() : "0.00"));
                    break;
                }
            }


        }
    }


    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        // The request runs only when isFirstLoadData() is true; later calls just mark the holder
        // as shown.
        if (isFirstLoadData()) {
            inidata();
        }

    }

    private void inidata() {

        // Always page 1 with 20 rows and the same "1" argument as page loads, so both first load
        // and pull refresh rebuild the list from the start.
        addHttpRequest(MallApi.getBillList(1, 20, "1", new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String all, String num) {

                // Cleared because this response replaces the whole list; keeping the old sums
                // would count reloaded entries twice.
                monthTotals.clear();

                refreshLayout.setRefreshing(false);

                List<ZijiDetailBean> list = JsonUtils.parseList(data.getList(), ZijiDetailBean.class);

                if (null == list) {
                    list = new ArrayList<>();
                }

                if (null != list && list.size() > 0) {

                    // group by date title: sum totals and insert a header row before the first entry of each title
                    for (int i = 0; i < list.size(); i++) {
                        ZijiDetailBean bean = list.get(i);

                        String title = DateUtil.getYearMonth(bean.getCreate_time());


                        boolean isContainsKey = monthTotals.containsKey(title);

                        if (isContainsKey) {
                            HashMap<String, String> hashMap = monthTotals.get(title);
                            if (bean.getPm() == 0) {
                                if (hashMap.containsKey("out")) {
                                    String out = hashMap.get("out");
                                    hashMap.put("out", new BigDecimal(out).add(new BigDecimal(bean.getNumber())).toString());
                                } else {
                                    hashMap.put("out", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                }
                            } else {
                                if (hashMap.containsKey("in")) {
                                    String in = hashMap.get("in");
                                    hashMap.put("in", new BigDecimal(in).add(new BigDecimal(bean.getNumber())).toString());
                                } else {
                                    hashMap.put("in", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                }
                            }
                        } else {
                            if (bean.getPm() == 0) {
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("out", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                monthTotals.put(title, hashMap2);
                            } else {
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("in", new BigDecimal("0.00").add(new BigDecimal(bean.getNumber())).toString());
                                monthTotals.put(title, hashMap2);
                            }


                            ZijiDetailBean headerBean = new ZijiDetailBean();
                            headerBean.setContentViewType(BaseBean.ZJTITLE);
                            headerBean.setTitle(title);
                            list.add(i, headerBean);
                            i++;
                        }

                    }



                    // Only the rows of this response are touched here, because refreshData below
                    // replaces everything the adapter held.
                    for (ZijiDetailBean base : list) {
                        int viewType = base.getContentViewType();
                        if (viewType == 16) {
                            base.setIn(monthTotals.get(base.getTitle()).get("in"));
                            base.setOut(monthTotals.get(base.getTitle()).get("out"));
                        }
                    }

                    adapter.refreshData(list, true, false);


                    refreshFlowView();
                    // Shown again in case an earlier empty response had hidden it.
                    flowTitleLayout.setVisibility(View.VISIBLE);
                } else {

                    // An empty response shows a single NODATA row and hides the sticky bar, since
                    // there is no header for it to mirror.
                    List<ZijiDetailBean> list1 = new ArrayList<>();

                    ZijiDetailBean bean = new ZijiDetailBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    list1.add(bean);

                    flowTitleLayout.setVisibility(View.GONE);
                    adapter.refreshData(list1, true, false);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Pull to refresh reruns the first-page load, which clears monthTotals and replaces the whole
     * list.
     */
    @Override
    public void onRefresh() {
        inidata();
    }
}
