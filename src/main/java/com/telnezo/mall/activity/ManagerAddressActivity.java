/*
 * Lists the user's saved addresses from MallApi.getAddressList in a pull-to-refresh RecyclerView.
 * Depending on how the page was launched, a tapped address is either handed back to the caller or
 * opened in AddAddressActivity. main() wires the views and listeners and turns the spinner on, but
 * the first load waits for onAnitionEnd. Swipe-to-refresh and a "refresh_address" EventBus string
 * repeat the same initData request. A toolbar menu item flips the adapter between normal and edit
 * mode, and the adapter holds the list state that all of these paths share.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.AddressManagerAdapter;
import com.telnezo.mall.beans.AddressBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：地址管理界面
 */
public class ManagerAddressActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener , View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AddressManagerAdapter managerAdapter;
    private CommonButton submitView;

    /**
     * Read once in main() from the "isselect" extra. When true, a tapped row is returned to the
     * caller instead of being opened for editing.
     */
    private boolean isSelectMode;
    private Toolbar toolbar;


    @Override
    public int getLayoutId() {
        return R.layout.address_manager_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Reacts only to the addressManager item and reports every click as consumed. Each tap
        // flips the adapter's edit flag and swaps the title: normal to edit shows the "finish"
        // text, and edit back to normal shows "manager" again.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == R.id.addressManager) {
                    if (managerAdapter!=null){
                        if (managerAdapter.isEditMode()){
                            managerAdapter.setEditMode(false);
                            item.setTitle(R.string.address_list_toolbar_right_manager);
                        }else{
                            managerAdapter.setEditMode(true);
                            item.setTitle(R.string.address_list_toolbar_right_finish);
                        }

                        // Redraws every row so the new edit flag also applies to rows already on
                        // screen.
                        managerAdapter.notifyDataSetChanged();


                    }
                }
                return true;
            }

        });

        isSelectMode = getIntent().getBooleanExtra("isselect",false);

        submitView = findViewById( R.id.submit);
        submitView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is shown before any request is sent and is turned off only by the callbacks
        // in initData.
        refreshLayout.setRefreshing(true);

        layoutManager = new LinearLayoutManager(mContext);
        managerAdapter = new AddressManagerAdapter(mContext,layoutManager);
        // Rows start in normal mode, so the first menu tap switches them to edit mode.
        managerAdapter.setEditMode(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(managerAdapter);

        managerAdapter.setOnItemClickListener(new OnItemClickListener<AddressBean>() {
            @Override
            public void onItemClick(View view, AddressBean bean, int pos) {
                // Select mode reuses the launching intent as the result. Its original extras go
                // back together with the chosen bean under "address", and then the page closes.
                if (isSelectMode){
                    Intent intent = getIntent();
                    intent.putExtra("address",bean);
                    setResult(RESULT_OK,intent);
                    onBack();
                }else{
                    // Otherwise the same "address" key carries the tapped bean to
                    // AddAddressActivity, which is started with a transition from the tapped row.
                    Intent intent = new Intent(mContext,AddAddressActivity.class);
                    intent.putExtra("address",bean);
                    ((AbsActivity)mContext).startActivityWithAnimotion(view,intent);
                }

            }
        });
    }

    /**
     * The first load starts here, once the enter animation has finished, rather than in main().
     */
    @Override
    public void onAnitionEnd() {
        initData();
    }

    /**
     * Builds a callback and queues the address request through addHttpRequest. Runs on first show,
     * on swipe refresh and on the refresh event.
     */
    private void initData(){
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }
            @Override
            public void onError() {
                // The parent's error handling runs first, then the spinner is hidden.
                super.onError();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String spData,String param) {
                refreshLayout.setRefreshing(false);

                // Rows come from info.getList() and are parsed into AddressBean objects.
                List<AddressBean> list = JsonUtils.parseList(info.getList(),AddressBean.class);

                // A null or empty result becomes a one-item list holding a placeholder bean, so
                // the adapter always gets at least one row. For example, zero addresses produce a
                // list of size 1 with the no-data view type.
                if (list==null||list.size()==0){

                    list = new ArrayList<>();
                    AddressBean address = new AddressBean();
                    // 17：空列表占位类型
                    address.setContentViewType(BaseBean.NODATA);
                    list.add(address);

                }

                managerAdapter.refreshData(list,true,false);
            }
        };

        addHttpRequest(MallApi.getAddressList(httpCallback));
    }

    @Override
    public void onRefresh() {
        initData();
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




    /**
     * Only the submit button is wired to this listener. It opens AddAddressActivity with no
     * address extra attached.
     */
    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        if (itemId==R.id.submit){
            ((AbsActivity)mContext).startActivityWithAnimotion(AddAddressActivity.class,view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.address_manager_menu,menu);
        return true;
    }

    /**
     * Any String posted on the bus reaches this main-thread subscriber. Only "refresh_address"
     * reloads the list; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String tag){
        if (tag.equals("refresh_address")){
            onRefresh();
        }
    }


}
