/*
 * Runs the mall's main screen: a bottom navigation bar picks pages of a five-container ViewPager,
 * and each page's view holder is built lazily by loadPageData the first time its position is
 * selected, then asked to reload on each selection. The exchange navigation item never switches
 * pages; it queries the account binding state and routes to a bind dialog, a password screen or
 * IntegralMainActivity, with request codes 1019 and 1020 chaining the steps through
 * onActivityResult. EventBus string tags tell the cart and personal-center holders to refresh. On
 * creation the screen asks the server for version data that sets the PriceText flags deciding
 * whether the exchange tab is visible, and on first resume it checks for an in-app update.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import app.api.MallApi;
import app.api.VersionChecker;
import app.http.HttpCallback;
import app.image.PriceText;
import app.mall.holder.BaseViewHolder;
import app.util.AppLogger;
import app.util.AppUtils;
import util.JsonUtils;
import util.StatusBarUtils;
import app.util.TransitionHelper;
import app.util.ToastUtils;
import app.util.ViewUtils;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CheckResultBean;
import com.telnezo.mall.beans.VersionBean;
import com.telnezo.mall.beans.VersionProp;
import com.telnezo.mall.holder.MallCartViewHolder;
import com.telnezo.mall.holder.MallHomeViewHolder;
import com.telnezo.mall.holder.MallKindsViewHolder;
import com.telnezo.mall.holder.MallMeViewHolder;
import com.telnezo.mall.holder.MallMyCenterViewHolder;
import com.telnezo.mall.http.IInterFace;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentavan.integral.activity.IntegralMainActivity;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城首页
 */
public class MallMainActivity extends AbsActivity {

    private ViewGroup mRootView;
    private BottomNavigationView mTabButtonGroup;
    /**
     * Indexed by ViewPager position; a null slot means that page's holder has not been built yet.
     * Its length of 5 matches the number of containers in mViewList.
     */
    private BaseViewHolder[] mViewHolders;
    private MyViewPager mViewPager;
    /**
     * Typed references to the built holders, so event and result handlers can reach a specific
     * page; each stays null until its page is first loaded.
     */
    private MallCartViewHolder mallCartViewHolder;
    private MallHomeViewHolder homeViewHolder;
    private MallKindsViewHolder mallKindsViewHolder;
    private MallMeViewHolder mallMeViewHolder;
    private MallMyCenterViewHolder mallMyCenterViewHolder;
    //当前是否为第一次加载
    private boolean mFristLoad;
    /**
     * 再点击退出的按钮延迟2s
     */
    private final static int BACK_PRESS_DELAY_TIME = 2000;
    /**
     * Epoch millis of the last back press that showed the toast; starting at 0 makes the first
     * press always fall outside the delay window.
     */
    private long pressBackTime;
    /**
     * One empty container per page, created once in main; holders attach their views into these.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    /**
     * Created on first use in showToBindIntegralDialog and reused afterwards.
     */
    private NormalConfirmDialog toBindDialog;

    public static void forward(Activity from) {
        Intent intent = new Intent(from, MallMainActivity.class);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mallmain;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void main() {
        setStatusBar();

        mRootView = findViewById(R.id.rootView);
        mTabButtonGroup = findViewById(R.id.bnv_menu);
        // Runs before the version query returns, so the exchange tab first shows whatever
        // PriceText.isClickEnabled currently holds.
        updateJYSViewStatus();

        // A null tint list keeps each icon's own colors instead of tinting them with the selection
        // state.
        mTabButtonGroup.setItemIconTintList(null);
        // Relies on the menu view being the bar's first child and the exchange entry being its
        // third item (index 2); a different layout or item order would break these casts.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) mTabButtonGroup.getChildAt(0);
        BottomNavigationItemView jysTabItem = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        jysTabItem.setTextColor(getResources().getColorStateList(R.color.bottom_navigation_jys_selector));

        mViewPager = findViewById(R.id.viewPager);
        // A limit of 5 keeps every page attached, so holders are not torn down when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(5);
        mViewList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            WindowInsetsFrameLayout childView = new WindowInsetsFrameLayout(mContext);
            childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(childView);
        }
        // Tab taps switch pages without animation; onPageSelected then loads the page when the
        // index actually changes.
        mTabButtonGroup.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if(itemId == R.id.action_home){//首页
                    mViewPager.setCurrentItem(0, false);
                } else if (itemId == R.id.action_kinds) {//分类
                    mViewPager.setCurrentItem(1, false);
                } else if (itemId == R.id.action_cart) {//购物车
                    mViewPager.setCurrentItem(2, false);
                } else if (itemId == R.id.action_me) {//个人中心
                    mViewPager.setCurrentItem(3, false);
                } else if(itemId == R.id.action_mall_jys){//积分
                    checkBindExchangeAccount();
                    // Returning false leaves the highlight on the current tab, because the
                    // exchange entry opens another screen instead of a page.
                    return false;
                }
                return true;
            }
        });

        // Items whose long clicks ViewUtils.consumeLongClicks swallows; the listener below covers
        // the bar itself.
        List<Integer> noClickIds = new ArrayList<>();
        noClickIds.add(R.id.action_home);
        noClickIds.add(R.id.action_kinds);
        noClickIds.add(R.id.action_cart);
        noClickIds.add(R.id.action_me);
        noClickIds.add(R.id.action_mall_jys);

        //避免longClick
        ViewUtils.consumeLongClicks(mTabButtonGroup,noClickIds);
        mTabButtonGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //屏蔽BottomNavigationView的长按事件
                return true;
            }
        });

        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, null));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passing true makes every page change reload the selected holder's data, not just
                // the first visit.
                loadPageData(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewHolders = new BaseViewHolder[5];
        // Set true here and back to false in onDestroy, so the flag tracks this screen's lifetime.
        AppConfig.getInstance().setMallMainShowing(true);
        // Lets onResume load the home page only once, not on every return to this screen.
        mFristLoad = true;

        //检测数据缓存
        User user = CommonAppContext.sInstance.getLoginUser();
        // Cached data is fetched only for a logged-in user, and admin statistics only when that
        // user has a service bean.
        if (user != null) {
            if(user.getServiceBean() != null){
                IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, null);
            }
            //获取推广信息
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, null);
        }

        queryNewVersion();
    }

    /**
     * 再次打开一级页面
     */
    @Override
    public void onNewIntent(Intent intent) {
        // The default -1 matches no menu id, so an intent without "itemId" changes nothing.
        int itemId = intent.getIntExtra("itemId",-1);
        AppLogger.d("onNewIntent……itemId = ["  + itemId + "]");

        if(itemId == R.id.action_home){//首页
            // Guards against the views not being set up yet; both the page and the bar highlight
            // are set so they stay in step.
            if(mViewPager != null && mTabButtonGroup != null) {
                mViewPager.setCurrentItem(0,false);
                mTabButtonGroup.setSelectedItemId(R.id.action_home);
            }
        }else if (itemId == R.id.action_kinds) {//分类
            if(mViewPager != null && mTabButtonGroup != null) {
                mViewPager.setCurrentItem(1,false);
                mTabButtonGroup.setSelectedItemId(R.id.action_kinds);
            }
        } else if (itemId == R.id.action_cart) {//购物车
            if(mViewPager != null && mTabButtonGroup != null) {
                mViewPager.setCurrentItem(2,false);
                mTabButtonGroup.setSelectedItemId(R.id.action_cart);
            }
        } else if (itemId == R.id.action_me) {//个人中心
            if(mViewPager != null && mTabButtonGroup != null) {
                mViewPager.setCurrentItem(3,false);
                mTabButtonGroup.setSelectedItemId(R.id.action_me);
            }
        }else if (itemId == R.id.action_mall_jys){
            checkBindExchangeAccount();
        }
        // super is called after handling; getIntent still returns the intent that first started
        // the activity, because setIntent is never called.
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after main does this work, since mFristLoad is cleared at once.
        if (mFristLoad) {
            Log.d("mainActivity", "onResume: ");
            mFristLoad = false;
            // Loads the home holder directly instead of waiting for a page change event.
            loadPageData(0, true);
            mTabButtonGroup.setSelectedItemId(R.id.action_home);
            //内部版本更新
            queryUpdateApkInfo();
        }
    }

    /**
     * Builds the holder for a position on first use, attaches it and ties it to the lifecycle,
     * then applies the status bar style and optionally reloads. Trace: position 2 first time
     * builds MallCartViewHolder, stores it in slot 2, applies the cart style and loads data; the
     * next call skips construction, reapplies the style and reloads. Position 4 has no holder
     * type, so the method returns before touching the status bar.
     */
    private void loadPageData(int position, boolean loadData) {

        // mViewHolders is null until main has run, so early calls do nothing.
        if (mViewHolders == null) {
            return;
        }
        // Keeps the index inside the container list; positions at or past its size are ignored.
        if (mViewList != null && position < mViewList.size()) {
            WindowInsetsFrameLayout child = mViewList.get(position);
            BaseViewHolder viewHolder = mViewHolders[position];
            if (viewHolder == null) {
                if (child == null) {
                    return;
                }
                if (position == 0) {
                    viewHolder = new MallHomeViewHolder(mContext, child);
                    homeViewHolder = (MallHomeViewHolder) viewHolder;
                } else if (position == 1) {
                    viewHolder = new MallKindsViewHolder(mContext, child);
                    mallKindsViewHolder = (MallKindsViewHolder) viewHolder;
                } else if (position == 2) {
                    viewHolder = new MallCartViewHolder(mContext, child);
                    mallCartViewHolder = (MallCartViewHolder) viewHolder;
                } else if (position ==3) {
                    viewHolder = new MallMyCenterViewHolder(mContext, child);
                    mallMyCenterViewHolder = (MallMyCenterViewHolder) viewHolder;
                }
                if (viewHolder == null) {
                    return;
                }
                mViewHolders[position] = viewHolder;
                // addToParent and lifecycle subscription happen only on the construction branch,
                // so each runs once per holder.
                viewHolder.addToParent();
                viewHolder.subscribeActivityLifeCycle();
            }
            // The style is applied on every call, so the status bar follows whichever page is
            // current.
            if(viewHolder instanceof MallCartViewHolder){
                StatusBarUtils.applyCartStyle(this);
            } else {
                StatusBarUtils.applyDefaultStyle(this);
            }
            if (loadData && viewHolder != null) {
                viewHolder.loadData();
            }
        }


    }

    /**
     * EventBus delivers these on the main thread, so holders can touch views directly; tags not
     * matched below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreData(String actionTag) {
        if (actionTag.equals("refresh_outside_cart_count")) {
            if (mallCartViewHolder != null) {
                mallCartViewHolder.initData(false);
            }
        } else if (actionTag.equals("refresh_data_after_login")) {
            if (mallCartViewHolder != null) {
                mallCartViewHolder.initData(true);
            }
            // After login the personal-center data and cached statistics are refetched, with the
            // same login and service-bean checks as in main.
            updateMyCenterData();
            User user = CommonAppContext.sInstance.getLoginUser();
            if (user != null) {
                if(user.getServiceBean() != null){
                    IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, null);
                }
                IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, null);
            }
        } else if (actionTag.equals("refresh_data_exit_login")) {
            updateMyCenterData();
            if (mallCartViewHolder != null) {
                mallCartViewHolder.resetData();
            }
            // On logout the cached data is dropped so the next user does not see it.
            IntentCacheUtils.getInstance().clear();
        } else if (actionTag.equals("refresh_cart_count")) {
            if (mallCartViewHolder != null) {
                mallCartViewHolder.initData(true);
            }
            updateMyCenterData();
        } else if (actionTag.equals("refresh_nopaycount")) {
            updateMyCenterData();
        } else if (actionTag.equals("refreshUSerInfo")) {
            updateMyCenterData();
        } else if (actionTag.equals("refresh_adminstatic")) {
            IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, null);
        } else if (actionTag.equals("refresh_spread_info")) {
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, null);
        } else if (actionTag.equals("return_home")) {
            loadPageData(0, true);
            // Also moves the bar highlight, so the selected tab matches the home page.
            mTabButtonGroup.setSelectedItemId(R.id.action_home);
        } else if (actionTag.equals("updateMainAcceptViewData")) {
            if (mallMyCenterViewHolder != null) {
                mallMyCenterViewHolder.updateAcceptInfoData();
            }
        }
    }

    /**
     * Refreshes only the personal-center holders that already exist; before those pages are opened
     * this does nothing.
     */
    private void updateMyCenterData() {
        if (mallMeViewHolder != null) {
            //相当于重新调度了个人中心
            mallMeViewHolder.initUserInfo();
            mallMeViewHolder.setOrderCount();
        }
        if (mallMyCenterViewHolder != null) {
            //相当于重新调度了个人中心
            mallMyCenterViewHolder.getOrRefreshDataFromHttp();
        }
    }

    @Override
    public boolean isShouldEnterMotion() {
        return false;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onDestroy() {
        // The showing flag is cleared before super so it is already false while the activity is
        // torn down.
        AppConfig.getInstance().setMallMainShowing( false);
        super.onDestroy();
    }

    /**
     * Toast双击退出
     */
    @Override
    public void onBackPressed() {
        // Example: presses at 10000 and 11500 ms differ by 1500, under 2000, so the screen
        // finishes; a second press at 12500 after one at 10000 differs by 2500, so the toast shows
        // again and the time is reset.
        if((System.currentTimeMillis() - pressBackTime) < BACK_PRESS_DELAY_TIME){
            finish();
        }else{
            ToastUtils.showMessage("再按一次将退出应用");
            pressBackTime = System.currentTimeMillis();
        }
    }

    /**
     * 根据开关显示或隐藏交易所入口
     */
    private void updateJYSViewStatus(){
        // Visibility follows PriceText.isClickEnabled; called from main and again after the
        // version query answers.
        if (mTabButtonGroup != null && mTabButtonGroup.getMenu() != null) {
            Menu menu = mTabButtonGroup.getMenu();
            if (menu.findItem(R.id.action_mall_jys) != null) {
                mTabButtonGroup.getMenu().findItem(R.id.action_mall_jys).setVisible(PriceText.isClickEnabled());
            }
        }
    }

    /**
     * 通过接口检测线上版本，并决定交易所入口是否显示
     */
    private void queryNewVersion(){
        // Captured before the request so the callback compares the server value against the
        // installed build.
        int versionCode = AppUtils.getVersionCode(this);
        addHttpRequest(MallApi.getAndroidVersion(new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String msg, Data data, String dataString, String ext) {
                VersionBean versionBean = JsonUtils.parseObject(dataString, VersionBean.class);
                if (versionBean != null) {
                    // Installed build older than the server's newest: underline is turned off and
                    // clicking follows the response's show flag. Otherwise underline follows the
                    // examining flag and clicking needs underline off and the show flag on.
                    // Example: installed 30, newest 30, examining true gives underline true and
                    // click false, so the tab is hidden.
                    if (versionCode < versionBean.getNewVersionCode()) {
                        PriceText.setUnderlineEnabled(false);
                        PriceText.setClickEnabled(versionBean.isShowYanHuaJYS());
                    } else {
                        //审核对比OPPO
                        PriceText.setUnderlineEnabled(versionBean.isOppoExamining());
                        PriceText.setClickEnabled(!PriceText.isUnderlineEnabled() && versionBean.isShowYanHuaJYS());
                    }
                }
                // Runs even when parsing fails, so the tab then reflects the flags as they were.
                updateJYSViewStatus();

            }
        }));
    }

    /**
     * 通过内部更新接口对比当前版本与服务器版本
     */
    private void queryUpdateApkInfo(){
        // Called only from the first onResume, so the update check runs once per activity
        // instance.
        int versionCode = AppUtils.getVersionCode(this);
        VersionChecker.create(this).checkVersion(false, new IInterFace.IGetJungeUpdateLisenter() {
            @Override
            public void getResult(VersionProp versionProp) {
                if(versionProp != null){
                    // Only a strictly greater server version code opens the update screen; an
                    // equal or lower one does nothing.
                    if (versionProp.getVersioncode() > versionCode) {
                        // Waits 500 ms before opening ShowUpdateDialog; putExtra accepts
                        // versionProp, so VersionProp is Serializable or Parcelable.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent showUpdateDialogActivity = new Intent(mContext, ShowUpdateDialog.class);
                                showUpdateDialogActivity.putExtra("intent_version", versionProp);
                                startActivity(showUpdateDialogActivity);
                            }
                        }, 500);
                    }
                }
            }
        });

    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    /**
     * 检测交易所账户绑定状态
     */
    private void checkBindExchangeAccount(){
        // A loading dialog is shown while the binding check runs; the response decides between the
        // bind dialog, the password screen or the integral screen.
        addHttpRequest(MallApi.checkIntegralBindingExists(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext,"请稍候……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int resultCode, String msg, Data data, String dataString, String ext) {
                AppLogger.d("dataString = 【"  + dataString + "】");
                CheckResultBean accountBean = JsonUtils.parseObject(dataString, CheckResultBean.class);
                // If the response cannot be parsed, nothing happens and the user stays on the
                // current tab.
                if(accountBean == null){
                    return;
                }
                if(!accountBean.isAccountFlag()){
                    //没有绑定当前账户 跳转至绑定提示界面
                    showToBindIntegralDialog(accountBean.isPasswordFlag());
                    return;
                }
                // Bound but no password: opens the password screen with request code 1020, whose
                // OK result opens IntegralMainActivity in onActivityResult.
                if(!accountBean.isPasswordFlag()){
                    //交易密码未设置 跳转至设置页

                    Intent intKey = new Intent((AbsActivity)mContext, SetTransactionPwdActivity.class);
                    ((AbsActivity)mContext).startActivityNoAnimotionForResult(intKey, 1020);

                }else{
                    //打开账户
                    startActivityNoAnimotion(IntegralMainActivity.class);
                }
            }
        }));
    }

    /**
     * 去绑定积分账户
     */
    private void showToBindIntegralDialog(boolean isPasswordSet){
        // The dialog is created once and reused. The listener, message and button text are set
        // again on each call.
        if(toBindDialog == null){
            toBindDialog = new NormalConfirmDialog(mContext);
        }
        // A new listener is set on each call so it captures this call's isPasswordSet value.
        toBindDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
            @Override
            public boolean onDialogBtnClick(int confirmId) {
                // Only confirmId 1 starts binding; any other button just closes the dialog.
                if(confirmId == 1){
                    //打开绑定页面
                    Intent bindAccount = new Intent((AbsActivity)mContext, BindExchangeAccountActivity.class);
                    // Request code 1019 is handled in onActivityResult, which reads "isSetTPwd"
                    // back from the result data.
                    bindAccount.putExtra("isSetTPwd",isPasswordSet);
                    ((AbsActivity)mContext).startActivityNoAnimotionForResult(bindAccount,1019);
                }
                return true;
            }
        });
        DialogInfoBean infoBean = new DialogInfoBean("您还未绑定盐化交易所账号，请绑定之后再使用此功能");
        infoBean.setConfirmBtnText("去绑定");
        toBindDialog.setDialogInfo(infoBean);
        toBindDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped for every request code, including those meant
        // for the personal-center holder.
        if(resultCode == Activity.RESULT_OK){
            //绑定成功的情况
            switch (requestCode){
                // Trace: binding returns isSetTPwd false, so the password screen opens with 1020;
                // when that returns OK the 1020 case opens IntegralMainActivity. With isSetTPwd
                // true the integral screen opens at once.
                case 1019:{
                    //是否设置了交易密码
                    boolean havePwd =  data.getBooleanExtra("isSetTPwd",false);
                    if(!havePwd){
                        Intent inSetPwd = new Intent(((AbsActivity) mContext), SetTransactionPwdActivity.class);
                        ((AbsActivity)mContext).startActivityNoAnimotionForResult(inSetPwd,1020);
                        return;
                    }
                    startActivityNoAnimotion(IntegralMainActivity.class);
                }
                break;
                case 1020:
                    //设置密码之后
                    startActivityNoAnimotion(IntegralMainActivity.class);
                    break;
                // Any other request code is passed to the personal-center holder if it has been
                // built.
                default:
                    if(mallMyCenterViewHolder != null) {
                        mallMyCenterViewHolder.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }
}
