/*
 * Shows a paged bill list grouped by month, with a floating month header over the list. inidata
 * loads page 1 after the enter animation or on pull-to-refresh, clears monthTotals, puts a top
 * item first and a month title item before the first entry of each new month, and sums each
 * month's in and out amounts as BigDecimal strings. Later pages come through the adapter's
 * next-page listener, which keeps adding to the same monthTotals, so a month that spans pages
 * keeps one title whose totals grow. The scroll listener tracks the first visible row in
 * mCurentPost, and refreshFlowView fills the floating header from the nearest title at or above
 * that row.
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

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.ZijinAdapter;
import com.telnezo.mall.beans.ZijiDetailBean;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.TransitionHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

//资金明细
public class ZijinDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener{
    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private ZijinAdapter itemAdapter;
    private View flowTitleLayout;
    private TextView titelView,shouruView,zhichuView;
    /**
     * Month key from DateUtil.getYearMonth mapped to a small map with optional "in" and "out" keys
     * holding decimal strings. A key appears only once an entry of that kind is seen, so a title's
     * in or out can stay null; refreshFlowView shows "0.00" for that. Shared by the first-page
     * load, which clears it, and the next-page loads, which add to it.
     */
    private HashMap<String,HashMap<String,String>> monthTotals=new HashMap<>();
    /**
     * Adapter position of the first visible row as last seen by the scroll listener; starts at 0,
     * which is the top item.
     */
    private int mCurentPost=0;
    @Override
    public int getLayoutId() {
        return R.layout.zijin_detail_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView= findViewById(R.id.recyclerView);
        refreshLayout= findViewById(R.id.swipe_layout);
        flowTitleLayout=findViewById(R.id.flow_title_layout);
        titelView= findViewById(R.id.title);
        shouruView= findViewById(R.id.shouru);
        zhichuView= findViewById(R.id.zhichu);


        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows at once, but the first request only starts when onAnitionEnd calls
        // inidata.
        refreshLayout.setRefreshing(true);
        layoutManager=new LinearLayoutManager(mContext);
        itemAdapter=new ZijinAdapter(mContext,layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageNum, int pageCount) {
                // Asks for page pageNum with pageCount rows and the same "0" argument as the first
                // load; on error the adapter is told the page load failed so it can offer a retry
                // state.
                Callback.Cancelable cancelable= MallApi.getBillList(pageNum,pageCount,"0", new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        itemAdapter.setNextPageLoadFail();
                    }
                    @Override
                    public void onSuccess(int code, String message, Data data, String timestamp, String sign) {
                        // A null parse is treated as an empty page, which is still inserted.
                        List<ZijiDetailBean> details= JsonUtils.parseList(data.getList(),ZijiDetailBean.class);
                        if(details==null){
                            details=new ArrayList<>();
                        }

                        // The list is changed while it is walked: a title inserted at i pushes the
                        // entry to i+1, and the extra i++ steps past it. Example: [A(Mar), B(Mar)]
                        // with Mar new gives [T, A, B]; i goes 0 to 1 to 2, so B is handled next
                        // and A is not counted twice.
                        for (int i=0;i<details.size();i++){
                            ZijiDetailBean zijiDetailBean=details.get(i);
                            String key=DateUtil.getYearMonth(zijiDetailBean.getCreate_time());
                            if(monthTotals.containsKey(key)){
                                HashMap<String,String> para=monthTotals.get(key);
                                // pm 0 adds to "out", any other value to "in". Starting from
                                // "0.00" keeps at least two decimals, so a first amount "5" is
                                // stored as "5.00"; getNumber must be a string BigDecimal can
                                // parse.
                                if(zijiDetailBean.getPm()==0){
                                   if(para.containsKey("out")){
                                       para.put("out",new BigDecimal(para.get("out")).add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                   }else {
                                       para.put("out",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                   }


                                }else {
                                    if(para.containsKey("in")){
                                        para.put("in",new BigDecimal(para.get("in")).add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                    }else {
                                        para.put("in",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                    }

                                }

                            }else {
                                if(zijiDetailBean.getPm()==0){
                                    HashMap<String,String> para=new HashMap<>();
                                    para.put("out",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                    monthTotals.put(key,para);
                                }else {
                                    HashMap<String,String> para=new HashMap<>();
                                    para.put("in",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                    monthTotals.put(key,para);
                                }
                                ZijiDetailBean bean=new ZijiDetailBean();
                                bean.setContentViewType(BaseBean.ZJTITLE);
                                bean.setTitle(key);
                                details.add(i,bean);
                                i++;
                            }
                        }

                        // A month whose title was added on an earlier page is already in the
                        // adapter, so its in and out are set again here to include this page's
                        // entries.
                        for (BaseBean baseBean:itemAdapter.getBaseList()){
                            if(baseBean.getContentViewType()==BaseBean.ZJTITLE&&baseBean instanceof ZijiDetailBean){
                                ZijiDetailBean bean= (ZijiDetailBean) baseBean;
                                bean.setIn(monthTotals.get(bean.getTitle()).get("in"));
                                bean.setOut(monthTotals.get((bean.getTitle())).get("out"));
                            }
                        }
                        // Titles created on this page take their totals only after the whole page
                        // has been summed, so each shows the month's full total so far.
                        for (ZijiDetailBean bean:details){
                            if(bean.getContentViewType()==BaseBean.ZJTITLE){
                                bean.setIn(monthTotals.get(bean.getTitle()).get("in"));
                                bean.setOut(monthTotals.get((bean.getTitle())).get("out"));
                            }
                        }



                        itemAdapter.insertNextPage(details,true);
                        // Called after insertion so the floating header shows the updated totals
                        // of the month it currently displays.
                        refreshFlowView();
                    }
                });
                addHttpRequest(cancelable);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                itemAdapter.setScrollStateChenged(recyclerView,newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is done until the list holds more than two rows.
                if(itemAdapter.getList().size()>2) {
                    // When the row below the first visible one is a title (view type 16), the
                    // floating header is moved up by how far that title has entered it. Example:
                    // header height 40 and title top 25 give setY(-15), so the next title seems to
                    // push the header out.
                    if((mCurentPost>=0)&&itemAdapter.getItemViewType(mCurentPost+1) == 16){
                        View headerView = layoutManager.findViewByPosition(mCurentPost + 1);
                        if (headerView != null) {

                            if (headerView.getTop() <=  mCurrentFlowBarHeight) {
                                flowTitleLayout.setY(-(mCurrentFlowBarHeight - headerView.getTop()));
                            } else {
                                flowTitleLayout.setY(0);
                            }

                        }

                    }
                    // Each time the first visible row changes, the offset is reset and the header
                    // text refilled; the header hides while row 0 is first and shows otherwise.
                    // Its height is read once it is visible; while it still reads 0 the read is
                    // tried again on the next change.
                    if (layoutManager.findFirstVisibleItemPosition() != mCurentPost) {
                        mCurentPost=layoutManager.findFirstVisibleItemPosition();
                        flowTitleLayout.setY(0);
                        refreshFlowView();
                        if (mCurentPost == 0) {
                            flowTitleLayout.setVisibility(View.GONE);
                        } else {
                            flowTitleLayout.setVisibility(View.VISIBLE);
                            if (mCurrentFlowBarHeight == 0) {
                                mCurrentFlowBarHeight = flowTitleLayout.getHeight();
                            }
                        }
                    }

                }

            }
        });

    }

  /**
   * Measured height of the floating header, 0 until read in the scroll listener; it is the
   * distance at which a coming title starts pushing the header.
   */
  private int  mCurrentFlowBarHeight;


    private void inidata(){
        // Always requests page 1 with 20 rows and replaces the adapter content with the result.
        Callback.Cancelable cancelable= MallApi.getBillList(1,20,"0", new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String timestamp, String sign) {
                // Clearing first makes a refresh start the sums again instead of adding onto the
                // previous totals.
                monthTotals.clear();
                refreshLayout.setRefreshing(false);
                List<ZijiDetailBean> details= JsonUtils.parseList(data.getList(),ZijiDetailBean.class);
                if(details==null){
                    details=new ArrayList<>();
                }
                if(details!=null&&details.size()>0){
                    ZijiDetailBean topBean=new ZijiDetailBean();
                    topBean.setContentViewType(BaseBean.ZJTOP);
                    details.add(0,topBean);
                    // Starts at 1 to skip the top item just put at 0; the insert-and-skip step is
                    // the same as in the next-page load.
                    for (int i=1;i<details.size();i++){
                        ZijiDetailBean zijiDetailBean=details.get(i);
                        String key=DateUtil.getYearMonth(zijiDetailBean.getCreate_time());
                        if(monthTotals.containsKey(key)){
                            HashMap<String,String> para=monthTotals.get(key);
                            if(zijiDetailBean.getPm()==0){
                                if(para.containsKey("out")){
                                    para.put("out",new BigDecimal(para.get("out")).add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                }else {
                                    para.put("out",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                }


                            }else {
                               if(para.containsKey("in")){
                                   para.put("in",new BigDecimal(para.get("in")).add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                               }else {
                                   para.put("in",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                               }

                            }

                        }else {
                            if(zijiDetailBean.getPm()==0){
                                HashMap<String,String> para=new HashMap<>();
                                para.put("out",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                monthTotals.put(key,para);
                            }else {
                                HashMap<String,String> para=new HashMap<>();
                                para.put("in",new BigDecimal("0.00").add(new BigDecimal(zijiDetailBean.getNumber())).toString());
                                monthTotals.put(key,para);
                            }
                            ZijiDetailBean bean=new ZijiDetailBean();
                            bean.setContentViewType(BaseBean.ZJTITLE);
                            bean.setTitle(key);
                            details.add(i,bean);
                            i++;
                        }
                    }
                    for (ZijiDetailBean bean:details){
                        if(bean.getContentViewType()==BaseBean.ZJTITLE){
                            bean.setIn(monthTotals.get(bean.getTitle()).get("in"));
                            bean.setOut(monthTotals.get((bean.getTitle())).get("out"));
                        }
                    }
                }else {
                    // An empty response still shows the top item, followed by a NODATA row.
                    details=new ArrayList<>();
                    ZijiDetailBean topBean=new ZijiDetailBean();
                    topBean.setContentViewType(BaseBean.ZJTOP);
                    details.add(topBean);
                    ZijiDetailBean emptyBean=new ZijiDetailBean();
                    emptyBean.setContentViewType(BaseBean.NODATA);
                    details.add(emptyBean);
                }
                itemAdapter.refreshData(details,true,false);
            }
        });
        addHttpRequest(cancelable);
    }

    @Override
    public void onAnitionEnd() {
        // Runs the first load once the enter animation has ended.
        inidata();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 and rebuilds the month totals from scratch.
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


    /**
     * If the row at mCurentPost is a title (view type 16) the header shows it; otherwise the rows
     * above are scanned upward to the nearest title. Example: rows [top, title Mar, a, b] with
     * mCurentPost 3 check 2, then 1, and show Mar. If no title is found the header keeps its old
     * text.
     */
    private void refreshFlowView(){
        if((mCurentPost>=0)&&itemAdapter.getItemViewType(mCurentPost) == 16){
            List<ZijiDetailBean> details=itemAdapter.getList();
            titelView.setText(details.get(mCurentPost).getTitle());
            // An empty or null in total is shown as "0.00" after the 收入 label, and the out total
            // likewise after 支出.
            shouruView.setText("收入:"+(TextUtils.isEmpty(details.get(mCurentPost).getIn())?"0.00": details.get(mCurentPost).getIn()));
            zhichuView.setText("支出:"+(TextUtils.isEmpty(details.get(mCurentPost).getOut())?"0.00": details.get(mCurentPost).getOut()));
        } else if(mCurentPost>=0){
            List<ZijiDetailBean> details=itemAdapter.getList();
            for (int position=mCurentPost-1;position>=0;position--){
                if(itemAdapter.getItemViewType(position) == 16){
                    titelView.setText(details.get(position).getTitle());
                    shouruView.setText("收入:"+(TextUtils.isEmpty(details.get(position).getIn())?"0.00":details.get(position).getIn()));
                    zhichuView.setText("支出:"+(TextUtils.isEmpty(details.get(position).getOut())?"0.00":details.get(position).getOut()));
                    return;
                }
            }

        }

    }
}
