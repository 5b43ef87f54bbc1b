/*
 * Shows one merchant's storefront: a collapsing header with the store's banner, avatar, rating,
 * address, phone and follow button, above a two-column product list that can be searched, sorted
 * and filtered. The store comes from the launching intent, either as a full StoreBean or as a bare
 * merchant id, and onAnitionEnd then fetches the full detail and the first page of products.
 * Search text, sort order and the activity filter live in shared fields, so every first-page and
 * next-page request uses the same filters. searchAgain always reloads page 1, and the adapter's
 * next-page callback appends further pages. A style toggle switches every loaded product between
 * two view types, and the flag it keeps also decides the type given to products loaded later.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.map.ShowAdsMapActivity;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.SearchResultAdapter;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.StoreBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;

import app.api.MallApi;

import app.image.ImageLoader;
import app.image.OrderActionHelper;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

import event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Acts as its own pull-to-refresh listener, so a pull reloads page 1, and as the single click
 * listener for the search, sort, follow, phone, address and style views, all routed by view id in
 * onClick.
 */
public class StoreMainActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private AppBarLayout appBarLayout;
    private ImageView storePhotoView;
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView rateView;
    private TextView addressView;

    private RecyclerView recyclerView;
    private EditText searchEdit;
    private TextView searchBtn;
    private SearchResultAdapter resultAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set from the header's scroll range each time the app bar is fully expanded.
     */
    private int stepColor = 0;
    private CommonButton gunzhuBtn;
    private TextView mPhoneView;
    private StoreBean storeBean;
    /**
     * Scroll range of the app bar, read again each time the bar returns to full expansion.
     */
    private int totalScrollRange;
    private ImageButton mClearView;
    private Chip chip;
    /**
     * Sort key sent with every product request; onClick sets it to "", "rate", "sales", "is_new",
     * "price_asc" or "price_desc".
     */
    private String order = "";
    /**
     * Search text sent with every product request; empty means no text filter, and only
     * turnSearchResult or closing the chip changes it.
     */
    private String keyword = "";
    /**
     * Filter sent alongside order; only the activity tab sets it to "1", and every other sort
     * choice clears it.
     */
    private String action = "";
    private GridLayoutManager linearLayoutManager;
    /**
     * False means products are shown with view type 8, true means view type 12; changeStyle flips
     * it and both product callbacks read it for new items.
     */
    private boolean isHorAdapter;

    // 综合，销量，新品，活动，价格
    private TextView mZongheBtn , mXiaoLBtn,mNewBtn,mHuodongBtn,mPriceBtn;
    private View mToplayout;
    private ImageButton mStyleBtn;
    private Toolbar toolbar;
    private ImageView pricePxZ, pricePxD;
    /**
     * topChoiceLayout is the outer overlay that is shown or removed, while topChoiceLayout1 is the
     * inner panel that slides in and out of it.
     */
    private View topChoiceLayout, topChoiceLayout1;
    private View zongheLayout, zongheIc, shengxuLayout, shengxuIc;
    /**
     * Kept as a field so that reopening the panel can cancel a pending hide with removeCallbacks
     * before it fires.
     */
    private final Runnable hideTopChoice = new Runnable() {
        @Override
        public void run() {
            topChoiceLayout.setVisibility(View.GONE);
        }
    };
    private TextView zongheTv, shengxuTv;


    /**
     * Slides the inner panel up and out over 200 ms, then removes the outer overlay once the slide
     * has finished.
     */
    private void exitTopChoice() {
        Slide slide1 = new Slide();
        slide1.setDuration(200);
        slide1.setSlideEdge(Gravity.TOP);
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.top_choice_root), slide1);
        topChoiceLayout1.setVisibility(View.INVISIBLE);

        // The 200 ms delay matches the slide duration; hiding the overlay at once would cut the
        // exit animation off.
        x.task().postDelayed(hideTopChoice, 200);
    }


    /**
     * Replaces the list with page 1 of 20 products that match the current keyword, order and
     * action, showing the refresh spinner while the request runs.
     */
    private void searchAgain() {
        refreshLayout.setRefreshing(true);
        // The request is handed to addHttpRequest, the same way as every other request in this
        // activity.
        addHttpRequest(MallApi.getMerchantProductList(storeBean.getMer_id(), 1, 20, keyword, order,action, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String t, String objectType) {
                refreshLayout.setRefreshing(false);
                // A missing or unparseable list gives null, which skips the view-type loop and
                // falls into the empty case below.
                List<Goods> goodsList = JsonUtils.parseArray(data.getList(), Goods.class);
                if (goodsList != null) {

                    // Each product gets the view type that matches the current style, so a reload
                    // keeps whatever layout the user last picked.
                    if(!isHorAdapter){
                        for (Goods goods : goodsList) {
                            goods.setContentViewType(8);
                        }
                    }else{
                        for (Goods goods : goodsList) {
                            goods.setContentViewType(12);
                        }
                    }
                }
                // An empty result still puts one row in the adapter: a placeholder marked NOGOODS,
                // so the list can show an empty state instead of staying blank.
                if (goodsList == null || goodsList.size() == 0) {
                    goodsList = new ArrayList<>();
                    Goods nullGoods = new Goods();
                    nullGoods.setContentViewType(BaseBean.NOGOODS);
                    goodsList.add(nullGoods);
                }
                // Replaces the adapter's list rather than appending to it; appending happens only
                // through insertNextPage in the next-page listener.
                resultAdapter.refreshData(goodsList, true, true);
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_store_holder_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * Binds the views and wires their listeners, sets up the product list and its paging, resolves
     * the store from the intent, and installs the header fade on scroll. The product request is
     * not started here; onAnitionEnd starts it.
     */
    @SuppressLint("ResourceType")
    @Override
    public void main() {
        // A translucent status bar lets the collapsing header draw behind it; the flag is only
        // added on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before getSupportActionBar is used further
        // down, or that call would return null.
        setSupportActionBar(toolbar);


        mZongheBtn = findViewById(R.id.zonghe);
        mXiaoLBtn=findViewById(R.id.xiaoliang);
        mNewBtn = findViewById(R.id.newview);
        mHuodongBtn = findViewById(R.id.huodong);
        recyclerView = findViewById(R.id.recyclerView);
        mStyleBtn = findViewById(R.id.style_btn);
        mPriceBtn = findViewById(R.id.price_px_view);
        pricePxZ = findViewById(R.id.price_px_z);
        pricePxD = findViewById(R.id.price_px_d);
        refreshLayout = findViewById(R.id.swipe_layout);
        storePhotoView = findViewById(R.id.photo);
        nameView = findViewById(R.id.name);
        ratingBar = findViewById(R.id.ratingBar);
        rateView = findViewById(R.id.rate_num);
        gunzhuBtn = findViewById(R.id.guanzhu);
        addressView = findViewById(R.id.address);
        searchEdit = findViewById(R.id.search_text);
        mClearView = findViewById(R.id.clear);
        chip = findViewById(R.id.chip);
        mPhoneView = findViewById(R.id.phone);
        searchBtn = findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);

        // "Default" starts out highlighted, matching the empty order and action the first search
        // sends.
        mZongheBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
        // setCompoundDrawableTintList needs API 23, so older devices get the text color without a
        // tinted icon. Every tab-color change below uses the same check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            mZongheBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.colorPrimary)));
        }

        //顶部总部选择分类

        topChoiceLayout = findViewById(R.id.top_choice_layout);
        topChoiceLayout1 = findViewById(R.id.top_choice_layout1);
        zongheLayout = findViewById(R.id.zonghe_layout);
        zongheIc = findViewById(R.id.zonghe_icon);
        shengxuLayout = findViewById(R.id.shengxu_layout);
        shengxuIc = findViewById(R.id.shengxu_icon);
        zongheTv = findViewById(R.id.zonghe_t);
        shengxuTv = findViewById(R.id.shengxu_t);


        // The clear and search buttons follow the text: both show when there is text. When the box
        // is empty the clear button is GONE and the search button is INVISIBLE, so it still takes
        // up its space.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mClearView.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    mClearView.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
        mClearView.setOnClickListener(this);
        // Closing the chip restores the edit box with its text still in it, clears the keyword and
        // reloads page 1 without a text filter.
        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // turnSearch runs before keyword is cleared, but only searchAgain reads keyword,
                // so the order of these two steps does not change the result.
                turnSearch();
                keyword = "";
                searchAgain();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key sent outside the soft keyboard's search action.
                // Returning true only when there is text means empty input is left to the default
                // editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        turnSearchResult();
                        return true;
                    }
                }
                return false;
            }
        });

        searchEdit.setHint("搜索商品名称");


        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is shown from the start because the first page is only requested later, in
        // onAnitionEnd.
        refreshLayout.setRefreshing(true);
        // Despite its name this is a two-column grid, and the adapter is given the same manager
        // instance.
        linearLayoutManager =  new GridLayoutManager(mContext,2);
        resultAdapter = new SearchResultAdapter(mContext, linearLayoutManager);
        resultAdapter.setForMerChant(true);
        resultAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter calls this with the page number and page size it wants next; the request
        // reuses the current keyword, order and action so that later pages follow the same query
        // as page 1.
        resultAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int num, int size) {
                // The merchant id is read from storeBean when the page is requested, so a
                // storeBean replaced by the detail response is picked up here.
                Callback.Cancelable r = MallApi.getMerchantProductList(storeBean.getMer_id(), num, size, keyword, order, action,new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // Tells the adapter that this page failed, after the base error handling
                        // has run.
                        resultAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String t, String objectType) {
                        List<Goods> goodsList = JsonUtils.parseArray(data.getList(), Goods.class);
                        // Unlike page 1, an empty next page is added as an empty list with no
                        // NOGOODS placeholder, so the placeholder only appears on the first page.
                        if (goodsList == null) {
                            goodsList = new ArrayList<>();
                        }

                        if(!isHorAdapter){
                            for (Goods goods : goodsList) {
                                goods.setContentViewType(8);
                            }
                        }else{
                            for (Goods goods : goodsList) {
                                goods.setContentViewType(12);
                            }
                        }

                        // Appends the page to the list already shown; the false flag is passed as
                        // the adapter's second argument, while page 1 passes true twice to
                        // refreshData.
                        resultAdapter.insertNextPage(goodsList, false);
                    }
                });
                addHttpRequest(r);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(resultAdapter);
        mToplayout = findViewById(R.id.top_layout);

        Intent intent = getIntent();
        appBarLayout = findViewById(R.id.appbar_layout);
        // A complete StoreBean passed as the "store" extra is shown at once. Otherwise only the
        // "merid" string extra is used, and the header waits for the detail request.
        storeBean = (StoreBean) intent.getSerializableExtra("store");
        if (storeBean != null) {
            setStoreInfo();
        } else {
            // merid must be a decimal integer string; Integer.valueOf throws NumberFormatException
            // on anything else.
            String merId = intent.getStringExtra("merid");
            if (TextUtils.isEmpty(merId)) {
                ToastUtils.showMessage("店铺id不可为空");
                onBack();
                // Returning here skips the action bar, header and click-listener setup below, so
                // nothing else happens before the activity goes back.
                return;
            }
            // A bare StoreBean that holds only the id is enough for onAnitionEnd to request the
            // detail and the product list.
            storeBean = new StoreBean();
            storeBean.setMer_id(Integer.valueOf(merId));
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
        // The expanded title is made transparent so only the collapsed toolbar shows the title
        // text.
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleText);
        // Fades the toolbar scrim in as the header collapses: transparent when fully expanded, the
        // primary color when fully collapsed, and a partly transparent fixed color in between.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                    // Fully expanded (offset 0) is where the scroll range is re-read and the fade
                    // step is derived from it, in integer math.
                    stepColor = 255 / Math.max(totalScrollRange / 3, 1);
                    collapsingToolbar.setContentScrimColor(ResourceUtil.getColor(R.color.transparent));
                }

                else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // The scrim turns solid once the offset reaches the full scroll range, which
                    // covers the fully collapsed position.
                    collapsingToolbar.setContentScrimColor(ResourceUtil.getColor(R.color.colorPrimary));
                } else {
                    // The alpha is the scrolled share of the total range scaled to 0-255, as two
                    // hex digits. On a range of 300, an offset of -150 gives 255 * 150 / 300 =
                    // 127, which is "7f". The result is prefixed to a six-digit RGB so that
                    // Color.parseColor reads it as #AARRGGBB.
                    String hex = TimeUtils.toPaddedHex(255 * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange(), 2);
                    String colorstr = "#" + hex + "eb6319";
                    String colorstr1 = "#" + hex + "ffffff";
                    // The alpha prefix comes from the integer math above, so it always stays
                    // between 00 and ff for offsets inside the range.
                    collapsingToolbar.setContentScrimColor(Color.parseColor(colorstr));
                }
            }
        });
        // The two choices inside the drop-down panel, default and by-rating, are handled in
        // onClick together with the tab bar below.
        zongheLayout.setOnClickListener(this);
        shengxuLayout.setOnClickListener(this);

        findViewById(R.id.xiaoliang_layout).setOnClickListener(this);
        findViewById(R.id.price_layout).setOnClickListener(this);
        findViewById(R.id.zonghe_layout1).setOnClickListener(this);
        findViewById(R.id.new_layout).setOnClickListener(this);
        findViewById(R.id.huodong_layout).setOnClickListener(this);
        findViewById(R.id.top_choice_layout).setOnClickListener(this);
        findViewById(R.id.style_layout).setOnClickListener(this);
        gunzhuBtn.setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
        mPhoneView.setOnClickListener(this);
    }

    /**
     * Fills the header from storeBean. It runs once with the intent's bean and again with the bean
     * returned by the detail request, so every field it sets is overwritten each time.
     */
    private void setStoreInfo() {
        if (storeBean != null) {
            // Glide's blocking get must not run on the main thread, so the banner is loaded on a
            // background task and only the finished drawable is posted back.
            x.task().run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Loads the banner at full size; a load that fails or is interrupted only
                        // prints a stack trace, and the header keeps its current background.
                        Drawable dr = Glide.with(mContext).asDrawable().load(storeBean.getMer_banner()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        if (dr != null) {
                            // Views may only be changed on the main thread, so setting the
                            // background is posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    appBarLayout.setBackground(dr);
                                }
                            });

                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });
            ImageLoader.getInstance(mContext).loadImage(storePhotoView, storeBean.getMer_avatar(), true);
            nameView.setText(storeBean.getMer_name());
            // The service score is shown both as stars and as text; it must be a numeric string
            // for Float.valueOf to parse.
            ratingBar.setRating(Float.valueOf(storeBean.getService_score()));
            rateView.setText(storeBean.getService_score());
            addressView.setText(storeBean.getMer_address());
            // With no phone number the view is disabled and shows a placeholder text, so the phone
            // branch of onClick only runs when there is a number to dial.
            if (!TextUtils.isEmpty(storeBean.getService_phone())) {
                mPhoneView.setTextColor(ResourceUtil.getColor(R.color.font_color_M));
                mPhoneView.setText(storeBean.getService_phone());
                mPhoneView.setEnabled(true);
            } else {
                mPhoneView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary1));
                mPhoneView.setText("暂无号码");
                mPhoneView.setEnabled(false);
            }
            // The follow button's text and background always follow storeBean.isCare(); onClick
            // redraws it the same way after each follow or unfollow.
            if (storeBean.isCare()) {
                gunzhuBtn.setText("已关注");
                gunzhuBtn.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg));
            } else {
                gunzhuBtn.setText("关注");
                gunzhuBtn.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_bg));
            }
        }
    }

    /**
     * Runs after the entry transition ends. It starts the detail request and the first product
     * search side by side, so neither one waits for the other.
     */
    @Override
    public void onAnitionEnd() {
        if (storeBean != null) {
            addHttpRequest(MallApi.getMerchantDetail(storeBean.getMer_id(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, Data data, String t, String objectType) {
                    // The whole bean is replaced by the parsed detail response; a null parse
                    // leaves the header unchanged, because setStoreInfo ignores a null bean.
                    storeBean = JsonUtils.parseObject(t, StoreBean.class);
                    // The follow button is only made visible once the detail, which carries the
                    // follow state, has arrived.
                    gunzhuBtn.setVisibility(View.VISIBLE);
                    setStoreInfo();
                }
            }));
            searchAgain();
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

    /**
     * Routes every click by view id: phone, search, panel dismiss, map, clear, follow, list style,
     * and the sort and filter tabs, which update their highlight colors, set order and action, and
     * reload page 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phone) {
            OrderActionHelper.getInstance(mContext).dialPhone(this, storeBean.getService_phone());
        } else if (id == R.id.search_btn) {
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                turnSearchResult();
            }
        } else if (id == R.id.top_choice_layout) {
            // A tap on the overlay outside the panel closes it.
            exitTopChoice();
        } else if (id == R.id.address_layout) {
            // The map screen is only opened when there is an address; the address, latitude and
            // longitude are passed as extras.
            if (!TextUtils.isEmpty(storeBean.getMer_address())) {
                Intent intent = new Intent(mContext, ShowAdsMapActivity.class);
                intent.putExtra("address", storeBean.getMer_address());
                intent.putExtra("lat", storeBean.getLat());
                intent.putExtra("lng", storeBean.getLong());
                startActivity(intent);
            }
        } else if (id == R.id.clear) {
            // Clearing the text fires the TextWatcher, which hides the clear and search buttons
            // again.
            searchEdit.setText("");
        } else if (id == R.id.guanzhu) {
            // Following the store again asks for confirmation first; following it for the first
            // time sends the request straight away.
            if (storeBean.isCare()) {
                // The unfollow request is sent from onClickNegative; onClickPostive does nothing,
                // so that choice only closes the dialog.
                DialogUitl.createConfirmDialog(mContext, "提示", "是否取消关注？", "算了", "取消关注", new DialogUitl.IClickLisenter() {
                    @Override
                    public void onClickPostive() {

                    }

                    @Override
                    public void onClickNegative() {

                        // deleteRelation takes the merchant id as an int, while createRelation
                        // below gets it as a String.
                        Callback.Cancelable r = MallApi.deleteRelation(10, storeBean.getMer_id(), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Data data, String t, String objectType) {
                                ToastUtils.showMessage("已取消关注");
                                // The local flag only changes after the server reports success, so
                                // a failed request leaves the button as it was.
                                storeBean.setCare(false);
                                if (storeBean.isCare()) {
                                    gunzhuBtn.setText("已关注");
                                    gunzhuBtn.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg));
                                } else {
                                    gunzhuBtn.setText("关注");
                                    gunzhuBtn.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_bg));
                                }
                            }
                        });
                        addHttpRequest(r);

                    }
                }).show();
            } else {
                addHttpRequest(MallApi.createRelation(10, String.valueOf(storeBean.getMer_id()), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String t, String objectType) {
                        ToastUtils.showMessage(msg);
                        // Shows the server's message, marks the store as followed and redraws the
                        // button from the new flag.
                        storeBean.setCare(true);
                        if (storeBean.isCare()) {
                            gunzhuBtn.setText("已关注");
                            gunzhuBtn.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg));
                        } else {
                            gunzhuBtn.setText("关注");
                            gunzhuBtn.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_bg));
                        }
                    }
                }));
            }

        } else if (id == R.id.style_layout) {
            // The style button image is passed in, so changeStyle can change its icon to match the
            // new layout.
            changeStyle(mStyleBtn);

        //总合
        } else if (id == R.id.zonghe_layout1 || id == R.id.zonghe) {
            // An INVISIBLE inner panel means the overlay is closed, so this tap opens it; in any
            // other state the tap closes it.
            if (topChoiceLayout1.getVisibility() == View.INVISIBLE) {
                // Cancels a hide that is still pending from an exit, otherwise the overlay would
                // vanish just after being reopened.
                x.task().removeCallbacks(hideTopChoice);
                topChoiceLayout.setVisibility(View.VISIBLE);
                // The inner slide is posted, so the outer overlay is laid out as visible before
                // the transition starts.
                topChoiceLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Slide slide1 = new Slide();
                        slide1.setSlideEdge(Gravity.TOP);
                        slide1.setDuration(300);
                        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.top_choice_root), slide1);
                        topChoiceLayout1.setVisibility(View.VISIBLE);
                    }
                });


            } else {
                exitTopChoice();

            }
        } else if (id == R.id.zonghe_layout) {
            // The "default" choice: it highlights its row in the panel, labels the tab as default,
            // resets every other tab's color, clears order and action, reloads and closes the
            // panel.
            zongheTv.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
            zongheIc.setVisibility(View.VISIBLE);
            shengxuTv.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            shengxuIc.setVisibility(View.GONE);

            // The first tab's label shows which panel choice is active, so one tab stands for both
            // the default and the by-rating sorts.
            mZongheBtn.setText("默认");
            //综合
            mZongheBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mZongheBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.colorPrimary)));
            }
            // 销量
            mXiaoLBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mXiaoLBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //新品
            mNewBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mNewBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //活动
            mHuodongBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mHuodongBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //价格
            mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

            // An empty order and action send an unsorted, unfiltered request, the same as the
            // first load.
            order="";
            action="";

            searchAgain();
            exitTopChoice();

        } else if (id == R.id.shengxu_layout) {
            // The by-rating choice in the panel: the same highlight reset as the default choice,
            // but with order "rate".
            zongheTv.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            zongheIc.setVisibility(View.GONE);
            shengxuTv.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
            shengxuIc.setVisibility(View.VISIBLE);
            mZongheBtn.setText("评分");
            //综合
            mZongheBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mZongheBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.colorPrimary)));
            }
            // 销量
            mXiaoLBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mXiaoLBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //新品
            mNewBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mNewBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //活动
            mHuodongBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mHuodongBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //价格
            mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            order="rate";
            action="";
            searchAgain();
            exitTopChoice();

        } else if (id == R.id.xiaoliang_layout || id == R.id.xiaoliang) {

            // 销量
            mXiaoLBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
            // The sales tab: highlights itself, resets the other tabs and the two price arrows,
            // then reloads sorted by sales. The panel is not touched.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mXiaoLBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.colorPrimary)));
            }
            //综合
            mZongheBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mZongheBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //价格
            mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            //新品
            mNewBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mNewBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //活动
            mHuodongBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mHuodongBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            // The price arrows are reset above, so a later price tap starts again from price_desc.
            order = "sales";
            action="";
            searchAgain();

        } else if (id == R.id.new_layout) {

            //新品
            mNewBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
            // The new-products tab: highlights itself, resets the others, sets order "is_new" with
            // no filter, and reloads.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                mNewBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.colorPrimary)));
            }
            //综合
            mZongheBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mZongheBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //价格
            mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            //销量
            mXiaoLBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mXiaoLBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //活动
            mHuodongBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mHuodongBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }

            order="is_new";
            action="";
            searchAgain();

        } else if (id == R.id.huodong_layout) {

            //活动
            mHuodongBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
            // The activity tab is the only one that filters rather than sorts: action "1" with an
            // empty order.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mHuodongBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.colorPrimary)));
            }
            //综合
            mZongheBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mZongheBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //价格
            mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
            //销量
            mXiaoLBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mXiaoLBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            //新品
            mNewBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                mNewBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
            }

            order="";
            action="1";
            searchAgain();

        } else if (id == R.id.price_layout || id == R.id.price_px_view) {
            {
                //综合
                mZongheBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                // Every non-price tab is reset first; the price tab's own color and its two arrows
                // are set below, depending on the previous order.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mZongheBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
                }
                // 销量
                mXiaoLBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mXiaoLBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
                }
                //新品
                mNewBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mNewBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
                }
                //活动
                mHuodongBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mHuodongBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
                }

                // Taps cycle on the previous order. Any non-price order gives price_desc with the
                // first arrow lit, price_desc gives price_asc with the second arrow lit, and
                // price_asc goes back to price_desc with the first arrow lit.
                if(order.equals("price_asc")){
                    mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                    pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                    pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                    order="price_desc";

                }else if(order.equals("price_desc")){
                    mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                    pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                    pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                    order="price_asc";

                }else{
                    mPriceBtn.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                    pricePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                    pricePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                    order="price_desc";
                }

                // Choosing a price sort clears the activity filter.
                action="";
                searchAgain();
            }
        }
    }

    /**
     * Swaps the chip back to the edit box. The buttons are shown again to match the text still in
     * the box, because hiding the edit box never cleared it.
     */
    private void turnSearch() {
        chip.setVisibility(View.GONE);
        chip.setText("");
        searchEdit.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            mClearView.setVisibility(View.VISIBLE);
            searchBtn.setVisibility(View.VISIBLE);
        } else {
            mClearView.setVisibility(View.GONE);
            searchBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Freezes the typed text into the closable chip, hides the keyboard and searches with that
     * text as the keyword.
     */
    private void turnSearchResult() {
        // Pull to refresh is turned back on, so the new results can be refreshed by pulling.
        refreshLayout.setEnabled(true);
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            // With empty text the chip is only hidden; the keyword then becomes empty and the
            // search runs with no text filter.
            chip.setText(searchEdit.getText());
            chip.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.GONE);
        } else {
            chip.setVisibility(View.GONE);
        }
        mClearView.setVisibility(View.GONE);
        searchBtn.setVisibility(View.INVISIBLE);
        ViewUtil.hideSoftKeyboardFor(mContext, searchEdit);
        // keyword is set before searchAgain, because the request reads this field when it is
        // built.
        keyword = searchEdit.getText().toString();
        searchAgain();
    }


    /**
     * When the screen is destroyed it posts two string events, so other screens that subscribe to
     * them can reload user data and followed lists that a follow change here may have changed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().post("refreshUSerInfo");
        EventBusHelper.getDefault().post("refreguanzhulist");
    }

    /**
     * A pull reloads page 1 with the current filters and replaces what was loaded before.
     */
    @Override
    public void onRefresh() {
        searchAgain();
    }


    /**
     * Switches every loaded product between view types 8 and 12, refreshes the list and swaps the
     * button icon. The flag flips too, so products loaded later use the new type.
     */
    public void changeStyle( ImageButton imageView){

        List<Goods> goodsList = resultAdapter.getList();
        // With no list nothing happens: the flag and the icon stay as they are.
        if(goodsList!=null){
            if(isHorAdapter){
                for (BaseBean baseBean : goodsList) {
                    // Only items of the type being replaced are changed, so the NOGOODS
                    // placeholder keeps its own type.
                    if (baseBean.getContentViewType() == 12) {
                        baseBean.setContentViewType(8);
                    }
                }
                // The whole list is redrawn because every visible row may now use a different view
                // type.
                resultAdapter.notifyDataSetChanged();
                isHorAdapter=false;

                imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_hang));

            }else{
                for (BaseBean baseBean : goodsList) {
                    if (baseBean.getContentViewType() == 8) {
                        baseBean.setContentViewType(12);
                    }
                }
                resultAdapter.notifyDataSetChanged();

                isHorAdapter=true;
                imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_widgets_black_24dp));

            }
        }

    }
}
