/*
 * Shows a store browsing screen: a toolbar search box and a swipe-to-refresh list. The list's full
 * load stacks a banner row, a category menu row and a page of store rows, and later store pages
 * arrive through load-more paging. On first load the last full list is shown from a cached JSON
 * copy if present; then a chained menu, category and store request rebuilds the list and rewrites
 * that cache. The fields category_id, keyword and location are read by every store request, and a
 * keyword search sends no category. Location is fetched after the first load and re-checked when
 * the user returns from system settings; each obtained fix triggers a fresh full load.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.common.map.LocationUtil;
import com.telnezo.common.map.MapUtils;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.SQAdapter;
import com.telnezo.mall.beans.CateBean;
import com.telnezo.mall.beans.SQDataBean;
import com.telnezo.mall.beans.SQMenuBean;
import com.telnezo.mall.beans.StoreBean;
import com.google.android.material.chip.Chip;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

import util.JsonUtils;
import app.util.AppCacheHelper;
import app.util.ResourceUtil;
import app.http.HttpCallback;

import permission.PermissionUtils;

public class MallKindsViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener{
    private CustomGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SQAdapter kindsTypeAdapter;
    /**
     * Sent unchanged as the first argument of every store request made in this class.
     */
    private String protype="2";

    private Toolbar toolbar;
    private EditText searchEdit;
    private TextView searchBtn; //搜索
    private ImageButton mClearView; //清除
    private Chip chip; //搜索结果chip
    /**
     * Selected category id; 0 means none chosen yet, in which case queryData selects the first
     * category that has a picture.
     */
    private int category_id=0;
    /**
     * Submitted search text; while non-empty, store requests send an empty category id instead of
     * category_id.
     */
    private String keyword="";

    /**
     * Set when the user is sent to the system location settings, so onResume re-runs the location
     * check once on return.
     */
    private boolean isForLocation;
    /**
     * Latitude and longitude joined by a comma, e.g. 31.2 and 121.5 become "31.2,121.5"; null
     * until a fix arrives, and passed to every store request.
     */
    private String location; // 定位的经纬度

    public MallKindsViewHolder(Context context, ViewGroup rool) {
        super(context, rool);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_kinds_holder_layout;
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("商圈");
        mContext.setSupportActionBar(toolbar);
        searchEdit = findViewById(R.id.search_text);
        mClearView = findViewById(R.id.clear);
        chip = findViewById(R.id.chip);
        searchBtn = findViewById(R.id.search_btn);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear and search buttons appear only while the box holds text; INVISIBLE
                // keeps the search button's space in the layout, while GONE removes the clear
                // button's.
                if(!TextUtils.isEmpty(editable.toString())){
                    mClearView.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                }else{
                    mClearView.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
        mClearView.setOnClickListener(this);

        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the keyword chip returns to the plain search box and reloads stores for
                // the current category.
                turnSearch();
            }
        });

        //回车键监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Either the keyboard search action or an enter key (IME_NULL) submits; with an
                // empty box the event is not consumed, so returning false lets the editor's
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId == EditorInfo.IME_NULL) {
                    if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                        turnSearchResult();
                        return true;
                    }
                }
                return false;
            }
        });
        searchEdit.setHint("搜索店铺名称");

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is on from the start because loadData begins the first load; each request
        // callback below turns it off.
        refreshLayout.setRefreshing(true);
        searchBtn.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new CustomGridLayoutManager(mContext,1);
        kindsTypeAdapter = new SQAdapter(mContext,layoutManager);
        kindsTypeAdapter.setHomeAdapterLisenter(new SQAdapter.IHomeAdapterLisenter() {
            @Override
            public void onTypeItemClick(View view, CateBean typeBean) {
                // Tapping a category stores its id and goes through turnSearch, which also clears
                // any keyword, so the list shows that category's stores.
                category_id=typeBean.getMerchant_category_id();
                turnSearch();
            }

            @Override
            public void onbannerClick(View view, String ad_code) {
            }
        });

        kindsTypeAdapter.setEnableRecycleViewLoadMore(true);
        kindsTypeAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int paget, int pageSize) {
                // Later pages use the same category and keyword filter as the first page, and each
                // store is wrapped in its own row.
                String cateid=TextUtils.isEmpty(keyword)?category_id+"":"";
                Callback.Cancelable cancelable=MallApi.getMerchantList(protype,cateid,null, keyword,location,paget, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // A failed page is reported to the adapter instead of inserting rows.
                        kindsTypeAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String message, Data data, String result, String msg) {
                        List<StoreBean> lists= JsonUtils.parseList(data.getList(), StoreBean.class);
                        List<SQDataBean> nexData=new ArrayList<>();
                        // A null or empty page still reaches insertNextPage as an empty list, so
                        // the adapter gets a result for every successful load.
                        if(lists!=null&&lists.size()!=0) {
                            for (StoreBean bean : lists){
                                SQDataBean sqDataBean=new SQDataBean();
                                sqDataBean.setStoreBean(bean);
                                nexData.add(sqDataBean);
                            }
                        }
                        kindsTypeAdapter.insertNextPage(nexData, false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(kindsTypeAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // initData runs only when the base class reports the first load; later loadData calls add
        // nothing here.
        if(isFirstLoadData()){
            initData();
        }
    }

    private void initData() {

        //缓存读取
        List<SQDataBean> cacheList=new ArrayList<>();
        // The cache holds the full list JSON that queryData writes (banner, menu and store rows).
        // When it is present it is shown at once and no load starts here; the location step below
        // then starts the real load.
        String maincache= AppCacheHelper.getInstance(CommonAppContext.sInstance).getString("store_maincache");
        if(!TextUtils.isEmpty(maincache)){
            cacheList.addAll(JsonUtils.parseList(maincache,SQDataBean.class));
        }
        if(cacheList.size()>0){
            kindsTypeAdapter.refreshData(cacheList, true, false);
        }else{
            queryData();
        }

        //定位
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MapUtils.getInstance().isLocationEnabled()) {
                    // Both coarse and fine location permissions must already be held to skip the
                    // runtime request.
                    if (!PermissionUtils.hasPermissions(mContext, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                        PermissionUtils.with(mContext).runtime().permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION").onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // On denial the load still goes ahead, with location unchanged
                                // (null on the first run).
                                DialogUitl.showPermissionDeniedDialog(mContext, data, "定位", null);
                                queryData();
                            }
                        }).onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                LocationUtil.locateLatLng(mContext, new LocationUtil.IGetLatLngLisenter() {
                                    @Override
                                    public void getLatLng(double lat, double lng) {
                                        // Coordinates are stored before queryData so its store
                                        // request includes them.
                                        location=lat+","+lng;
                                        queryData();
                                    }
                                });
                            }
                        }).start();
                    } else {
                        LocationUtil.locateLatLng(mContext, new LocationUtil.IGetLatLngLisenter() {
                            @Override
                            public void getLatLng(double lat, double lng) {
                                location=lat+","+lng;
                                queryData();
                            }
                        });
                    }
                }else{
                    // With location services off, a load starts here only if the cache was shown;
                    // with an empty cache queryData already ran above, so this avoids a second
                    // request.
                    if(cacheList.size()>0){
                        queryData();
                    }
                    DialogUitl.createConfirmDialog(mContext,"提示","为使推荐结果更加精准，请开启系统位置服务","取消","开启", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickPostive() {

                        }

                        @Override
                        public void onClickNegative() {
                            // Opens the system location settings and sets isForLocation so
                            // onResume rechecks after the user comes back.
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mContext.startActivity(locationIntent);
                            isForLocation=true;
                        }
                    }).show();
                }
            }
        },50);

    }

    /**
     * Rebuilds the whole list through three requests run one inside another: menus (for the
     * banner), then categories, then the first 20 stores. Any of the three failing stops the
     * refresh spinner, and each cancelable is registered through addHttpRequest.
     */
    private void queryData() {
        Callback.Cancelable cancelable=MallApi.getMenus(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String message, Data data, String result, String msg) {

                // The menu object is parsed from the raw result string and captured for use in the
                // store callback below.
                SQMenuBean meunbean=JsonUtils.parseObject(result,SQMenuBean.class);

                Callback.Cancelable cancelable1=MallApi.getIntentionCategories(new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(int code, String message, Data data, String result, String msg) {
                        List<CateBean> typelists=JsonUtils.parseList(result,CateBean.class);
                        // If the category list parses to null, no store request is made and the
                        // list stays as it was.
                        if(typelists!=null){
                            // Drops categories without a picture in place; i-- rechecks the same
                            // index after a removal, e.g. [A, B(no pic), C(no pic)] removes B at
                            // index 1, steps back, then removes C at index 1, leaving [A].
                            for (int i=0;i<typelists.size();i++){
                                if(TextUtils.isEmpty(typelists.get(i).getPic())){
                                    typelists.remove(i);
                                    i--;
                                }
                            }

                            // With no category chosen, the first remaining category becomes the
                            // selection; otherwise the one matching category_id is marked, and
                            // none is marked if it was filtered out. With an empty list
                            // category_id stays 0 and "0" is sent.
                            if(category_id==0&&typelists.size()>0) {
                                category_id =typelists.get(0).getMerchant_category_id();
                                typelists.get(0).setSelect(true);
                            }else{
                                for (CateBean cateBean:typelists){
                                    if(cateBean.getMerchant_category_id()==category_id){
                                        cateBean.setSelect(true);
                                    }
                                }
                            }
                            // The keyword takes precedence: keyword "tea" sends an empty category
                            // id, while no keyword and category_id 7 sends "7".
                            String cateid= String.valueOf(category_id);
                            if(!TextUtils.isEmpty(keyword)){
                                cateid="";
                            }
                            Callback.Cancelable cancelable=MallApi.getMerchantList(protype,cateid,null,keyword,location, 1, 20, new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    refreshLayout.setRefreshing(false);
                                }

                                @Override
                                public void onSuccess(int code, String message, Data bodydata, String result, String msg) {
                                    refreshLayout.setRefreshing(false);
                                    List<StoreBean> lists = JsonUtils.parseList(bodydata.getList(), StoreBean.class);

                                    List<SQDataBean> data1 = new ArrayList<>();

                                    // Row order is fixed: banner row (view type 3), category menu
                                    // row (view type 4), then either the store rows or a single
                                    // no-data row.
                                    SQDataBean sqDataBean = new SQDataBean();
                                    sqDataBean.setContentViewType(3);
                                    sqDataBean.setBannerBeans(meunbean.getBanner());
                                    data1.add(sqDataBean);

                                    SQDataBean sqDataBean1 = new SQDataBean();
                                    sqDataBean1.setContentViewType(4);
                                    sqDataBean1.setMenuBeans(typelists);
                                    data1.add(sqDataBean1);


                                    if(lists==null||lists.size()==0) {
                                        SQDataBean sqDataBean2=new SQDataBean();
                                        sqDataBean2.setContentViewType(BaseBean.NODATATOP);
                                        data1.add(sqDataBean2);
                                    }else{
                                        for (StoreBean storeBean:lists) {
                                            SQDataBean sqDataBean2=new SQDataBean();
                                            sqDataBean2.setStoreBean(storeBean);
                                            data1.add(sqDataBean2);
                                        }
                                    }

                                    // The adapter content is replaced, and the same list is then
                                    // serialized as the cache that initData reads on a later first
                                    // load.
                                    kindsTypeAdapter.refreshData(data1, true, false);

                                    AppCacheHelper.getInstance(mContext).putString("store_maincache",JsonUtils.toJson(data1));
                                }
                            });
                            addHttpRequest(cancelable);

                        }
                    }
                });
                addHttpRequest(cancelable1);

            }



        });
        addHttpRequest(cancelable);
    }

    @Override
    public void onRefresh() {
        // A swipe performs the full rebuild, banner and categories included, using the current
        // category, keyword and location.
        queryData();
    }

    /**
     * Runs a first-page store search, 20 per page, without the banner and menu rows. iskeywordtmp
     * sends an empty keyword and isintentmp an empty category id: turnSearch passes (true, false)
     * to search by category only, turnSearchResult passes (false, true) to search by keyword only.
     * The keyword and category_id fields are not changed here.
     */
    private void searchStore(boolean iskeywordtmp,boolean isintentmp){
        refreshLayout.setRefreshing(true);

        String keyword1=keyword;
        if(iskeywordtmp){
            keyword1="";
        }
        String cateid= String.valueOf(category_id);
        if(isintentmp){
            cateid="";
        }

        Callback.Cancelable cancelable=MallApi.getMerchantList(protype,cateid,null,keyword1,location,1,20, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String message, Data bodydata, String result, String msg) {
                refreshLayout.setRefreshing(false);
                List<StoreBean> lists= JsonUtils.parseList(bodydata.getList(), StoreBean.class);

                List<SQDataBean> data1 =new ArrayList<>();

                if(lists==null||lists.size()==0) {
                    SQDataBean sqDataBean2=new SQDataBean();
                    sqDataBean2.setContentViewType(BaseBean.NODATATOP);
                    data1.add(sqDataBean2);
                }else{

                    for (StoreBean bean : lists){
                        SQDataBean sqDataBean=new SQDataBean();
                        sqDataBean.setStoreBean(bean);
                        data1.add(sqDataBean);
                    }

                }

                // Search results go through refreshNoramlData and are not written to the cache, so
                // the cache keeps the last full list.
                kindsTypeAdapter.refreshNoramlData(data1, true, false);


            }
        });
        addHttpRequest(cancelable);
    }

    //原搜索UI
    private void turnSearch(){
        // Leaves keyword mode: empties the chip and keyword, shows the text box again and restores
        // button visibility from whatever text the box still holds.
        chip.setVisibility(View.GONE);
        chip.setText("");
        keyword="";
        searchEdit.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(searchEdit.getText().toString())){
            mClearView.setVisibility(View.VISIBLE);
            searchBtn.setVisibility(View.VISIBLE);
        }else{
            mClearView.setVisibility(View.GONE);
            searchBtn.setVisibility(View.INVISIBLE);
        }
        searchStore(true,false);
    }

    //搜索结果
    private void turnSearchResult(){

        refreshLayout.setEnabled(true);

        // With text, the chip shows the query in place of the hidden text box; this branch also
        // keeps the chip hidden if the box is empty.
        if(!TextUtils.isEmpty(searchEdit.getText().toString())) {
            chip.setText(searchEdit.getText());
            chip.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.GONE);
        }else{
            chip.setVisibility(View.GONE);
        }

        // keyword is set from the box, so paging and swipe refreshes keep using this text until
        // turnSearch or the clear button resets it.
        keyword=searchEdit.getText().toString();
        mClearView.setVisibility(View.GONE);
        searchBtn.setVisibility(View.INVISIBLE);
        ViewUtil.hideSoftKeyboardFor(mContext, searchEdit);

        searchStore(false,true);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.clear) {
            // Clearing empties the box and the keyword but starts no request; the TextWatcher then
            // hides both buttons.
            searchEdit.setText("");
            keyword="";
        }else if(id==R.id.search_btn){
            if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                turnSearchResult();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per trip to settings: the flag is reset first and set again only if the user
        // is sent back to settings.
        if (isForLocation) {
            isForLocation = false;
            if (MapUtils.getInstance().isLocationEnabled()) {
                if (!PermissionUtils.hasPermissions(mContext, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                    PermissionUtils.with(mContext).runtime().permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION").onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            DialogUitl.showPermissionDeniedDialog(mContext, data, "定位", null);
                            queryData();
                        }
                    }).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            LocationUtil.locateLatLng(mContext, new LocationUtil.IGetLatLngLisenter() {
                                @Override
                                public void getLatLng(double lat, double lng) {
                                    location=lat+","+lng;
                                    queryData();
                                }
                            });
                        }
                    }).start();
                } else {
                    LocationUtil.locateLatLng(mContext, new LocationUtil.IGetLatLngLisenter() {
                        @Override
                        public void getLatLng(double lat, double lng) {
                            location=lat+","+lng;
                            queryData();
                        }
                    });
                }
            }else{
                // With location still off, the prompt is shown again but, unlike initData, no load
                // is started.
                DialogUitl.createConfirmDialog(mContext,"提示","为使推荐结果更加精准，请开启系统位置服务","取消","开启", new DialogUitl.IClickLisenter() {
                    @Override
                    public void onClickPostive() {

                    }

                    @Override
                    public void onClickNegative() {
                        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(locationIntent);
                        isForLocation=true;
                    }
                }).show();
            }
        }
    }
}
