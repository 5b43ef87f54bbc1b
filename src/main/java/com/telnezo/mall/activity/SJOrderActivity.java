/*
 * Builds a seven-tab order list screen. main creates seven empty frame pages, their tab titles and
 * the ViewPager adapter, while loadPageData makes each page's SJOrder1ViewHolder on demand and
 * caches it in mViewHolders. The first call comes from onResume, which builds the start page
 * holder without loading data. onAnitionEnd then loads that page and registers a page listener, so
 * every selected page is built if needed and then loads. An EventBus string message re-initialises
 * every holder created so far, and the search box here only toggles its clear button.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.SJOrder1ViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.TransitionHelper;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SJOrderActivity extends AbsActivity implements View.OnClickListener{

    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private EditText searchEdit;
    private ImageButton clearView;
    private List<WindowInsetsFrameLayout> mViewList;
    private Toolbar toolbar;
    /**
     * Index of the tab shown first, read from the "startpage" intent extra with default 0; it must
     * be below 7 because it indexes mViewHolders and the page list.
     */
    private int startPage;
    /**
     * One holder slot per page, the same length as mViewList; a null slot means that page has not
     * been built yet.
     */
    private BaseViewHolder[] mViewHolders;
    /**
     * True until the first onResume, so the start page holder is built there once and not on every
     * resume.
     */
    private boolean mFristLoad;
    private List<String> titles=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.sj_order_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        startPage=getIntent().getIntExtra("startpage",0);
        tabLayout=findViewById(R.id.tablayout);
        mViewPager=findViewById(R.id.viewPager);
        searchEdit=findViewById(R.id.search_text);
        clearView=findViewById(R.id.clear);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box holds text; onClick empties the text,
                // which runs this again and hides the button.
                if (!TextUtils.isEmpty(s.toString())){
                    clearView.setVisibility(View.VISIBLE);
                }else{
                    clearView.setVisibility(View.GONE);
                }
            }
        });

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Posted so it runs after main returns, by which time the adapter set further down exists;
        // setupWithViewPager builds the tabs from that adapter, then the pager jumps to startPage.
        tabLayout.post(() -> {
            tabLayout.setupWithViewPager(mViewPager);
            mViewPager.setCurrentItem(startPage);
        });

        // Lets the pager keep up to four pages on each side of the current one alive instead of
        // the default one.
        mViewPager.setOffscreenPageLimit(4);
        mViewList = new ArrayList<>();
        // Seven full-size empty containers, one per tab title below; each is later handed to the
        // SJOrder1ViewHolder for the same index.
        for (int i = 0; i < 7; ++i) {
            WindowInsetsFrameLayout view = new WindowInsetsFrameLayout(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(view);
        }
        titles.add("全部");
        titles.add("已完成");
        titles.add("退款");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");


        // The page list and the titles must stay the same length as mViewHolders, since one index
        // addresses all three.
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList,titles));
        mViewHolders = new BaseViewHolder[7];
        mFristLoad=true;
        clearView.setOnClickListener(this);
    }



    @Override
    public void onAnitionEnd() {
        // Loads the start page over the network; its holder normally exists already from onResume,
        // otherwise it is built here.
        loadPageData(startPage, true);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Runs on every selection, including a return to a page already seen, so each
                // visit calls loadData again while the holder itself is built only once.
                loadPageData(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });




    }

    // Pages are created lazily; each page index maps to an order status filter.
    private void loadPageData(int position, boolean loadnet) {
        // Returns early if main has not yet created the cache. For example, the first visit to
        // position 3 builds a holder on page view 3 with status 1, stores it, attaches it and
        // subscribes it to the lifecycle; later calls go straight to loadData when loadnet is
        // true.
        if (mViewHolders == null) return;
        BaseViewHolder parentHolder = (BaseViewHolder) mViewHolders[position];
        if (parentHolder == null) {
            if (mViewList != null && position < mViewList.size()) {
                WindowInsetsFrameLayout pageView = mViewList.get(position);
                if (pageView == null) {
                    return;
                }
                parentHolder = new SJOrder1ViewHolder(mContext, pageView);
                switch (position){
                    case 0:
                        ((SJOrder1ViewHolder) parentHolder).setStatus(0);
                        break;
                    case 1:
                        ((SJOrder1ViewHolder) parentHolder).setStatus(5);
                        break;
                    case 2:
                        ((SJOrder1ViewHolder) parentHolder).setStatus(6);
                        break;
                    case 3:
                        ((SJOrder1ViewHolder) parentHolder).setStatus(1);
                        break;
                    case 4:
                        ((SJOrder1ViewHolder) parentHolder).setStatus(2);
                        break;
                    case 5:
                        ((SJOrder1ViewHolder) parentHolder).setStatus(3);
                        break;
                    case 6:
                        ((SJOrder1ViewHolder) parentHolder).setStatus(4);
                        break;
                }
                // Cached before addToParent so later calls for this index reuse this holder
                // instead of adding another one to the page.
                mViewHolders[position] = parentHolder;
                parentHolder.addToParent();
                parentHolder.subscribeActivityLifeCycle();
            }
        }
        // parentHolder stays null when the page view is missing or the index lies past the page
        // list, and then nothing loads.
        if (loadnet&&parentHolder!=null){
            parentHolder.loadData();
        }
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
    public void onClick(View v) {
        if (v.getId()==R.id.clear){
            searchEdit.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds only the start page holder and leaves network loading to
        // onAnitionEnd.
        if(mFristLoad){
            mFristLoad = false;
            loadPageData(startPage, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String message){
       // Strings other than this one are ignored. Every page built so far is re-initialised
       // through initData, and null slots for unbuilt pages fail the instanceof check and are
       // skipped.
       if (message.equals("refresh_sjorder_list")){

           for (int i=0;i<mViewHolders.length;i++){
               if (mViewHolders[i] instanceof SJOrder1ViewHolder){
                   ((SJOrder1ViewHolder)mViewHolders[i]).initData();
               }

           }

       }
    }
}
