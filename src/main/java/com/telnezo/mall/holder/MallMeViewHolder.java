/*
 * Builds the mall "me" tab: a collapsing header with the profile, asset values and order
 * shortcuts, plus two four-column grids of service entries, one of them shown only to merchants.
 * init runs the setup in a fixed order: find views and build adapters, attach click listeners,
 * then fetch order counts and user info, then build the service grid. The header is drawn at once
 * from the cached login user and drawn again when the user-info response arrives. That response
 * also rebuilds the grid and prefetches the cached data that two tap paths read later.
 * Pull-to-refresh repeats both requests, and taps are routed by view id or item title resource to
 * the activities they open.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.AuthActivity;
import com.telnezo.mall.activity.DownloadHaibaoActivity;
import com.telnezo.mall.activity.DownloadQrcodeActivity;
import com.telnezo.mall.activity.FollowActivity;
import com.telnezo.mall.activity.GoodsManagerActivity;
import com.telnezo.mall.activity.GuquanToBalanceActivity;
import com.telnezo.mall.activity.HistoryActivity;
import com.telnezo.mall.activity.HuafeiChongzhiActivity;
import com.telnezo.mall.activity.ManagerAddressActivity;
import com.telnezo.mall.activity.MyOrderActivity;
import com.telnezo.mall.activity.MyRefundActivity;
import com.telnezo.mall.activity.MyTuiGuangnActivity;
import com.telnezo.mall.activity.MyZichanActivity;
import com.telnezo.mall.activity.PersonInfoActivity;
import com.telnezo.mall.activity.QudaoLibaoActivity;
import com.telnezo.mall.activity.QuestionActivity;
import com.telnezo.mall.activity.SIngleQuanzhiListActivity;
import com.telnezo.mall.activity.SJRuzhuActivity;
import com.telnezo.mall.activity.SettingActivity;
import com.telnezo.mall.activity.ShoucangActivity;
import com.telnezo.mall.activity.SjOrderActivity1;
import com.telnezo.mall.activity.SjSettingActivity;
import com.telnezo.mall.activity.XianxiaCodeActivity;
import com.telnezo.mall.activity.XiaoFeiRdActivity;
import com.telnezo.mall.activity.ZJManagerActivity;
import com.telnezo.mall.activity.ZijinDetailActivity;
import com.telnezo.mall.adapter.CommItemAdapter;
import com.telnezo.mall.beans.CommonItemBean;
import com.telnezo.mall.beans.OrderNumberBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import cache.UserCache;

/**
 * Serves as the click listener for every header and order view, and as the refresh listener of the
 * swipe layout, so both callbacks dispatch on ids inside this one class.
 */
public class MallMeViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView mShoucangTv;
    private TextView mGuanzhuTv;
    private TextView mHistoryTv;
    private TextView mYueTextView;
    private TextView mGongxianzhiTv;
    private TextView mShuquanzhiTv;
    private TextView mDuihuanzhiTv;
    private TextView mGuquanzhiTv;
    private RoundedImageView photoView;
    private TextView mNameView;
    private TextView mDesView;
    private TextView mAllOrderView;
    private TextView mDaifukuanTv;
    private TextView mDaifahuoTv;
    private TextView mDaishouhuoTv;
    private TextView mShouhouTv;
    private TextView mLevelView;
    private Toolbar toolbar;
    /**
     * Grid of personal service entries, four per row; its items are rebuilt by initCommonService
     * each time user info arrives.
     */
    private RecyclerView mMyRecyclerView;
    private CommItemAdapter myCommonAdapter;
    /**
     * Grid of merchant-only entries; its container is hidden unless the logged-in user has a
     * non-zero merchant id.
     */
    private RecyclerView mSjRecyclerView;
    private CommItemAdapter sjCommonAdapter;
    /**
     * Its spinner is stopped only in the user-info callbacks, not when order counts arrive.
     */
    private SwipeRefreshLayout refreshLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private AppBarLayout appBarLayout;

    /**
     * The four order-count badges stay null until the first order-count response that parses to a
     * bean, and are then reused on every later response.
     */
    private QBadgeView qBadgeView1;
    private QBadgeView qBadgeView2;
    private QBadgeView qBadgeView3;
    private QBadgeView qBadgeView4;

    public MallMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_me_holder_layout;
    }

    @Override
    public void init() {
        // mContext is used as an activity here and in every click path: setSupportActionBar is
        // called on it, and it is cast to AbsActivity to start screens.
        toolbar = findViewById(R.id.toolbar);
        // The empty toolbar title keeps the expanded header blank; the collapsing layout alone
        // decides when a title is shown.
        toolbar.setTitle("");
        mContext.setSupportActionBar(toolbar);

        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        mCollapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleText);
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);


        // initView must run before initLisenter, because initLisenter reads photoView and the
        // order TextViews that initView assigns; run the other way, those calls would hit null
        // fields.
        initView();

        initLisenter();

        setOrderCount();

        initUserInfo();

        // Builds the grid from the cached login user so it appears at once; the user-info
        // callbacks rebuild it once the server answers.
        initCommonService();
    }

    private void initLisenter() {
        // Each listener here leads to the same onClick, which dispatches on the view id, so a view
        // added here also needs a branch there.
        findViewById(R.id.info_layout).setOnClickListener(this);
        photoView.setOnClickListener(this);
        findViewById(R.id.qrcode).setOnClickListener(this);
        findViewById(R.id.message).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.shoucang_layout).setOnClickListener(this);
        findViewById(R.id.guanzhu_layout).setOnClickListener(this);
        findViewById(R.id.history_layout).setOnClickListener(this);
        findViewById(R.id.more_zichan).setOnClickListener(this);
        findViewById(R.id.guquanzhi_layout).setOnClickListener(this);

        findViewById(R.id.guquanzhi_more).setOnClickListener(this);
        findViewById(R.id.duihuanzhi_layout).setOnClickListener(this);
        findViewById(R.id.duihuanzhi_more).setOnClickListener(this);
        findViewById(R.id.shuquanzhi_layout).setOnClickListener(this);
        findViewById(R.id.shuquanzhi_more).setOnClickListener(this);
        findViewById(R.id.yue_layout).setOnClickListener(this);
        findViewById(R.id.gongxianzhi_layout).setOnClickListener(this);

        mAllOrderView.setOnClickListener(this);
        mDaifukuanTv.setOnClickListener(this);
        mDaifahuoTv.setOnClickListener(this);
        mDaishouhuoTv.setOnClickListener(this);
        mShouhouTv.setOnClickListener(this);
    }

    private void initCommonService() {
        // Merchant status is read from the cached login user on every call, so the grid follows
        // whatever user the latest response stored.
        User user=CommonAppContext.sInstance.getLoginUser();
        List<CommonItemBean> datas = new ArrayList<>();
        datas.add(new CommonItemBean(R.string.me_address, R.drawable.address));
        datas.add(new CommonItemBean(R.string.me_tuiguang, R.drawable.tuiguang));
        datas.add(new CommonItemBean(R.string.me_xiaofei, R.drawable.xiaofei));
        datas.add(new CommonItemBean(R.string.me_qudao, R.drawable.qudao));
        // A merchant is a user whose service bean has a non-zero mer_id. Merchants get the
        // merchant grid and no entry option, which gives six personal items (one full row of four
        // plus two). Other users get seven items, with the entry item placed before the code and
        // question items.
        if (user != null && user.getServiceBean() != null && user.getServiceBean().getMer_id() != 0) {//商家
            findViewById(R.id.sj_service).setVisibility(View.VISIBLE);
            initSjService();
        } else {
            datas.add(new CommonItemBean(R.string.me_sjruzhu, R.drawable.ruzhu));
            findViewById(R.id.sj_service).setVisibility(View.GONE);
        }

        datas.add(new CommonItemBean(R.string.me_xxcode, R.drawable.xianxia));
        datas.add(new CommonItemBean(R.string.me_question, R.drawable.question));
        // The whole list is handed over on each call, so the grid shows only what this call built.
        myCommonAdapter.refreshData(datas, false, false);
    }

    private void initSjService() {
        List<CommonItemBean> datas = new ArrayList<>();
        // These four titles must match the branches in the merchant grid's click listener, which
        // routes by title resource id.
        datas.add(new CommonItemBean(R.string.me_sjzichan, R.drawable.zichan));
        datas.add(new CommonItemBean(R.string.me_sjorder, R.drawable.sj_order));
        datas.add(new CommonItemBean(R.string.me_sjgoods, R.drawable.goodsm));
        datas.add(new CommonItemBean(R.string.me_sjset, R.drawable.sj_setting));
        sjCommonAdapter.refreshData(datas, false, false);
    }

    private void initView() {

        photoView = findViewById(R.id.photo);
        mNameView = findViewById(R.id.name);
        mDesView = findViewById(R.id.des);
        mShoucangTv = findViewById(R.id.shoucang);
        mGuanzhuTv = findViewById(R.id.guanzhu);
        mHistoryTv = findViewById(R.id.history);
        mYueTextView = findViewById(R.id.yue_value);

        mGongxianzhiTv = findViewById(R.id.gongxianzhi);
        mShuquanzhiTv = findViewById(R.id.shuquanzhi);

        mDuihuanzhiTv = findViewById(R.id.duihuanzhi);
        mGuquanzhiTv = findViewById(R.id.guquanzhi);

        mAllOrderView = findViewById(R.id.all_order);
        mDaifukuanTv = findViewById(R.id.daifukuan);
        mDaifahuoTv = findViewById(R.id.daifahuo);
        mDaishouhuoTv = findViewById(R.id.daishouhuo);
        mShouhouTv = findViewById(R.id.shouhou);

        mLevelView = findViewById(R.id.level);

        appBarLayout = findViewById(R.id.appbar_layout);
        // The app bar offset is 0 when fully expanded and turns negative as it scrolls up. The
        // title is shown only once the absolute offset reaches the total scroll range. With a
        // range of 300, an offset of -300 shows the title, while -299 clears it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                if (Math.abs(i) >= maxScroll) {
                    //collapsed 显示
                    mCollapsingToolbarLayout.setTitle("个人中心");
                } else {
                    //expanded 不显示
                    mCollapsingToolbarLayout.setTitle("");
                }
            }
        });

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);

        mMyRecyclerView = findViewById(R.id.recyclerView_common);
        mSjRecyclerView = findViewById(R.id.recyclerView_sj);
        // Each RecyclerView gets its own GridLayoutManager, since one layout manager cannot be
        // attached to two RecyclerViews; each adapter is built with the manager of the list it
        // serves.
        GridLayoutManager gridLayoutManager1=new GridLayoutManager(mContext,4);
        GridLayoutManager gridLayoutManager2=new GridLayoutManager(mContext,4);
        myCommonAdapter = new CommItemAdapter(mContext,gridLayoutManager1);
        sjCommonAdapter = new CommItemAdapter(mContext,gridLayoutManager2);
        mMyRecyclerView.setLayoutManager(gridLayoutManager1);
        mSjRecyclerView.setLayoutManager(gridLayoutManager2);
        mMyRecyclerView.setAdapter(myCommonAdapter);
        mSjRecyclerView.setAdapter(sjCommonAdapter);
        myCommonAdapter.setOnItemClickListener(new OnItemClickListener<CommonItemBean>() {

            @Override
            public void onItemClick(View view, CommonItemBean item, int position) {
                // Items are identified by their title string resource, so a new grid item does
                // nothing until a matching branch is added here.
                int resId = item.getTitleRes();
                if (resId == R.string.me_address) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(ManagerAddressActivity.class, view);
                } else if (resId == R.string.me_tuiguang) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(MyTuiGuangnActivity.class, view);
                } else if (resId == R.string.me_chongzhi) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(HuafeiChongzhiActivity.class, view);
                } else if (resId == R.string.me_xiaofei) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(XiaoFeiRdActivity.class, view);
                } else if (resId == R.string.me_qudao) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(QudaoLibaoActivity.class, view);
                } else if (resId == R.string.me_sjruzhu) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(SJRuzhuActivity.class, view);
                } else if (resId == R.string.me_xxcode) {
                    // With no logged-in user, LoginActivity is started by class name from the
                    // application context. That needs FLAG_ACTIVITY_NEW_TASK, because the context
                    // is not an activity. The three stored token and id keys are also removed, and
                    // the code screen is not opened.
                    if (CommonAppContext.sInstance.getLoginUser() == null) {
                        Intent intent = new Intent();
                        intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CommonAppContext.sInstance.startActivity(intent);
                        ToastUtils.showMessage("请登录");
                        PreferenceHelper.remove("user_token");
                        PreferenceHelper.remove("mer_token");
                        PreferenceHelper.remove("userid");
                        return;
                    }
                    // Uses the admin statics that initUserInfo may already have prefetched: is_reg
                    // equal to 1 opens the download-QR screen, and any other value opens the
                    // offline-code screen.
                    if (IntentCacheUtils.getInstance().getAdminStatics() != null) {
                        if (IntentCacheUtils.getInstance().getAdminStatics().getIs_reg() == 1) {
                            ((AbsActivity) mContext).startActivityWithAnimotion(DownloadQrcodeActivity.class, view);
                        } else {
                            ((AbsActivity) mContext).startActivityWithAnimotion(XianxiaCodeActivity.class, view);
                        }
                    } else {
                        // With nothing cached, the statics are loaded first and the choice is made
                        // in onDone. If they are still missing after the load, the offline-code
                        // screen opens as a fallback.
                        IntentCacheUtils.getInstance().loadAdminStatics(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                            @Override
                            public void onDone() {
                                if (IntentCacheUtils.getInstance().getAdminStatics() != null) {
                                    if (IntentCacheUtils.getInstance().getAdminStatics().getIs_reg() == 1) {
                                        ((AbsActivity) mContext).startActivityWithAnimotion(DownloadQrcodeActivity.class, view);
                                    } else {
                                        ((AbsActivity) mContext).startActivityWithAnimotion(XianxiaCodeActivity.class, view);
                                    }
                                } else {
                                    ((AbsActivity) mContext).startActivityWithAnimotion(XianxiaCodeActivity.class, view);
                                }
                            }
                        });
                    }
                } else if (resId == R.string.me_question) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(QuestionActivity.class, view);
                }
            }
        });

        sjCommonAdapter.setOnItemClickListener(new OnItemClickListener<CommonItemBean>() {
            @Override
            public void onItemClick(View view, CommonItemBean item, int position) {
                // Routes the four merchant items by title resource; the checks use a different
                // order from the list built in initSjService, which does not matter because each
                // matches on the id.
                int resId = item.getTitleRes();
                if (resId == R.string.me_sjzichan) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(ZJManagerActivity.class, view);
                } else if (resId == R.string.me_sjgoods) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(GoodsManagerActivity.class, view);
                } else if (resId == R.string.me_sjorder) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(SjOrderActivity1.class, view);
                } else if (resId == R.string.me_sjset) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(SjSettingActivity.class, view);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one id attached in initLisenter; an id with no branch here does
        // nothing when tapped.
        int id = v.getId();
        if (id == R.id.message) {

        } else if (id == R.id.setting) {
            ((AbsActivity) mContext).startActivityWithAnimotion(SettingActivity.class, v);

        } else if (id == R.id.qrcode) {
            ((AbsActivity) mContext).startActivityWithAnimotion(DownloadHaibaoActivity.class, v);


        } else if (id == R.id.photo) {
            // A logged-in user gets the full-size avatar viewer, with the avatar path passed as
            // the image_path extra. Otherwise the login screen opens in a new task, as in the
            // other login redirects.
            User user = CommonAppContext.sInstance.getLoginUser();
            if (user != null) {
                Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                intent.putExtra("image_path", user.getAvatar());
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            } else {
                Intent intent = new Intent();
                intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonAppContext.sInstance.startActivity(intent);
            }
        } else if (id == R.id.info_layout) {
            //登录后修改个人信息 以及点击和整个头布局
            if (CommonAppContext.sInstance.getLoginUser() == null) {
                // Same login redirect as for the avatar: a logged-out tap on the header goes to
                // login, and a logged-in one goes to profile editing.
                Intent intent = new Intent();
                intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonAppContext.sInstance.startActivity(intent);
            } else {
                ((AbsActivity) mContext).startActivityWithAnimotion(PersonInfoActivity.class, v);
            }
        } else if (id == R.id.shoucang_layout) {
            ((AbsActivity) mContext).startActivityWithAnimotion(ShoucangActivity.class, v);
        } else if (id == R.id.guanzhu_layout) {
            ((AbsActivity) mContext).startActivityWithAnimotion(FollowActivity.class, v);
        } else if (id == R.id.history_layout) {
            ((AbsActivity) mContext).startActivityWithAnimotion(HistoryActivity.class, v);
        } else if (id == R.id.more_zichan) {
            ((AbsActivity) mContext).startActivityWithAnimotion(MyZichanActivity.class, v);
        } else if (id == R.id.gongxianzhi_layout) {
            // The three value tiles share one list screen and are told apart only by the datatype
            // extra: 0 for the gongxianzhi tile, 1 for shuquanzhi and 2 for duihuanzhi.
            Intent intent = new Intent(mContext, SIngleQuanzhiListActivity.class);
            intent.putExtra("datatype", 0);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.shuquanzhi_layout) {
            Intent intent = new Intent(mContext, SIngleQuanzhiListActivity.class);
            intent.putExtra("datatype", 1);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.duihuanzhi_layout) {
            Intent intent = new Intent(mContext, SIngleQuanzhiListActivity.class);
            intent.putExtra("datatype", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.guquanzhi_more) {
            ((AbsActivity) mContext).startActivityWithAnimotion(ZijinDetailActivity.class, v);
        } else if (id == R.id.duihuanzhi_more) {

        } else if (id == R.id.shuquanzhi_more) {

        } else if (id == R.id.all_order) {
            // The startpage extra picks the first tab of the order screen: 0 for all orders, then
            // 1, 2 and 3 for the three pending-state shortcuts, in the order the views are laid
            // out.
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            intent.putExtra("startpage", 0);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.daifukuan) {
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            intent.putExtra("startpage", 1);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.daifahuo) {
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            intent.putExtra("startpage", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.daishouhuo) {
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            intent.putExtra("startpage", 3);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.shouhou) {
            // The after-sale shortcut opens a separate refund screen with no extra, unlike the
            // other four order shortcuts.
            Intent intent = new Intent(mContext, MyRefundActivity.class);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.yue_layout) {
            // Spread info is always reloaded here before deciding, so the certification state is
            // current. The onClick parameter v is used inside the callback to animate the screen
            // that finally opens.
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    // If the load yields no bean, nothing opens and no message is shown.
                    spredInfoBean bean = IntentCacheUtils.getInstance().getSpreadInfo();
                    if (bean != null) {
                        int statics = bean.getCertifyState();
                        // A certify state of 0 shows the "please finish real-name verification"
                        // toast and opens the verification screen. Any other value opens the
                        // balance transfer screen.
                        if (statics != 0) {
                            ((AbsActivity) mContext).startActivityWithAnimotion(GuquanToBalanceActivity.class, v);
                        } else {
                            ToastUtils.showMessage("请先完成实名认证");
                            ((AbsActivity) mContext).startActivityWithAnimotion(AuthActivity.class, v);
                        }
                    }
                }
            });

        } else if (id == R.id.guquanzhi_layout) {
            ((AbsActivity) mContext).startActivityWithAnimotion(ZijinDetailActivity.class, v);
        }

    }

    @Override
    public void onRefresh() {
        //获取各金额数据 以及改变用户个人认证状态
        setOrderCount();
        // Both requests are fired again. The spinner is stopped by the user-info callbacks, so a
        // refresh stays visible until that request succeeds or fails.
        initUserInfo();
    }

    public void setOrderCount() {
        // Only onSuccess is overridden, so a failed order-count request leaves the badges as they
        // were.
        addHttpRequest(MallApi.getOrderNumber(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String rawData, String responsData) {
                // The raw body is parsed into the bean. A body that does not parse sets every
                // existing badge back to 0 rather than leaving old counts.
                OrderNumberBean numberBean = JsonUtils.fromJson(rawData, OrderNumberBean.class);
                if (numberBean != null) {
                    initBadgeView(numberBean);
                } else {
                    resetBadgeView();
                }
            }
        }));
    }

    private void initBadgeView(OrderNumberBean numberBean) {
        // The first call creates the badge, binds it to its order tab, places it at the top end
        // and offsets it by 7 with the dp flag set. Later calls reuse it, so a view never gets a
        // second badge.
        if (qBadgeView1 == null) {
            qBadgeView1 = new QBadgeView(mContext);
            qBadgeView1.bindTarget(mDaifukuanTv);
            qBadgeView1.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView1.setGravityOffset(7, true);
            qBadgeView1.setBadgeNumber(numberBean.getNoPay());
        } else {
            qBadgeView1.o();
            qBadgeView1.setBadgeNumber(numberBean.getNoPay());
        }

        // Mapping of counts to tabs: noPay goes to the daifukuan tab, noPostage to daifahuo,
        // noDeliver to daishouhuo and refund to the after-sale tab.
        if (qBadgeView2 == null) {
            qBadgeView2 = new QBadgeView(mContext);
            qBadgeView2.bindTarget(mDaifahuoTv);
            qBadgeView2.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView2.setGravityOffset(7, true);
            qBadgeView2.setBadgeNumber(numberBean.getNoPostage());
        } else {
            qBadgeView2.o();
            qBadgeView2.setBadgeNumber(numberBean.getNoPostage());
        }

        if (qBadgeView3 == null) {
            qBadgeView3 = new QBadgeView(mContext);
            qBadgeView3.bindTarget(mDaishouhuoTv);
            qBadgeView3.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView3.setGravityOffset(7, true);
            qBadgeView3.setBadgeNumber(numberBean.getNoDeliver());
        } else {
            qBadgeView3.o();
            qBadgeView3.setBadgeNumber(numberBean.getNoDeliver());
        }

        if (qBadgeView4 == null) {
            qBadgeView4 = new QBadgeView(mContext);
            qBadgeView4.bindTarget(mShouhouTv);
            qBadgeView4.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView4.setGravityOffset(7, true);
            qBadgeView4.setBadgeNumber(numberBean.getRefund());
        } else {
            qBadgeView4.o();
            qBadgeView4.setBadgeNumber(numberBean.getRefund());
        }

    }

    private void resetBadgeView() {
        // Badges that were never created are skipped, so before any successful parse this method
        // changes nothing on screen.
        if (qBadgeView1 != null) {
            qBadgeView1.o();
            qBadgeView1.setBadgeNumber(0);
        }
        if (qBadgeView2 != null) {
            qBadgeView2.o();
            qBadgeView2.setBadgeNumber(0);
        }
        if (qBadgeView3 != null) {
            qBadgeView3.o();
            qBadgeView3.setBadgeNumber(0);
        }
        if (qBadgeView4 != null) {
            qBadgeView4.o();
            qBadgeView4.setBadgeNumber(0);
        }
    }

    public void initUserInfo() {

        // The header is drawn at once from the cached user, so it is not blank while the request
        // runs; the same fields are drawn again in onSuccess.
        User user = CommonAppContext.sInstance.getLoginUser();
        if (user != null) {
            ImageLoader.getInstance(mContext).loadImage(photoView, user.getAvatar(), true);
            mNameView.setText(user.getNickname());
            mDesView.setText("ID:" + user.getUid());
            // The counts are joined with "" so setText gets a String; an int passed to setText
            // would be read as a string resource id.
            mShoucangTv.setText(user.getTotal_collect_product() + "");
            mGuanzhuTv.setText(user.getTotal_collect_store() + "");
            mHistoryTv.setText(user.getTotal_visit_product() + "");
            mYueTextView.setText(user.getBrokerage_price());

            mGongxianzhiTv.setText(user.getBrokerage_gongxian());
            mGuquanzhiTv.setText(user.getNow_money());
            mDuihuanzhiTv.setText(user.getBrokerage_duihuan());
            mShuquanzhiTv.setText(user.getBrokerage_shuquan());

            // The level line joins up to four parts. Each part but the last ends with the "、"
            // separator.
            String level = "";
            // Promoters come first. Agent level 1 to 3 adds a regional tier, and memberlevel3 from
            // 1 to 4 adds a title tier; values outside those ranges add nothing.
            if (user.getIs_promoter() == 1) {
                level = level + "渠道商、";
            }
            if (user.getAgentLevel() > 0) {
                int agent = user.getAgentLevel();
                switch (agent) {
                    case 1:
                        level = level + "区域代理、";
                        break;
                    case 2:
                        level = level + "市级代理、";
                        break;
                    case 3:
                        level = level + "省级代理、";
                        break;
                }
            }
            if (user.getMemberlevel3() > 0) {
                int membership = user.getMemberlevel3();
                switch (membership) {
                    case 1:
                        level = level + "主任、";
                        break;
                    case 2:
                        level = level + "经理、";
                        break;
                    case 3:
                        level = level + "总监、";
                        break;
                    case 4:
                        level = level + "总裁、";
                        break;
                }
            }
            // memberlevel2 from 0 to 3 supplies the final part with no separator. With is_promoter
            // 1, agent level 2, memberlevel3 0 and memberlevel2 1, the line reads "渠道商、市级代理、一星会员".
            // A memberlevel2 outside 0 to 3 leaves any earlier part ending in "、".
            int member = user.getMemberlevel2();
            switch (member) {
                case 0:
                    level = level + "普通会员";
                    break;
                case 1:
                    level = level + "一星会员";
                    break;
                case 2:
                    level = level + "二星会员";
                    break;
                case 3:
                    level = level + "三星会员";
                    break;
            }

            // The level view is shown even when no rule matched and the text is empty.
            mLevelView.setText(level);
            mLevelView.setVisibility(View.VISIBLE);
            mDesView.setVisibility(View.VISIBLE);
        } else {
            // The logged-out state shows the "tap to log in" name, zero counts and a "0.00"
            // balance, and hides the ID and level lines, because there is no user to show.
            ImageLoader.getInstance(mContext).loadImage(photoView, null, false);
            mNameView.setText("点击登录");
            mDesView.setText("");
            mShoucangTv.setText(0 + "");
            mGuanzhuTv.setText(0 + "");
            mHistoryTv.setText(0 + "");
            mYueTextView.setText("0.00");
            mGongxianzhiTv.setText("0");
            mGuquanzhiTv.setText("0");
            mDuihuanzhiTv.setText("0");
            mShuquanzhiTv.setText("0");
            mLevelView.setText("");
            mLevelView.setVisibility(View.GONE);
            mDesView.setVisibility(View.GONE);
        }
        //获取个人信息
        addHttpRequest(MallApi.getUserInfo(new HttpCallback() {
            @Override
            public void onError() {
                // A failed request still stops the spinner and rebuilds the grid from the cached
                // user, so a refresh never hangs.
                super.onError();
                refreshLayout.setRefreshing(false);
                initCommonService();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String rawData, String responsData) {
                refreshLayout.setRefreshing(false);
                // Only a parsed user with a uid above 0 replaces the cached user, in both
                // UserCache and the app context; an empty or partial response keeps the previous
                // user.
                User userBean = JsonUtils.fromJson(rawData, User.class);
                if (userBean != null && userBean.getUid() > 0) {
                    UserCache.getInstance().saveUser(userBean);
                    CommonAppContext.sInstance.setUser(userBean);
                }
                // The header is redrawn from whatever user the app context now holds: the fresh
                // one if it was stored, or else the earlier cached one.
                User user1 = CommonAppContext.sInstance.getLoginUser();
                if (user1 != null) {
                    // The avatar is loaded with false here, while the first paint from the cached
                    // user passed true.
                    ImageLoader.getInstance(mContext).loadImage(photoView, user1.getAvatar(), false);
                    mNameView.setText(user1.getNickname());
                    mDesView.setText("ID:" + user1.getUid());
                    mShoucangTv.setText(user1.getTotal_collect_product() + "");
                    mGuanzhuTv.setText(user1.getTotal_collect_store() + "");
                    mHistoryTv.setText(user1.getTotal_visit_product() + "");
                    mYueTextView.setText(user1.getBrokerage_price());
                    mGongxianzhiTv.setText(user1.getBrokerage_gongxian());
                    mGuquanzhiTv.setText(user1.getNow_money());
                    mDuihuanzhiTv.setText(user1.getBrokerage_duihuan());
                    mShuquanzhiTv.setText(user1.getBrokerage_shuquan());

                    // Builds the level line with the same rules as the first paint above; a change
                    // to those rules must be made in both places.
                    String level1 = "";
                    if (user1.getIs_promoter() == 1) {
                        level1 = level1 + "渠道商、";
                    }
                    if (user1.getAgentLevel() > 0) {
                        int agent = user1.getAgentLevel();
                        switch (agent) {
                            case 1:
                                level1 = level1 + "区域代理、";
                                break;
                            case 2:
                                level1 = level1 + "市级代理、";
                                break;
                            case 3:
                                level1 = level1 + "省级代理、";
                                break;
                        }
                    }
                    if (user1.getMemberlevel3() > 0) {
                        int membership = user1.getMemberlevel3();
                        switch (membership) {
                            case 1:
                                level1 = level1 + "主任、";
                                break;
                            case 2:
                                level1 = level1 + "经理、";
                                break;
                            case 3:
                                level1 = level1 + "总监、";
                                break;
                            case 4:
                                level1 = level1 + "总裁、";
                                break;
                        }
                    }
                    int member = user1.getMemberlevel2();
                    switch (member) {
                        case 0:
                            level1 = level1 + "普通会员";
                            break;
                        case 1:
                            level1 = level1 + "一星会员";
                            break;
                        case 2:
                            level1 = level1 + "二星会员";
                            break;
                        case 3:
                            level1 = level1 + "三星会员";
                            break;
                    }

                    mLevelView.setText(level1);
                    mLevelView.setVisibility(View.VISIBLE);
                    mDesView.setVisibility(View.VISIBLE);
                    // Admin statics are prefetched only for users with a service bean, and spread
                    // info for every logged-in user. Neither call has a listener; they only fill
                    // the caches that the code-item and balance taps read.
                    if (user1.getServiceBean() != null) {
                        IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, null);
                    }

                    IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false,null);
                }
                // The grid is rebuilt after the user may have been replaced, so merchant status
                // shown in the grids follows the latest response.
                initCommonService();
            }
        }));
    }

}
