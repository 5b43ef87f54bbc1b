/*
 * Shows one product's detail page: a collapsing image banner header, a stack of section holders
 * inside content_layout, and a bottom action bar for favourite, cart and buy. main reads the
 * intent extras, picks a mode ("ms", "pt" or "nm", with "nm" the default), builds that mode's
 * holders, wires the clicks and then calls getDataHttpRequest. That request parses the product
 * into mGoods, the shared state that every click handler reads, and pushes it into the holders and
 * the banner. Buying chains addToCart, getAddressList and checkOrder, then opens
 * ConfirmOrderActivity through IntentCacheUtils. The cart badge is re-queried whenever the
 * "refresh_cart_count" event string is posted.
 */
package com.telnezo.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import app.mall.holder.CommentHolder;
import app.mall.holder.GroupBannerHolder;
import app.mall.holder.GroupHeadHolder;
import app.mall.holder.SeckillHeadHolder;
import app.mall.holder.StoreHolder;
import app.mall.holder.WebDetailHolder;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.OrderBean;
import com.telnezo.mall.holder.GoodsDetailNmHeadViewHolder;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.api.MallApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import q.rorbin.badgeview.QBadgeView;

import app.http.HttpCallback;

import app.image.ImageLoader;
import app.image.ResultCodeUtils;

import app.util.AppLogger;
import app.util.CollectionUtils;
import util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ResourceUtil;
import app.util.ToastUtils;
import app.util.TransitionHelper;

/**
 * Holder fields are filled per mode: detailNmHeadViewHolder only in "nm", headmsViewHolder only in
 * "ms", ptHeadViewHolder, ptPtViewHolder and the price views only in "pt", and infoViewHolder in
 * "ms" and "nm". In other modes they stay null, which is why later code null-checks
 * detailNmHeadViewHolder and infoViewHolder.
 */
public class GoodsDetailActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private View mBottomLayout;
    private LinearLayout contentLayout;
    /**
     * Compared with "ms", "pt" and "nm" in main and onClick; main sets it to "nm" when the extra
     * is missing or empty.
     */
    private String mType;
    private GoodsDetailNmHeadViewHolder detailNmHeadViewHolder;
    private SeckillHeadHolder headmsViewHolder;
    private CommentHolder commdViewHolder;
    private WebDetailHolder detailViewHolder;
    private StoreHolder infoViewHolder;

    private TextView singlePriceView;
    private TextView ptPriceView;
    private View SingleBuyLayout;
    private View mPtBuyLayout;
    private GroupHeadHolder ptHeadViewHolder;
    private GroupBannerHolder ptPtViewHolder;
    private Banner banner;

    private boolean isFromQuDao;//是否来自渠道的
    /**
     * Also forced to true in main when the passed goods has category parent id 1027. When true,
     * BuyGoods sends isnew as 1 and both buy entry points first require a login and free-use
     * count.
     */
    private boolean isFromLiPin;//是否来自礼品的
    /**
     * Comes from the "goodsid" extra; getDataHttpRequest falls back to mGoods' product id when it
     * is empty.
     */
    private String goodsId;
    /**
     * Starts as the serialized "goods" extra (read only in "nm" mode) and is replaced by the
     * parsed detail response, so handlers that run later see the server copy.
     */
    private Goods mGoods;

    private CommonButton addCartView;
    private TextView kefuView;
    private TextView storeView;
    private CommonButton buyView;
    private TextView cartView;

    /**
     * Both heights are set in setTopToolBarView; their difference, offSetHeight, is the scroll
     * distance over which the collapsed toolbar fades in.
     */
    private float totalHeight;
    private float toolBarHeight;

    /**
     * Stays -1 until setTopToolBarView reads the screen width.
     */
    private int screenW = -1;

    /**
     * Shared between the banner data and the banner click, which passes this list to the image
     * viewer; the detail response replaces it with a new list.
     */
    private List<String> bannerImages = new ArrayList<>();

    /**
     * Sets up the collapsing header and looks up banner, so main must call it before configuring
     * the banner adapter or banner would still be null.
     */
    private void setTopToolBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//不显示返回标志
        getSupportActionBar().setHomeButtonEnabled(false); //设置不能点击左上角ActionBar的区域
        // The expanded header height is taken as the screen width; for example, width 1080 with a
        // 168 px action bar gives offSetHeight 912.
        screenW = ResourceUtil.getAppScreenWidth();
        totalHeight = screenW;
        toolBarHeight = ResourceUtil.getActionBarSize();
        offSetHeight = totalHeight - toolBarHeight;
        AppLogger.d("totalHeight = 【" + totalHeight + "】,offSetHeight = 【" + offSetHeight + "】");
        actionBarTitle = findViewById(R.id.actionBarTitle);
        backupView = findViewById(R.id.backupView);
        rightView = findViewById(R.id.rightView);
        rightView.setText("");
        expandedTopArea = findViewById(R.id.expandedTopArea);
        expandedBackupView = findViewById(R.id.expandedBackupView);
        expandedSearchView = findViewById(R.id.expandedSearchView);
        appBarLayout = findViewById(R.id.appbar_layout);
        banner = findViewById(R.id.banner);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleText);
        collapsingToolbar.setCollapsedTitleTypeface(null);
        toolbar.setAlpha(0);
        expandedTopArea.setAlpha(1);
        collapsingToolbar.setTitle("");
        // Cross-fades two headers as the app bar scrolls: the collapsed toolbar gains alpha while
        // expandedTopArea loses it, and the title text appears only once the offset reaches the
        // full scroll range.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset 是负数，但是 当前view的高度是正数
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                    collapsingToolbar.setTitle("商品详情");
                }else {
                    collapsingToolbar.setTitle("");
                }
                // verticalOffset is negative while collapsing, hence abs; with offSetHeight 912,
                // an offset of -456 gives percent 0.5, so both headers sit at half alpha.
                float percent = Math.abs(verticalOffset)/ offSetHeight;
                toolbar.setAlpha(percent);
                expandedTopArea.setAlpha(1-percent);
                // Only an offset of exactly 0 (fully expanded) hides the toolbar; any nonzero
                // scroll shows it again.
                if (percent == 0) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }

            }
        });
        actionBarTitle.setText("商品详情");
        // The collapsed and expanded headers each have a back button and a right-hand button;
        // onClick maps both back buttons to onBack and both right-hand buttons to sharing.
        backupView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        expandedBackupView.setOnClickListener(this);
        expandedSearchView.setOnClickListener(this);
    }

    /**
     * Set in setTopToolBarView and stays 0 before that call; it is the divisor in the header fade.
     */
    private float offSetHeight;

    private AppBarLayout appBarLayout;

    private TextView actionBarTitle;
    private ImageView backupView;
    private TextView rightView;

    private RelativeLayout expandedTopArea;
    private ImageView expandedBackupView;
    private ImageView expandedSearchView;

    @Override
    public int getLayoutId() {
        return R.layout.goods_details_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        // Tells the base activity which launch transition mode to use for this screen.
        return TransitionHelper.modeContainer;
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
    public void onAnitionEnd() {
    }

    private LinearLayout bottomLeftArea;
    private View bottomViewRoot;

    /**
     * Entry point called by the base activity. The order matters: the header first, then the
     * intent extras, then the views, the mode-specific holders and the click wiring, and the
     * detail request last, because its callback writes into the holders created here.
     */
    @Override
    public void main() {
        // On API 21 and above the status bar is made translucent so the header can draw beneath
        // it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setTopToolBarView();
        mType = getIntent().getStringExtra("contentViewType");
        if (TextUtils.isEmpty(mType)) {
            mType = "nm";
        }
        isFromQuDao = getIntent().getBooleanExtra("isfromqudao", false);
        // "isfromqudao" and "isfromlipin" default to false when the caller omits them.
        isFromLiPin = getIntent().getBooleanExtra("isfromlipin", false);
        goodsId = getIntent().getStringExtra("goodsid");
        bottomLeftArea = findViewById(R.id.bottomLeftArea);
        kefuView = findViewById(R.id.kefu_icon);
        storeView = findViewById(R.id.store_icon);
        cartView = findViewById(R.id.cart_icon);
        addCartView = findViewById(R.id.add_cart);
        bottomViewRoot = findViewById(R.id.bottom_layout1);
        buyView = findViewById(R.id.buy);
        mBottomLayout = findViewById(R.id.bottom_layout);
        contentLayout = findViewById(R.id.content_layout);
        // 设置是否轮播，默认是true
        banner.isAutoLoop(false);
        // The adapter starts with an empty list and loads each item through ImageLoader; real URLs
        // arrive later through banner.setDatas, from the passed goods or from the detail response.
        banner.setAdapter(new BannerImageAdapter(new ArrayList<String>()) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                // 图片加载自己实现
                if (holder instanceof BannerImageHolder){
                    ImageLoader.getInstance(mContext).
                            loadImage(
                                    (ImageView) ((BannerImageHolder)holder).itemView,
                                    (String) data,false);
                }
            }
        }).addBannerLifecycleObserver((LifecycleOwner) mContext).setIndicator(new CircleIndicator(mContext));
        // A tapped banner image opens ImagesShowerActivity with the whole current bannerImages
        // list and the tapped position, so the viewer can page through every slide.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Intent intent = new Intent(GoodsDetailActivity.this.mContext, ImagesShowerActivity.class);
                intent.putExtra("image_paths", (Serializable) bannerImages);
                intent.putExtra("pos", position);
                ((AbsActivity) GoodsDetailActivity.this.mContext)
                        .startActivityWithAnimotion(GoodsDetailActivity.this.banner, intent);
            }
        });

        // Each holder is built, added to contentLayout and subscribed to the lifecycle before any
        // loadData call. The comment and store holders are built with setShowed(false).
        if (mType.equals("ms")) {
            headmsViewHolder = new SeckillHeadHolder(mContext, contentLayout);
            commdViewHolder = new CommentHolder(mContext, contentLayout);
            commdViewHolder.setShowed(false);
            infoViewHolder = new StoreHolder(mContext, contentLayout);
            infoViewHolder.setShowed(false);
            detailViewHolder = new WebDetailHolder(mContext, contentLayout);
            headmsViewHolder.addToParent();
            headmsViewHolder.subscribeActivityLifeCycle();
            commdViewHolder.addToParent();
            commdViewHolder.subscribeActivityLifeCycle();
            infoViewHolder.addToParent();
            infoViewHolder.subscribeActivityLifeCycle();
            detailViewHolder.addToParent();
            detailViewHolder.subscribeActivityLifeCycle();
            headmsViewHolder.loadData();
            commdViewHolder.loadData();
            infoViewHolder.loadData();
            detailViewHolder.loadData();
        } else if (mType.equals("pt")) {
            findViewById(R.id.pituan_bottom_layout).setVisibility(View.VISIBLE);
            addCartView.setVisibility(View.GONE);
            buyView.setVisibility(View.GONE);
            singlePriceView = findViewById(R.id.single_price);
            ptPriceView = findViewById(R.id.pt_price);
            SingleBuyLayout = findViewById(R.id.single_layout);
            mPtBuyLayout = findViewById(R.id.pt_layout);
            mPtBuyLayout.setOnClickListener(this);
            SingleBuyLayout.setOnClickListener(this);
            cartView.setText("收藏");
            Drawable storeDrawable = ResourceUtil.getDrawable(R.drawable.ic_favorite_border_black_24dp);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set
            // first or the icon would not appear.
            storeDrawable.setBounds(0, 0, storeDrawable.getMinimumWidth(), storeDrawable.getMinimumHeight());
            cartView.setCompoundDrawables(null, storeDrawable, null, null);
            ptHeadViewHolder = new GroupHeadHolder(mContext, contentLayout);
            ptPtViewHolder = new GroupBannerHolder(mContext, contentLayout);
            ptPtViewHolder.setShowed(false);
            commdViewHolder = new CommentHolder(mContext, contentLayout);
            commdViewHolder.setShowed(false);
            detailViewHolder = new WebDetailHolder(mContext, contentLayout);
            ptHeadViewHolder.addToParent();
            ptHeadViewHolder.subscribeActivityLifeCycle();
            ptPtViewHolder.addToParent();
            ptPtViewHolder.subscribeActivityLifeCycle();
            commdViewHolder.addToParent();
            commdViewHolder.subscribeActivityLifeCycle();
            detailViewHolder.addToParent();
            detailViewHolder.subscribeActivityLifeCycle();
            ptHeadViewHolder.loadData();
            ptPtViewHolder.loadData();
            commdViewHolder.loadData();
            detailViewHolder.loadData();
        } else if (mType.equals("nm")) {
            mGoods = (Goods) getIntent().getSerializableExtra("goods");
            if (mGoods != null && mGoods.getCate_parid() == 1027) {
                isFromLiPin = true;
            }
            // For gifts, the result of ResultCodeUtils.isLoginExpired on the category parent id
            // chooses between a purchase label with the left bottom area hidden, and a "claim"
            // label; in both cases add-cart is hidden.
            if (isFromLiPin) {
                if (mGoods != null && ResultCodeUtils.isLoginExpired(mGoods.getCate_parid())) {
                    buyView.setText("立即购买");
                    addCartView.setVisibility(View.GONE);
                    bottomLeftArea.setVisibility(View.GONE);
                } else {
                    buyView.setText("立即领取");
                    addCartView.setVisibility(View.GONE);
                }
            } else {
                if (mGoods != null && mGoods.getCate_parid() == 2255) {
                    buyView.setText("立即购买");
                    addCartView.setVisibility(View.GONE);
                } else {
                    buyView.setText("立即购买");
                }
            }
            detailNmHeadViewHolder = new GoodsDetailNmHeadViewHolder(mContext, contentLayout);
            commdViewHolder = new CommentHolder(mContext, contentLayout);
            commdViewHolder.setShowed(false);
            infoViewHolder = new StoreHolder(mContext, contentLayout);
            infoViewHolder.setShowed(false);
            detailViewHolder = new WebDetailHolder(mContext, contentLayout);
            detailNmHeadViewHolder.addToParent();
            detailNmHeadViewHolder.subscribeActivityLifeCycle();
            // The head holder reports its own bottom buttons here: type 0 adds to the cart, and
            // any other type runs the same gift checks as the buy button in onClick.
            detailNmHeadViewHolder.setClickListener(new GoodsDetailNmHeadViewHolder.IClickLisenter() {
                @Override
                public void onClickBottom(int type, View v) {
                    if (type == 0) {//添加购物车
                        addCart();
                    } else {//勾选规格后立即购买
                        if (isFromLiPin) {
                            User user = CommonAppContext.sInstance.getLoginUser();
                            // With no logged-in user, the login screen is started from the
                            // application context, which needs FLAG_ACTIVITY_NEW_TASK. The stored
                            // user token, merchant token and user id are then cleared.
                            if (user == null) {
                                Intent intent = new Intent();
                                intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                CommonAppContext.sInstance.startActivity(intent);
                                ToastUtils.showMessage("请登录！");
                                PreferenceHelper.remove("user_token");
                                PreferenceHelper.remove("mer_token");
                                PreferenceHelper.remove("userid");
                            } else if (mGoods != null && ResultCodeUtils.isLoginExpired(mGoods.getCate_parid())) {
                                // A SKU must be chosen before BuyGoods runs, because it reads
                                // getSelectedSku().getUnique(); otherwise the choice dialog is
                                // shown instead.
                                if (detailNmHeadViewHolder.getSelectedSku() == null) {
                                    detailNmHeadViewHolder.showChoiceDialog();
                                } else {
                                    BuyGoods(v);
                                }
                            } else {
                                // Outside the isLoginExpired case, a gift can be claimed only when
                                // the user's free-use count is above zero; otherwise only a toast
                                // is shown.
                                if (user.getFreeuse() > 0) {
                                    if (detailNmHeadViewHolder.getSelectedSku() == null) {
                                        detailNmHeadViewHolder.showChoiceDialog();
                                    } else {
                                        BuyGoods(v);
                                    }
                                } else {
                                    ToastUtils.showMessage("暂无礼品领取资格！");
                                }
                            }
                        } else {
                            BuyGoods(v);
                        }
                    }
                }
            });
            commdViewHolder.addToParent();
            commdViewHolder.subscribeActivityLifeCycle();
            infoViewHolder.addToParent();
            infoViewHolder.subscribeActivityLifeCycle();
            detailViewHolder.addToParent();
            detailViewHolder.subscribeActivityLifeCycle();
            // When the caller passed the goods, the holders and the banner (showing the single
            // main image) are filled at once, before the network detail replaces them.
            if (mGoods != null) {
                detailNmHeadViewHolder.setGoods(mGoods);
                commdViewHolder.setGoods(mGoods);
                if (!TextUtils.isEmpty(mGoods.getImage())) {
                    bannerImages.add(mGoods.getImage());
                    banner.setDatas(bannerImages);
                }
                infoViewHolder.setGoods(mGoods);
                detailViewHolder.setGoods(mGoods);
                setShoucang();
            }
        }
        // These listeners are set in every mode; which mode they act in is decided inside onClick.
        kefuView.setOnClickListener(this);
        storeView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        addCartView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        // Only the goods_more item shows a toast; every item click returns true, so it counts as
        // handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.goods_more) {
                    // 此处添加toolbar 上面menu 具体操作
                    Toast.makeText(mContext, "更多操作", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Called last because its success callback writes into the holders built above.
        getDataHttpRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Created on the first successful cart-count response and reused after that, so the badge is
     * bound to cart_layout only once.
     */
    private QBadgeView cartCountBadgeView;

    // 获取商品详情
    private void getDataHttpRequest() {
        setCartCount();
        if (TextUtils.isEmpty(goodsId)) {
            if (mGoods != null) {
                goodsId = mGoods.getProduct_id();
            }
        }
        if (!TextUtils.isEmpty(goodsId)) {
            addHttpRequest(MallApi.getStoreProductDetail(goodsId, new HttpCallback() {
                @Override
                public void onError() {
                    super.onError();
                    onBack();
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String result, String originData) {
                    // The parsed product replaces mGoods. Slider images, when present, replace the
                    // single-image banner list. commdViewHolder and detailViewHolder exist in all
                    // three modes and are updated unconditionally; the head and store holders
                    // exist only in some modes and are null-checked.
                    mGoods = JsonUtils.parseObject(result, Goods.class);
                    if (mGoods.getSlider_image() != null) {
                        bannerImages = CollectionUtils.toStringList(mGoods.getSlider_image());
                        banner.setDatas(bannerImages);
                    }
                    if (detailNmHeadViewHolder != null) {
                        detailNmHeadViewHolder.setGoods(mGoods);
                    }
                    commdViewHolder.setGoods(mGoods);
                    if (infoViewHolder != null) {
                        infoViewHolder.setGoods(mGoods);
                    }
                    detailViewHolder.setGoods(mGoods);
                    setShoucang();
                    // Posted so it runs after the current layout pass. Starting a delayed Slide
                    // transition on bottom_layout1 before making mBottomLayout visible makes the
                    // bar slide in from the bottom over 300 ms instead of appearing at once.
                    bottomViewRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            Slide transition = new Slide();
                            transition.setSlideEdge(Gravity.BOTTOM);
                            transition.setDuration(300);
                            TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.bottom_layout1), transition);
                            mBottomLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }));
        } else {
            ToastUtils.showMessage("商品id不能为空");
            onBack();
        }
    }

    /**
     * Expects a JSON array whose first object holds a "count" string; for example, [{"count":"3"}]
     * sets the badge to 3. A JSONException is only logged, and the badge keeps its previous value.
     */
    private void setCartCount() {
        addHttpRequest(MallApi.getCartCount(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String result, String originData) {
                try {
                    JSONArray array = new JSONArray(result);
                    JSONObject jsonObject = array.getJSONObject(0);
                    String cartCount = jsonObject.getString("count");
                    if (cartCountBadgeView == null) {
                        cartCountBadgeView = new QBadgeView(mContext);
                        cartCountBadgeView.bindTarget(findViewById(R.id.cart_layout));
                        cartCountBadgeView.setBadgeTextSize(ResourceUtil.getDimensionByName("BASIC_FONT_SIZE_8"), false);
                        cartCountBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    cartCountBadgeView.setBadgeNumber(Integer.valueOf(cartCount));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Draws the favourite icon from mGoods.isRelation(): a filled heart tinted red, or an outlined
     * heart tinted with the primary text colour. The tint uses setCompoundDrawableTintList, which
     * exists only from API 23, so older devices get the untinted icon. It needs mGoods to be
     * non-null.
     */
    private void setShoucang() {
        if (mGoods.isRelation()) {
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_favorite_black_24dp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                storeView.setCompoundDrawableTintList(ColorStateList.valueOf(
                        ResourceUtil.getColor(android.R.color.holo_red_light)));
            }
            storeView.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_favorite_border_black_24dp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                storeView.setCompoundDrawableTintList(ColorStateList.valueOf(
                        ResourceUtil.getColor(R.color.textColorPrimary)));
            }
            storeView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Needs the "nm" head holder and a selected SKU, which both callers ensure. On success it
     * posts "refresh_cart_count", which refreshCartCount handles by re-querying the badge. Unlike
     * BuyGoods, it sends the product's own is_new value.
     */
    private void addCart() {
        int count = detailNmHeadViewHolder.getCount();
        String skus = detailNmHeadViewHolder.getSelectedSku().getUnique();
        addHttpRequest(MallApi.addToCart(mGoods.getProduct_id(),
                "" + count, skus, mGoods.getCate_parid(), mGoods.getIs_new(),
                mGoods.getProduct_type(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String result, String originData) {
                        EventBusHelper.getDefault().
                                post("refresh_cart_count");
                    }
                }));
    }

    /**
     * Routes every click registered in this class by view id; most branches read mGoods.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.kefu_icon) {//进入店铺
            Intent intent = new Intent(mContext, StoreMainActivity.class);
            intent.putExtra("merid", "" + mGoods.getMerchant().getMer_id());
            ((AbsActivity) mContext).startActivityWithAnimotion(mBottomLayout, intent);
        } else if (viewId == R.id.store_icon) {//收藏
            // Favourite toggle using type 1: the local relation flag is flipped and the icon
            // redrawn only after the server call succeeds, so a failed request leaves the icon
            // unchanged.
            if (mGoods.isRelation()) {
                addHttpRequest(MallApi.deleteRelationByType(1,
                        String.valueOf(mGoods.getProduct_id()), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Data data, String result, String originData) {
                                mGoods.setRelation(false);
                                setShoucang();
                            }
                        }));
            } else {
                addHttpRequest(MallApi.createRelation(1,
                        String.valueOf(mGoods.getProduct_id()),
                        new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Data data, String result, String originData) {
                                ToastUtils.showMessage("收藏成功");
                                mGoods.setRelation(true);
                                setShoucang();
                            }
                        }));
            }
        } else if (viewId == R.id.cart_icon) {//购物车
            ((AbsActivity) mContext).startActivityWithAnimotion(
                    CartActivity.class, mBottomLayout);
        } else if (viewId == R.id.add_cart) {//加入购物车
            if (mType.equals("pt")) {

            } else if (mType.equals("nm")) {
                // Adding to the cart needs a chosen SKU, so the choice dialog is opened first when
                // none is selected.
                if (detailNmHeadViewHolder.getSelectedSku() == null) {
                    detailNmHeadViewHolder.showChoiceDialog();
                } else {
                    addCart();
                }
            }
        } else if (viewId == R.id.buy) {
            if (mType.equals("ms")) {
            } else if (mType.equals("pt")) {
            } else if (mType.equals("nm")) {
                // Same gift rules as the head holder's buy callback: login required, then either
                // the isLoginExpired path or a positive free-use count, then SKU selection before
                // BuyGoods.
                if (isFromLiPin) {
                    User user = CommonAppContext.sInstance.getLoginUser();
                    if (user == null) {
                        Intent intent = new Intent();
                        intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity" +
                                ".LoginActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CommonAppContext.sInstance.startActivity(intent);
                        ToastUtils.showMessage("请登录！");
                        PreferenceHelper.remove("user_token");
                        PreferenceHelper.remove("mer_token");
                        PreferenceHelper.remove("userid");
                    } else {
                        if (mGoods != null && ResultCodeUtils.isLoginExpired(mGoods.getCate_parid())) {
                            if (detailNmHeadViewHolder.getSelectedSku() == null) {
                                detailNmHeadViewHolder.showChoiceDialog();
                            } else {
                                BuyGoods(v);
                            }
                        } else {
                            if (user.getFreeuse() > 0) {
                                if (detailNmHeadViewHolder.getSelectedSku() == null) {
                                    detailNmHeadViewHolder.showChoiceDialog();
                                } else {
                                    BuyGoods(v);
                                }
                            } else {
                                ToastUtils.showMessage("暂无礼品领取资格！");
                            }
                        }
                    }
                } else {
                    // Ordinary purchases only need a selected SKU.
                    if (detailNmHeadViewHolder.getSelectedSku() == null) {
                        detailNmHeadViewHolder.showChoiceDialog();
                    } else {
                        BuyGoods(v);
                    }
                }
            }
        } else if (viewId == R.id.single_layout) {//单独购买
        } else if (viewId == R.id.pt_layout) {//拼团

        } else if (viewId == R.id.backupView || viewId == R.id.expandedBackupView) {
            onBack();
        } else if (viewId == R.id.rightView || viewId == R.id.expandedSearchView) {
            // Only the "nm" head holder can share, so in the other modes these buttons do nothing.
            if (detailNmHeadViewHolder != null) {
                detailNmHeadViewHolder.shareGoods();
            }
        }
    }

    /**
     * Buy-now flow. It adds the selected SKU to the cart, then reads the returned cart_id, fetches
     * the address list, calls checkOrder with that single cart id, stores the OrderBean in
     * IntentCacheUtils and opens ConfirmOrderActivity. The loading dialog is dismissed on every
     * terminal path: add-to-cart error, missing cart_id, JSON failure, and checkOrder success or
     * error.
     */
    private void BuyGoods(View v) {
        int count = detailNmHeadViewHolder.getCount();
        String skus = detailNmHeadViewHolder.getSelectedSku().getUnique();
        final String goodsId = mGoods.getProduct_id();
        final Dialog dialog = DialogUitl.createLoadingDialog(mContext, "请稍候...");
        dialog.show();
        int isnew = mGoods.getIs_new();
        // Channel and gift purchases always send isnew as 1, whatever the product's own is_new
        // value.
        if (isFromQuDao || isFromLiPin) {
            isnew = 1;
        }
        Callback.Cancelable cancelable = MallApi.addToCart(goodsId,
                "" +
                        count, skus, mGoods.getCate_parid(), isnew,
                mGoods.getProduct_type(), new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String result, String originData) {
                        EventBusHelper.getDefault().
                                post("refresh_cart_count");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Without a cart_id the flow stops after closing the dialog, and no
                            // order is checked.
                            if (!jsonObject.isNull("cart_id")) {
                                String cartId = jsonObject.getString("cart_id");
                                List<Integer> cartIds = new ArrayList<>();
                                // The cart id string is parsed into an Integer, because checkOrder
                                // takes a list of integer ids.
                                cartIds.add(Integer.valueOf(cartId));
                                Callback.Cancelable cancelable = MallApi.getAddressList(new HttpCallback() {
                                    @Override
                                    public void onError() {
                                        super.onError();
                                        //订单-确认订单
                                        Callback.Cancelable orderCancelable = MallApi.checkOrder(cartIds, 0, new HttpCallback() {
                                            @Override
                                            public void onError() {
                                                super.onError();
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onSuccess(int code, String msg, Data data, String result, String originData) {
                                                dialog.dismiss();
                                                OrderBean orderBean = JsonUtils.parseObject(result, OrderBean.class);
                                                IntentCacheUtils.getInstance().setOrder(orderBean);
                                                ((AbsActivity) mContext).startActivityWithAnimotion(
                                                        ConfirmOrderActivity.class, mBottomLayout);
                                            }
                                        });
                                        addHttpRequest(orderCancelable);
                                    }

                                    @Override
                                    public void onSuccess(int code, String msg, Data data, String result, String originData) {
                                        // Address choice: the first entry with is_default 1 wins,
                                        // otherwise the first entry, and an empty or null list
                                        // leaves 0. For example, [{id 5, default 0}, {id 9,
                                        // default 1}] gives 9, and [{id 5, default 0}] gives 5.
                                        List<AddressBean> list = JsonUtils.parseArray(data.getList(), AddressBean.class);
                                        int addressId = 0;
                                        if (list != null && list.size() > 0) {
                                            // 优先使用默认地址，没有则取第一个
                                            boolean found = false;
                                            for (AddressBean bean : list) {
                                                if (bean.getIs_default() == 1) {
                                                    addressId = bean.getAddress_id();
                                                    found = true;
                                                    break;
                                                }
                                            }
                                            if (!found) {
                                                addressId = list.get(0).getAddress_id();
                                            }
                                        }
                                        Callback.Cancelable orderCancelable = MallApi.checkOrder(cartIds, addressId, new HttpCallback() {
                                            @Override
                                            public void onError() {
                                                super.onError();
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onSuccess(int code, String msg, Data data, String result, String originData) {
                                                dialog.dismiss();
                                                OrderBean orderBean = JsonUtils.parseObject(result, OrderBean.class);
                                                // The order is handed over through the
                                                // IntentCacheUtils singleton rather than as an
                                                // intent extra, so it must be set before
                                                // ConfirmOrderActivity starts.
                                                IntentCacheUtils.getInstance().setOrder(orderBean);
                                                ((AbsActivity) mContext).startActivityWithAnimotion(
                                                        ConfirmOrderActivity.class, mBottomLayout);
                                            }
                                        });
                                        addHttpRequest(orderCancelable);
                                    }
                                });
                                addHttpRequest(cancelable);
                            } else {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
        addHttpRequest(cancelable);
    }

    /**
     * On close it posts "refreshUSerInfo" and "refreshhistory" so subscribers elsewhere can reload
     * the user info and the browsing history.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault()
                .post("refreshUSerInfo");
        EventBusHelper.getDefault()
                .post("refreshhistory");//刷新浏览历史
    }

    /**
     * Runs on the main thread because it updates the badge view; both the local and the outside
     * cart-count events lead to a fresh cart-count request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCartCount(String msg) {
        if (msg.equals("refresh_cart_count") || msg.equals("refresh_outside_cart_count")) {
            setCartCount();
        }
    }

}
