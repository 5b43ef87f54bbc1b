/*
 * Lists offline scan orders page by page in a RecyclerView, grouped under month header rows that
 * carry each month's summed income, and keeps a floating bar at the top showing the header of the
 * section in view. The first page is requested once the entry transition ends or on
 * pull-to-refresh, and goes through setdata, which resets the shared monthTotals map. Later pages
 * arrive through the adapter's next-page listener and go through setNextPageData, which keeps
 * adding to the same map. Both paths call refreshFlowView so the bar matches mCurentPost, the
 * first visible position tracked by the scroll listener.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.SjXiaofeiAdapter;
import com.telnezo.mall.beans.SjXfDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class SjXXXfListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private int dataType;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View flowTitleLayout;
    private TextView  titelView,shouruView,zhichuView;
    /**
     * Stays 0 until the bar has been laid out; the scroll listener records it the first time the
     * first visible position changes.
     */
    private int mCurrentFlowBarHeight;//悬浮条的高度
    /**
     * Starts at 0 and follows findFirstVisibleItemPosition, which returns a negative value when
     * nothing is visible, hence the >= 0 guards.
     */
    private int mCurentPost;//当前置顶悬停项
    private SjXiaofeiAdapter itemAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Maps a month key from DateUtil.getYearMonth to a map whose "in" entry is the running income
     * total as a decimal string; it spans all loaded pages and is cleared only when page 1 is
     * reloaded.
     */
    private HashMap<String,HashMap<String,String>> monthTotals=new HashMap<>();
    @Override
    public void onAnitionEnd() {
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


    @Override
    public int getLayoutId()
    {
        return R.layout.normal_recycleview_flowtitlelayout_layout1;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main()
    {
        StatusBarUtils.setup(this);
        toolbar=((Toolbar)findViewById(R.id.toolbar));
        dataType=getIntent().getIntExtra("datatype",0);
        toolbar.setTitle("线下订单明细");
        setSupportActionBar(toolbar);
        recyclerView=findViewById(R.id.recyclerView);
        refreshLayout=findViewById(R.id.swipe_layout);
        flowTitleLayout=findViewById(R.id.flow_title_layout);
        titelView=findViewById(R.id.title);
        shouruView=findViewById(R.id.shouru);
        zhichuView=findViewById(R.id.zhichu);


        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // Turned on here because the first request waits for onAnitionEnd; setdata turns it off.
        refreshLayout.setRefreshing(true);

        layoutManager=new LinearLayoutManager(mContext);
        itemAdapter=new SjXiaofeiAdapter(mContext,layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter asks for further pages with its own page number and size; a failure marks
        // the load as failed in the adapter, and a success is merged by setNextPageData.
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int curentPage, int perPageNum) {
                Callback.Cancelable cancelable= MallApi.getScanOrderList(curentPage, perPageNum, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        itemAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data info,String data,String strdata) {
                        setNextPageData(data);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                itemAdapter.setScrollStateChenged(recyclerView,newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Floating-bar work is skipped while the list holds a single row, such as the
                // no-data placeholder.
                if (itemAdapter.getList().size()>1) {
                    // When the row below the first visible one is a header (view type 16), the bar
                    // is pushed up by how far that row overlaps it, so the next header seems to
                    // push the current one off. Example: bar height 40 and row top 25 gives
                    // setY(-15); once the top is below 40 again the bar returns to 0.
                    if (mCurentPost >= 0 && itemAdapter.getItemViewType(mCurentPost + 1) == 16) {
                        View stickyInfoView = layoutManager.findViewByPosition(mCurentPost + 1);
                        if (stickyInfoView != null) {
                            if (stickyInfoView.getTop() <= mCurrentFlowBarHeight) {
                                flowTitleLayout.setY(-(mCurrentFlowBarHeight - stickyInfoView.getTop()));//设置flowTitleLayout的y值，实现悬停的效果
                            }
                            else {
                                flowTitleLayout.setY(0);
                            }
                        }
                    }
                    // On a new first visible position the bar is reset to its resting place and
                    // its text is reloaded; its height is read here the first time, once it has
                    // been laid out.
                    int tempPos = layoutManager.findFirstVisibleItemPosition();
                    if (tempPos != mCurentPost) {
                        mCurentPost = tempPos;
                        flowTitleLayout.setY(0);
                        refreshFlowView();
                        flowTitleLayout.setVisibility(View.VISIBLE);
                        if (mCurrentFlowBarHeight == 0)
                        {
                            mCurrentFlowBarHeight = flowTitleLayout.getHeight();
                        }
                    }
                }
            }
        });


    }
    /**
     * Requests page 1 with 20 rows, hands the refresh layout to the callback through
     * getSwipeRefreshLayout, and rebuilds the list from scratch in setdata.
     */
    private void inidata()
    {
        Callback.Cancelable cancelable1= MallApi.getScanOrderList(1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data info,String data,String strdata) {
                setdata(data);
            }
        });
        addHttpRequest(cancelable1);
    }
    /**
     * Fills the bar from the header at mCurentPost or, if that row is an order, from the nearest
     * header above it. A missing income shows as 0.00. If no header lies above, the bar keeps its
     * previous text.
     */
    private void refreshFlowView()
    {
        if(mCurentPost >= 0 && itemAdapter.getItemViewType(mCurentPost)==16)
        {
            List<SjXfDetailBean> dataList = itemAdapter.getList();
            titelView.setText(dataList.get(mCurentPost).getTitle());
            shouruView.setText("收入:"+(!TextUtils.isEmpty(dataList.get(mCurentPost).getIn())?dataList.get(mCurentPost).getIn():"0.00"));
            zhichuView.setVisibility(View.GONE);
        }else {
            if(mCurentPost >= 0)
            {
                List<SjXfDetailBean> dataList = itemAdapter.getList();
                for (int i=mCurentPost-1;i>=0;i--)
                {
                    if(itemAdapter.getItemViewType(i)==16)
                    {
                        titelView.setText(dataList.get(i).getTitle());
                        shouruView.setText("收入:"+(!TextUtils.isEmpty(dataList.get(i).getIn())?dataList.get(i).getIn():"0.00"));
                        zhichuView.setVisibility(View.GONE);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Merges one further page. Each order's pay month is added into monthTotals, and a header row
     * is inserted only for a month not seen on any earlier page, so a month continuing from the
     * last page adds to its existing header.
     */
    private void setNextPageData(String data)
    {
        List<SjXfDetailBean> dataList = JsonUtils.parseArray(data, SjXfDetailBean.class);
        if(dataList==null)
        {
            dataList=new ArrayList<>();
        }
        for (int i=0;i<dataList.size();i++)
        {
            SjXfDetailBean bean=dataList.get(i);
            String key= DateUtil.getYearMonth(bean.getPay_time());
            if(monthTotals.containsKey(key))
            {
                HashMap<String,String> hashMap=monthTotals.get(key);
                String in=hashMap.containsKey("in")?hashMap.get("in"):"0.00";
                hashMap.put("in",new BigDecimal(in).add(new BigDecimal(bean.getMoney())).toString());
            }else {
                BigDecimal in=new BigDecimal("0.00").add(new BigDecimal(bean.getMoney()));
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("in",in.toString());
                monthTotals.put(key,hashMap);
                SjXfDetailBean headerBean=new SjXfDetailBean();
                headerBean.setContentViewType(BaseBean.ZJTITLE);
                headerBean.setTitle(key);
                // The header takes index i and pushes the order to i+1; this increment plus the
                // loop's own skips that already-counted order. Example: [Mar A, Mar B, Feb C]
                // becomes [Mar header, A, B, Feb header, C].
                dataList.add(i,headerBean);
                i++;
            }
        }

        // Headers already shown from earlier pages get their income updated, since orders on this
        // page may have raised their month's total.
        List<BaseBean> baseBeans=itemAdapter.getBaseList();
        for (BaseBean baseBean:baseBeans)
        {
            if(baseBean.getContentViewType() ==BaseBean.ZJTITLE && baseBean instanceof SjXfDetailBean)
            {
                SjXfDetailBean sjXfDetailBean=(SjXfDetailBean) baseBean;
                sjXfDetailBean.setIn(monthTotals.get(sjXfDetailBean.getTitle()).get("in"));
            }
        }

        // New headers get their totals only after the whole page is summed, so each shows the full
        // amount of the rows loaded so far.
        for (SjXfDetailBean sjXfDetailBean:dataList)
        {
            if( sjXfDetailBean.getContentViewType() ==BaseBean.ZJTITLE)
            {
                sjXfDetailBean.setIn(monthTotals.get(sjXfDetailBean.getTitle()).get("in"));
            }
        }
        itemAdapter.insertNextPage(dataList,true);
        refreshFlowView();
    }

    /**
     * Replaces the list with the first page: totals restart from empty, the spinner stops, and
     * headers are built as in setNextPageData.
     */
    private void setdata(String data)
    {
        monthTotals.clear();
        refreshLayout.setRefreshing(false);
        List<SjXfDetailBean> dataList = JsonUtils.parseArray(data, SjXfDetailBean.class);
        if(dataList==null)
        {
            dataList=new ArrayList<>();
        }
        if(dataList!=null && dataList.size()>0)
        {
            for (int i=0;i<dataList.size();i++)
            {
                SjXfDetailBean bean=dataList.get(i);
                String key=DateUtil.getYearMonth(bean.getPay_time());
                if(monthTotals.containsKey(key))
                {
                    HashMap<String,String> hashMap=monthTotals.get(key);
                    String in=hashMap.containsKey("in")?hashMap.get("in"):"0.00";
                    hashMap.put("in",new BigDecimal(in).add(new BigDecimal(bean.getMoney())).toString());
                }else {
                    BigDecimal in=new BigDecimal("0.00").add(new BigDecimal(bean.getMoney()));
                    HashMap<String,String> hashMap=new HashMap<>();
                    hashMap.put("in",in.toString());
                    monthTotals.put(key,hashMap);
                    SjXfDetailBean headerBean=new SjXfDetailBean();
                    headerBean.setContentViewType(BaseBean.ZJTITLE);
                    headerBean.setTitle(key);
                    dataList.add(i,headerBean);
                    i++;
                }
            }
            for (SjXfDetailBean sjXfDetailBean:dataList)
            {
                if( sjXfDetailBean.getContentViewType() ==BaseBean.ZJTITLE)
                {
                    sjXfDetailBean.setIn(monthTotals.get(sjXfDetailBean.getTitle()).get("in"));
                }
            }

            itemAdapter.refreshData(dataList,true,false);
            refreshFlowView();
            flowTitleLayout.setVisibility(View.VISIBLE);
        }else {
            SjXfDetailBean bean=new SjXfDetailBean();
            bean.setContentViewType(BaseBean.NODATA);
            dataList.add(bean);
            flowTitleLayout.setVisibility(View.GONE);
            itemAdapter.refreshData(dataList,true,false);
        }



    }
    /**
     * Pull-to-refresh reloads page 1, and setdata discards the totals built from earlier pages.
     */
    @Override
    public void onRefresh()
    {
        inidata();
    }
}
