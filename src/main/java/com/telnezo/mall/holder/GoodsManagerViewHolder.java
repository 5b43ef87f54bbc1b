/*
 * Shows a merchant's products in a one-column grid, with pull-to-refresh, a keyword search box and
 * a category filter popup. inidata loads page 1: it reads the search box into keyword and replaces
 * the adapter's rows. When the adapter asks for more, later pages are fetched with the same
 * keyword and filters and appended. Choosing a category, submitting a search, tapping clear and
 * pulling to refresh all go back through inidata, so each of them restarts at page 1. Every
 * request is passed to addHttpRequest.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.mall.holder.BaseViewHolder;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.MerPTypeManagerActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.GoodstemAdapter;
import com.telnezo.mall.beans.CategoryBean;
import com.telnezo.mall.beans.ProductListBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.Cancelable;
import org.xutils.x;

public class GoodsManagerViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GoodstemAdapter adapter;
    private TextView typeTextView;
    private ImageButton clearView;
    private EditText searchEdit;
    /**
     * merCateId holds the value of the chosen category, or an empty string after the "all" menu
     * entry is picked.
     */
    private String cateId,merCateId;
    /**
     * The search text page 1 was loaded with, which later pages reuse.
     */
    private String keyword = "";
    /**
     * Starts as an empty list so the popup can be built before setCategoryBeans is called; in that
     * case it shows only the "all" entry.
     */
    private List<CategoryBean> categoryBeans=new ArrayList<>();
    /**
     * The list type, passed both to the adapter and to every product request.
     */
    private int type;

    public GoodsManagerViewHolder(Context context, ViewGroup parent,int type) {
        super(context, parent);
        this.type=type;
        // adapter is only assigned in init(), so this line depends on init() having already run
        // during the base constructor.
        adapter.setType(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodsmanager_holder_layout;
    }

    /**
     * isShowing is false when a swipe started the load, because the refresh layout is already
     * showing its spinner.
     */
    public void inidata(boolean isShowing){
        if(isShowing)
            refreshLayout.setRefreshing(true);

        // Saved here so that later page requests reuse this text rather than whatever is in the
        // box by then.
        keyword = searchEdit.getText().toString();
        // Page 1 is always requested with a fixed page size of 20.
        Cancelable cancelable = MallApi.getMerchantProducts(merCateId,cateId, keyword, type, 20, 1, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data,String dataStr, String key) {
                refreshLayout.setRefreshing(false);
                List<ProductListBean> beans = JsonUtils.parseList(data.getList(), ProductListBean.class);
                data.getCount();
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                // An empty result becomes a single NODATA row, so the adapter shows its
                // empty-state view instead of a blank list.
                if (beans.size() == 0) {
                    ProductListBean bean = new ProductListBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    bean.setNodataType(0);
                    beans.add(bean);
                }
                // Replaces all current rows, which also drops any pages appended earlier.
                adapter.refreshData(beans, true, false);
            }
        });
        addHttpRequest(cancelable);

    }

    @Override
    public void init() {
        searchEdit = findViewById(R.id.search_text);
        clearView = findViewById(R.id.clear);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        typeTextView = findViewById(R.id.type_text);

        // The spinner starts visible because the first load only begins after the delay in
        // loadData.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text.
                if(!TextUtils.isEmpty(s.toString())){
                    clearView.setVisibility(View.VISIBLE);
                }else
                    clearView.setVisibility(View.GONE);
            }
        });

        layoutManager = new GridLayoutManager(mContext, 1);
        adapter = new GoodstemAdapter(mContext,layoutManager);
        // With this enabled, the adapter calls onLoadNextPage itself as the user scrolls.
        adapter.setEnableRecycleViewLoadMore(true);
        adapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(final int currentPage, int pageCount) {
                // Paging is driven by the adapter: it supplies the page number and page size. The
                // search text is the one page 1 was loaded with, so text typed but not yet
                // submitted does not filter the rows appended below.
                Cancelable cancelable = MallApi.getMerchantProducts(merCateId,cateId, keyword, type, pageCount, currentPage, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        // Tells the adapter the page failed so it can leave its loading state.
                        adapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data,String dataStr, String key) {
                        refreshLayout.setRefreshing(false);
                        List<ProductListBean> beans = JsonUtils.parseList(data.getList(), ProductListBean.class);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        // Appends rows; an empty list here adds no NODATA row, unlike page 1.
                        adapter.insertNextPage(beans,false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        adapter.setChilcCheckChangeLisenter(new GoodstemAdapter.IChildCheckChangeLisenter() {
            @Override
            public void onChange() {

            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.type_manager).setOnClickListener(this);
        findViewById(R.id.type_text).setOnClickListener(this);
        clearView.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action and also the unspecified action that an
                // Enter key can produce.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        ||actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                    // An empty box is not searched and the event is not consumed; an unfiltered
                    // list is reloaded through the clear button instead.
                    if(TextUtils.isEmpty(searchEdit.getText().toString())){
                        return false;
                    }

                    inidata(true);

                    return true;

                }

                return false;
            }
        });

    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        // Only the first call loads data; later calls just mark the holder as shown.
        if(isFirstLoadData()){
            refreshLayout.setRefreshing(true);
            // The load is posted 100 ms later on the main thread, while the spinner already shows.
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    inidata(true);
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {

        // Clearing empties the box first so that inidata stores an empty keyword, then reloads
        // page 1.
        if(v.getId()==R.id.clear){
            searchEdit.setText("");
            inidata(true);

        }else if(v.getId()==R.id.type_text){
            // The menu is built on each tap, so category updates made since the last tap are
            // included.
            PopupMenu popup = new PopupMenu(mContext,v);
            Menu menu=popup.getMenu();
            menu.add(0,0,0,"全部分类");
            // item id 0 is "all"; id i maps to categoryBeans[i - 1]
            for (int i=1;i<=categoryBeans.size();i++){
                menu.add(0,i,0,categoryBeans.get(i-1).getLabel());
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int index=item.getItemId();
                    // With categories [A, B], the items get ids 0, 1 and 2. Tapping id 2 reads
                    // categoryBeans[1], which is B, and uses B's value as merCateId.
                    if(index==0){
                        merCateId="";
                        typeTextView.setText("全部分类");
                    }else {
                        merCateId=String.valueOf(categoryBeans.get(index-1).getValue());
                        typeTextView.setText(categoryBeans.get(index-1).getLabel());
                    }
                    // Changing the filter reloads from page 1 and keeps the current search text.
                    inidata(true);
                    return true;
                }
            });

            popup.show();
        }else if(v.getId()==R.id.type_manager){
            // Opens the screen for managing categories. The list held here is not reloaded by this
            // call.
            Intent intent = new Intent(mContext, MerPTypeManagerActivity.class);
            mContext.startActivity(intent);
        }

    }

    @Override
    public void onRefresh() {
        inidata(false);
    }

    /**
     * Stores the given list as it is. The popup reads it each time it opens, so the list must not
     * be null.
     */
    public void setCategoryBeans(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

}
