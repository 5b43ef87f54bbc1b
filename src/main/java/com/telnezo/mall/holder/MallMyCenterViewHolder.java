/*
 * Builds the shopping "my center" screen: a collapsing header with the signed-in user's profile
 * and balances, order shortcuts with count badges, a commission summary, and two grids of service
 * entries, and routes each tap to the matching activity. init() binds the views, wires the
 * listeners and calls getOrRefreshDataFromHttp(). That method first paints the user already held
 * by CommonAppContext, then starts several independent loads: user info, commission, service
 * visibility, coupon count and order counts. Each load sets its own isGetting flag and clears it
 * in its callbacks, and updateRefreshState() stops the pull-to-refresh spinner once all five flags
 * are clear. The current user is re-read from CommonAppContext in many places and copied into
 * mUser, which later code tests to decide what is shown.
 */
package com.telnezo.mall.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import cache.AcceptInfoCache;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.image.PriceText;
import app.mall.holder.BaseViewHolder;
import cache.UserCache;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.AuthActivity;
import com.telnezo.mall.activity.DownloadHaibaoActivity;
import com.telnezo.mall.activity.DownloadQrcodeActivity;
import com.telnezo.mall.activity.FollowActivity;
import com.telnezo.mall.activity.GoodsManagerActivity;
import com.telnezo.mall.activity.HistoryActivity;
import com.telnezo.mall.activity.ManagerAddressActivity;
import com.telnezo.mall.activity.MyHuaFeiChongZhiActivity;
import com.telnezo.mall.activity.MyOrderActivity;
import com.telnezo.mall.activity.MyRefundActivity;
import com.telnezo.mall.activity.MySubsidyActivity;
import com.telnezo.mall.activity.MyTuiGuangnActivity;
import com.telnezo.mall.activity.MyZichanActivity;
import com.telnezo.mall.activity.PersonInfoActivity;
import com.telnezo.mall.activity.QudaoLibaoActivity;
import com.telnezo.mall.activity.SIngleQuanzhiListActivity;
import com.telnezo.mall.activity.SetTransactionPwdActivity;
import com.telnezo.mall.activity.SettingActivity;
import com.telnezo.mall.activity.ShoucangActivity;
import com.telnezo.mall.activity.SjOrderActivity1;
import com.telnezo.mall.activity.SjSettingActivity;
import com.telnezo.mall.activity.StoreSettledActivity;
import com.telnezo.mall.activity.XianxiaCodeActivity;
import com.telnezo.mall.activity.XiaoFeiRdActivity;
import com.telnezo.mall.activity.YuanShiPiaoActivity;
import com.telnezo.mall.activity.ZJManagerActivity;
import com.telnezo.mall.activity.ZijinDetailActivity;
import com.telnezo.mall.adapter.MallCenterServiceAdapter;
import com.telnezo.mall.beans.CommonItemBean;
import com.telnezo.mall.beans.MyCommissionBean;
import com.telnezo.mall.beans.MyServiceShowBean;
import com.telnezo.mall.beans.OrderNumberBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mall.ui.one.activity.MyBankListActivity;
import com.mall.ui.one.activity.QuestionFeedbackActivity;
import com.rentavan.integral.activity.AcceptMerchantMainActivity;
import com.rentavan.integral.beans.PersonalAcceptInfoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * The holder is its own click listener for the header, asset and order views, and its own refresh
 * listener for the swipe layout, so taps arrive in onClick and pulls arrive in onRefresh.
 */
public class MallMyCenterViewHolder extends BaseViewHolder implements
		View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

	private CollapsingToolbarLayout mCollapsingToolbarLayout;
	private AppBarLayout appBarLayout;
	private Toolbar toolbar;
	private TextView toolbarName;
	private ImageButton toolbarQrcode;
	private ImageButton toolbarMessage;
    private ImageButton toolbarSetting;
	private TextView mNameView, mDesView, mLevelView, mShoucangTv, mGuanzhuTv, mHistoryTv;
	private RoundedImageView photoView;
	private TextView yuanShiPiaoValue,tuiGuangZhiValue,gongXianZhiValue,yuEValue,duiHuanZhiValue,shuQuanZhiValue,chengDuiJuanValue;
	private TextView daiFuKuan,daiFaHuo,daiShouHuo,daiPingJia,shouHouTuiKuan;
	private RecyclerView myServiceGridView;
	private MallCenterServiceAdapter myServiceAdapter;
	private RecyclerView merchantServicesGridView;
	private MallCenterServiceAdapter merchantServicesAdapter;
    private FrameLayout.LayoutParams params;

    /**
     * Holds the last user read from CommonAppContext. getMyServiceData, initMerchantServices,
     * refreshServicesView, setUserInfoToView and the order callback all overwrite it, so it
     * reflects whichever of them ran last. Null means nobody is signed in.
     */
    private User mUser;

	private View collapsedShowView;
	/**
	 * offSetHeight is the header's full height minus the action bar height. It is the distance
	 * over which collapsedShowView fades in, and it is set once in initTopUserInfo.
	 */
	private float offSetHeight, totalHeight, toolBarHeight;
	private SwipeRefreshLayout refreshLayout;

	/**
	 * There is one flag per outstanding load. updateRefreshState keeps the spinner running while
	 * any of the five is true, so every load must clear its flag on both its success and its error
	 * path.
	 */
	private boolean isGettingUserInfo = false;
	private boolean isGettingOrderInfo = false;
	private boolean isGettingYuanShiPiao = false;
	private boolean isGettingMyService = false;
	private boolean isGettingMyCommission = false;

	private View myOrderArea;
	/**
	 * Badges on the five order shortcuts. initBadgeView creates them on the first order-count
	 * result and reuses them after that. They stay null until then, and resetBadgeView skips null
	 * ones.
	 */
	private QBadgeView qBadgeView1,qBadgeView2,qBadgeView3,qBadgeView4,qBadgeView5;

	private BebasNeueRegularTextView pullNumView;
	private BebasNeueRegularTextView needPullNumView;
	private BebasNeueRegularTextView consumedTimesView;
	private BebasNeueRegularTextView needConsumeTimesView;
	private BebasNeueRegularTextView commissionMoneyView;
	private View myCommissionArea;

	/**
	 * Transaction-password state for the coupon entry: 0 means not yet known, 1 means a password
	 * exists, 2 means none exists. onRefresh resets it to 0 so the next tap asks the server again.
	 */
	private int checkSetTPWD;
	/**
	 * Latest service-visibility result. getMyServiceData adds the acceptor entry only while this
	 * is non-null and isAccept() returns true.
	 */
	private MyServiceShowBean mServiceShowBean;
	private View merchantServicesArea;

	public MallMyCenterViewHolder(Context mContext, ViewGroup mParentView) {
		super(mContext, mParentView);
	}

	/**
	 * Asks the server whether a transaction password exists; showLoadingDialog returns false here.
	 * A response body of exactly "true" records state 1 and opens YuanShiPiaoActivity. Any other
	 * body records state 2 and opens SetTransactionPwdActivity for request code 1018, whose OK
	 * result onActivityResult handles.
	 */
	private void checkSetTransactionPwd(){
		addHttpRequest(MallApi.checkPasswordExists(new HttpCallback(){
			@Override
			public Dialog createLoadingDialog() {
				return DialogUitl.createLoadingDialog(mContext,"请稍候...");
			}
			@Override
			public boolean showLoadingDialog() {
				return false;
			}

			@Override
			public void onSuccess(int code, String message, Data content, String jsonObject, String url) {
				if(("true").equals(jsonObject)){
					checkSetTPWD = 1;
					((AbsActivity) mContext).startActivityNoAnimotion(YuanShiPiaoActivity.class);
				}else{
					checkSetTPWD = 2;
					Intent intent = new Intent((AbsActivity)mContext,SetTransactionPwdActivity.class);
					((AbsActivity)mContext).startActivityNoAnimotionForResult(intent,1018);
				}
			}
		}));
	}

	/**
	 * Applies service-visibility data to the personal grid. A cached result is applied at once.
	 * Otherwise it is loaded, and both callbacks clear isGettingMyService so the spinner can stop.
	 * With nobody signed in it returns before setting the flag, so it never holds the spinner.
	 */
	private void checkShowMyService(){
		if(CommonAppContext.sInstance.getCurrentUser() == null){
			return;
		}
		isGettingMyService = true;
		if(IntentCacheUtils.getInstance().getServiceShow() != null){
			updateMyServiceShow(IntentCacheUtils.getInstance().getServiceShow());
			isGettingMyService = false;
			updateRefreshState();
		}else {
			IntentCacheUtils.getInstance().loadServiceShow(mContext, false, new IntentCacheUtils.OnRefreshCacheListener() {
                @Override
                public void onError() {
                    isGettingMyService = false;
                    updateRefreshState();
                }

                @Override
                public void onSuccess() {
                    isGettingMyService = false;
                    updateMyServiceShow(IntentCacheUtils.getInstance().getServiceShow());
                    updateRefreshState();
                }
            });
		}
	}

	/**
	 * Opens the offline payment-code page. With no user, it starts login instead and removes the
	 * stored user_token, mer_token and userid preferences. With a user, the cached admin statics
	 * choose the page: getIs_reg() == 1 opens DownloadQrcodeActivity, and any other value opens
	 * XianxiaCodeActivity.
	 */
	private void clickXianXiaShouKuanMa(View clickView){
		if(CommonAppContext.sInstance.getCurrentUser() == null){
			Intent intent = new Intent();
			// Login is started by class name from the application context, which has no task of
			// its own, hence FLAG_ACTIVITY_NEW_TASK.
			intent.setClassName(CommonAppContext.sInstance,
					"com.telnezo.mall.activity.LoginActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			CommonAppContext.sInstance.startActivity(intent);
			ToastUtils.showMessage("请登录");
			PreferenceHelper.remove("user_token");
			PreferenceHelper.remove("mer_token");
			PreferenceHelper.remove("userid");
		}else{
			if(IntentCacheUtils.getInstance().getAdminStatics() != null){
				if(IntentCacheUtils.getInstance().getAdminStatics().getIs_reg() == 1){
					((AbsActivity) mContext).startActivityWithAnimotion(
							DownloadQrcodeActivity.class, clickView);
				}else{
					((AbsActivity) mContext).startActivityWithAnimotion(
							XianxiaCodeActivity.class, clickView);
				}
			}else{
				// Nothing is cached yet, so the statics are loaded and the same rule is applied.
				// If they are still null after loading, XianxiaCodeActivity opens as the default.
				IntentCacheUtils.getInstance().loadAdminStatics(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
					@Override
					public void onDone() {
						if(IntentCacheUtils.getInstance().getAdminStatics() != null) {
							if (IntentCacheUtils.getInstance().getAdminStatics().getIs_reg() == 1) {
								((AbsActivity) mContext).startActivityWithAnimotion(
										DownloadQrcodeActivity.class, clickView);
							}else{
								((AbsActivity) mContext).startActivityWithAnimotion(
										XianxiaCodeActivity.class, clickView);
							}
						}else{
							((AbsActivity) mContext).startActivityWithAnimotion(
									XianxiaCodeActivity.class, clickView);
						}
					}
				});
			}
		}
	}

    /**
     * Fixed four-entry merchant grid. The handler in initListener matches entries by their title
     * string resource, so any title added here needs a matching branch there.
     */
    private List<CommonItemBean> getMerchantServicesData() {
        List<CommonItemBean> datas = new ArrayList<>();
		datas.add(new CommonItemBean(R.string.me_sjzichan, R.mipmap.my_sjzz_icon));
        datas.add(new CommonItemBean(R.string.me_sjgoods, R.mipmap.my_spgl_icon));
        datas.add(new CommonItemBean(R.string.me_sjorder, R.mipmap.my_sjdd_icon));
		datas.add(new CommonItemBean(R.string.me_sjset, R.mipmap.my_sjsz_icon));
        return datas;
    }

    /**
     * Builds the personal grid in display order. Eight entries are fixed and two are conditional.
     * The acceptor entry appears only when mServiceShowBean reports isAccept(). The
     * store-settlement entry appears only for non-merchants: no user, no service bean, or mer_id
     * 0. Example: a merchant whose service data is not accepting gets eight entries; a guest with
     * no service data gets nine, including settlement.
     */
    private List<CommonItemBean> getMyServiceData(){
    	List<CommonItemBean> datas = new ArrayList<>();
    	datas.add(new CommonItemBean(R.string.me_order, R.mipmap.my_order_icon));
    	datas.add(new CommonItemBean(R.string.my_after_sales, R.mipmap.my_after_sales_icon));
    	datas.add(new CommonItemBean(R.string.me_address, R.mipmap.my_dzgl_icon));
    	datas.add(new CommonItemBean(R.string.me_tuiguang, R.mipmap.my_wdtg_icon));
        if(mServiceShowBean != null && mServiceShowBean.isAccept()){
            datas.add(new CommonItemBean(R.string.me_cheng_dui_shang, R.mipmap.icon_my_center_cds));
        }
    	datas.add(new CommonItemBean(R.string.me_xiaofei, R.mipmap.my_xfjl_icon));
        // Refreshing mUser here is a side effect that other methods later read.
        mUser = CommonAppContext.sInstance.getCurrentUser();
        if(mUser == null || mUser.getServiceBean() == null || mUser.getServiceBean().getMer_id() == 0){
            datas.add(new CommonItemBean(R.string.me_sjruzhu, R.mipmap.my_sjrz_icon));
        }
		datas.add(new CommonItemBean(R.string.me_my_bank_list, R.mipmap.my_yhk_icon));
		datas.add(new CommonItemBean(R.string.me_xxcode, R.mipmap.my_sjskm_icon));
    	datas.add(new CommonItemBean(R.string.me_question, R.mipmap.my_wtfk_icon));
    	return datas;
    }

	/**
	 * Joins the user's role labels in a fixed order: promoter, agent level, member level 3, member
	 * level 4, activity level, member level 2. Each label ends with "、", and the last one is
	 * dropped afterwards. Values not listed in a switch add nothing, and a null user gives an
	 * empty string. Example: promoter 1, agent level 2, member level 3 = 0, member level 4 = 1,
	 * activity 1 and member level 2 = 0 give "渠道商、市级代理、VIP会员、中级活跃度、普通用户".
	 */
	private String getUserLevelString(User mUser){
		String levelString = "";
		if(mUser != null){
            if(mUser.getIs_promoter() == 1){
                levelString+="渠道商、";
            }
            if(mUser.getAgentLevel() > 0){
                switch (mUser.getAgentLevel()){
                    case 1:
                        levelString+="区域代理、";
                        break;
                    case 2:
                        levelString+="市级代理、";
                        break;
                    case 3:
                        levelString+="省级代理、";
                        break;
                }
            }
            if(mUser.getMemberlevel3() > 0){
                switch (mUser.getMemberlevel3()){
                    case 1:
                        levelString+="主任、";
                        break;
                    case 2:
                        levelString+="经理、";
                        break;
                    case 3:
                        levelString+="总监、";
                        break;
                    case 4:
                        levelString+="总裁、";
                        break;
                }
            }
            if(mUser.getMemberlevel4() > 0){
                switch (mUser.getMemberlevel4()){
                    case 1:
                        levelString+="VIP会员、";
                        break;
                    case 2:
                        levelString+="初级服务商、";
                        break;
                    case 3:
                        levelString+="中级服务商、";
                        break;
                    case 4:
                        levelString+="高级服务商、";
                        break;
                    case 5:
                        levelString+="供应链股东、";
                        break;
                }
            }
            // These last two switches also label the value 0, so a user whose activity level and
            // member level 2 are both 0 still gets "低级活跃度" and "普通用户".
            switch (mUser.getActivity_level()){
                case 0:
                    levelString+="低级活跃度、";
                    break;
                case 1:
                    levelString+="中级活跃度、";
                    break;
                case 2:
                    levelString+="高级活跃度、";
                    break;
            }
            switch (mUser.getMemberlevel2()){
                case 0:
                    levelString+="普通用户、";
                    break;
                case 1:
                    levelString+="一星用户、";
                    break;
                case 2:
                    levelString+="二星用户、";
                    break;
                case 3:
                    levelString+="三星用户、";
                    break;
            }
		}
		// Removes only the final separator; an empty string passes through unchanged.
		if(levelString.endsWith("、")){
			levelString = levelString.substring(0,levelString.length() - 1);
		}
		return levelString;

	}

	/**
	 * 获取我获得的远石票数量
	 */
	private void getYuanShiPiaoValue() {
		if(CommonAppContext.sInstance.getCurrentUser() == null){
			return;
		}
		// Loads the coupon count through IntentCacheUtils. An error shows a toast. Both paths
		// clear the flag so the spinner can stop.
		isGettingYuanShiPiao = true;
		IntentCacheUtils.getInstance().loadStockNum(mContext, false, new IntentCacheUtils.OnRefreshCacheListener() {
            @Override
            public void onError() {
                ToastUtils.showMessage("获取消费券数据失败");
                isGettingYuanShiPiao = false;
                updateRefreshState();
            }

            @Override
            public void onSuccess() {
                if(yuanShiPiaoValue != null) {
                    // Groups digits in threes with no decimals, so 1234567 shows as "1,234,567".
                    DecimalFormat myFormatter = new DecimalFormat(",###");
                    yuanShiPiaoValue.setText(myFormatter.format(IntentCacheUtils.getInstance().getStockNum()));
                }
                isGettingYuanShiPiao = false;
                updateRefreshState();
            }
        });
	}

    /**
     * Puts the order counts on their shortcuts: getNoPay on daiFuKuan, getNoPostage on daiFaHuo,
     * getNoDeliver on daiShouHuo, getNoComment on daiPingJia and getRefund on shouHouTuiKuan. On
     * first use each badge is created, bound to its view and anchored top-end. Later calls reuse
     * the existing badge and set the new number.
     */
    private void initBadgeView(OrderNumberBean orderNumberBean) {
        if(qBadgeView1 == null){
            qBadgeView1 = new QBadgeView(mContext);
            qBadgeView1.bindTarget(daiFuKuan);
            qBadgeView1.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView1.setGravityOffset(7, true);
            qBadgeView1.setBadgeNumber(orderNumberBean.getNoPay());
        }else{
            qBadgeView1.o();
            qBadgeView1.setBadgeNumber(orderNumberBean.getNoPay());
        }
        if(qBadgeView2 == null){
            qBadgeView2 = new QBadgeView(mContext);
            qBadgeView2.bindTarget(daiFaHuo);
            qBadgeView2.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView2.setGravityOffset(7, true);
            qBadgeView2.setBadgeNumber(orderNumberBean.getNoPostage());
        }else{
            qBadgeView2.o();
            qBadgeView2.setBadgeNumber(orderNumberBean.getNoPostage());
        }
        if(qBadgeView3 == null){
            qBadgeView3 = new QBadgeView(mContext);
            qBadgeView3.bindTarget(daiShouHuo);
            qBadgeView3.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView3.setGravityOffset(7, true);
            qBadgeView3.setBadgeNumber(orderNumberBean.getNoDeliver());
        }else{
            qBadgeView3.o();
            qBadgeView3.setBadgeNumber(orderNumberBean.getNoDeliver());
        }
        if(qBadgeView4 == null){
            qBadgeView4 = new QBadgeView(mContext);
            qBadgeView4.bindTarget(daiPingJia);
            qBadgeView4.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView4.setGravityOffset(7, true);
            qBadgeView4.setBadgeNumber(orderNumberBean.getNoComment());
        }else{
            qBadgeView4.o();
            qBadgeView4.setBadgeNumber(orderNumberBean.getNoComment());
        }
        if(qBadgeView5 == null){
            qBadgeView5 = new QBadgeView(mContext);
            qBadgeView5.bindTarget(shouHouTuiKuan);
            qBadgeView5.setBadgeGravity(Gravity.TOP | Gravity.END);
            qBadgeView5.setGravityOffset(7, true);
            qBadgeView5.setBadgeNumber(orderNumberBean.getRefund());
        }else{
            qBadgeView5.o();
            qBadgeView5.setBadgeNumber(orderNumberBean.getRefund());
        }
    }

	/**
	 * Registers this holder for the header, asset and order views and sets both grid item
	 * handlers. It uses toolbarName, yuanShiPiaoValue, myCommissionArea and both adapters, so
	 * init() must first run initTopUserInfo, initMyCommission, initMyService and
	 * initMerchantServices.
	 */
	private void initListener() {
		findViewById(R.id.userBaseInfo).setOnClickListener(this);
		findViewById(R.id.userPortrait).setOnClickListener(this);
		findViewById(R.id.shoucang_layout).setOnClickListener(this);
		findViewById(R.id.guanzhu_layout).setOnClickListener(this);
		findViewById(R.id.history_layout).setOnClickListener(this);
		toolbarName.setOnClickListener(this);
		yuanShiPiaoValue.setOnClickListener(this);
		findViewById(R.id.qrcode).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
		findViewById(R.id.setting).setOnClickListener(this);
		findViewById(R.id.toolbarQrcode).setOnClickListener(this);
		findViewById(R.id.toolbarMessage).setOnClickListener(this);
        findViewById(R.id.toolbarSetting).setOnClickListener(this);
		findViewById(R.id.quanBuZiChan).setOnClickListener(this);
		findViewById(R.id.tuiGuangZhiLayout).setOnClickListener(this);
		findViewById(R.id.gongXianZhiLayout).setOnClickListener(this);
		findViewById(R.id.yuELayout).setOnClickListener(this);
		findViewById(R.id.duiHuanZhiLayout).setOnClickListener(this);
		findViewById(R.id.shuQuanZhiLayout).setOnClickListener(this);
		findViewById(R.id.chengDuiJuanLayout).setOnClickListener(this);
		findViewById(R.id.toMyAllOrder).setOnClickListener(this);
		findViewById(R.id.daiFuKuan).setOnClickListener(this);
		findViewById(R.id.daiFaHuo).setOnClickListener(this);
		findViewById(R.id.daiShouHuo).setOnClickListener(this);
		findViewById(R.id.daiPingJia).setOnClickListener(this);
		findViewById(R.id.shouHouTuiKuan).setOnClickListener(this);
		myCommissionArea.setOnClickListener(this);

		// Items are matched by title resource rather than position, because getMyServiceData
		// inserts optional entries that shift the positions.
		myServiceAdapter.setOnItemClickListener(new OnItemClickListener<CommonItemBean>() {

			@Override
			public void onItemClick(View view, CommonItemBean data, int position) {
                int titleRes = data.getTitleRes();
                if (titleRes == R.string.me_address) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(
                            ManagerAddressActivity.class, view);
                } else if (titleRes == R.string.me_tuiguang) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(
                            MyTuiGuangnActivity.class, view);
                } else if (titleRes == R.string.me_chongzhi) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(
                            MyHuaFeiChongZhiActivity.class, view);
                } else if (titleRes == R.string.me_xiaofei) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(
                            XiaoFeiRdActivity.class, view);
                } else if (titleRes == R.string.me_qudao) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(
                            QudaoLibaoActivity.class, view);
                } else if (titleRes == R.string.me_sjruzhu) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							StoreSettledActivity.class, view);
                } else if (titleRes == R.string.me_question) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							QuestionFeedbackActivity.class, view);
                } else if (titleRes == R.string.me_bzkf) {
                    AppLogger.debug("点击了帮助客服");
                } else if (titleRes == R.string.me_my_bank_list) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							MyBankListActivity.class, view);
                } else if (titleRes == R.string.me_xxcode) {
					clickXianXiaShouKuanMa(view);
                } else if (titleRes == R.string.me_cheng_dui_shang) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							AcceptMerchantMainActivity.class, view);
                } else if (titleRes == R.string.me_order) {
					// startpage 0 opens the full order list, the same page the header's
					// toMyAllOrder link opens.
					Intent intent = new Intent(mContext,MyOrderActivity.class);
					intent.putExtra("startpage",0);
					((AbsActivity)mContext).startActivityWithAnimotion(
							view, intent);
                } else if (titleRes == R.string.my_after_sales) {
					Intent intent2 = new Intent(mContext,MyRefundActivity.class);
					((AbsActivity)mContext).startActivityWithAnimotion(view, intent2);
                }
			}
		});

        // The merchant grid handler uses the same title-resource matching. The merchant
        // customer-service title only writes a debug log.
        merchantServicesAdapter.setOnItemClickListener(new OnItemClickListener<CommonItemBean>() {
            @Override
            public void onItemClick(View view, CommonItemBean data, int position) {
				int titleRes = data.getTitleRes();
				if (titleRes == R.string.me_sjzichan) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							ZJManagerActivity.class, view);
				} else if (titleRes == R.string.me_sjgoods) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							GoodsManagerActivity.class, view);
				} else if (titleRes == R.string.me_sjorder) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							SjOrderActivity1.class, view);
				} else if (titleRes == R.string.me_sjset) {
					((AbsActivity) mContext).startActivityWithAnimotion(
							SjSettingActivity.class, view);
				} else if (titleRes == R.string.me_xxcode) {
					clickXianXiaShouKuanMa(view);
				} else if (titleRes == R.string.me_sjkefu) {
					AppLogger.debug("点击了商家客服");
				}
            }
        });
    }

    /**
     * Shows the merchant grid only for users with a service bean and a non-zero mer_id. It then
     * sets up a four-column layout and fills the grid even while it is hidden.
     */
    private void initMerchantServices() {
        mUser = CommonAppContext.sInstance.getCurrentUser();
        if(mUser == null || mUser.getServiceBean() == null || mUser.getServiceBean().getMer_id() == 0){
            findViewById(R.id.merchantServicesArea).setVisibility(View.GONE);
        }else{
            findViewById(R.id.merchantServicesArea).setVisibility(View.VISIBLE);
        }
        merchantServicesGridView = findViewById(R.id.merchantServicesGridView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        merchantServicesGridView.setLayoutManager(layoutManager);
        merchantServicesAdapter = new MallCenterServiceAdapter(mContext, layoutManager);
        merchantServicesGridView.setAdapter(merchantServicesAdapter);
        merchantServicesAdapter.refreshData(getMerchantServicesData(), false, false);
    }

	/**
	 * Binds the commission summary views and fills them from whatever IntentCacheUtils already
	 * holds. The area is hidden when PriceText.isUnderlineEnabled() returns true.
	 */
	private void initMyCommission() {
		myCommissionArea = findViewById(R.id.myCommissionArea);
		myCommissionArea.setVisibility(PriceText.isUnderlineEnabled() ? View.GONE : View.VISIBLE);
		pullNumView = findViewById(R.id.pullNumView);
		needPullNumView = findViewById(R.id.needPullNumView);
		consumedTimesView = findViewById(R.id.consumedTimesView);
		needConsumeTimesView = findViewById(R.id.needConsumeTimesView);
		commissionMoneyView = findViewById(R.id.commissionMoneyView);
		setCommissionInfoToView();
	}

	/**
	 * Binds the five order shortcuts that initBadgeView and onClick use, then hides the whole
	 * order area. The badges are still kept up to date on the hidden views.
	 */
	private void initMyOrder() {
    	myOrderArea = findViewById(R.id.myOrderArea);
		daiFuKuan = findViewById(R.id.daiFuKuan);
		daiFaHuo = findViewById(R.id.daiFaHuo);
		daiShouHuo = findViewById(R.id.daiShouHuo);
		daiPingJia = findViewById(R.id.daiPingJia);
		shouHouTuiKuan = findViewById(R.id.shouHouTuiKuan);
		myOrderArea.setVisibility(View.GONE);
	}

    /**
     * Four-column personal grid. It is first filled before any service-visibility data arrives, so
     * the acceptor entry appears only once updateMyServiceShow refills it.
     */
    private void initMyService(){
        myServiceGridView = findViewById(R.id.myServiceGridView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        myServiceGridView.setLayoutManager(layoutManager);
        myServiceAdapter = new MallCenterServiceAdapter(mContext, layoutManager);
        myServiceGridView.setAdapter(myServiceAdapter);
        myServiceAdapter.refreshData(getMyServiceData(), false, false);
    }

	/**
	 * Binds the collapsing header and every profile and balance view, then paints the current
	 * user. As the bar collapses, the header fades collapsedShowView in. It enables the toolbar
	 * buttons only at full collapse, so taps on them do nothing while the header is expanded.
	 */
	private void initTopUserInfo() {
		appBarLayout = findViewById(R.id.appbar_layout);
		mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
		toolbar = findViewById(R.id.toolbar);
		collapsedShowView = findViewById(R.id.collapsedShowView);
		photoView = findViewById(R.id.userPortrait);

		mCollapsingToolbarLayout.setTitle("");
		totalHeight = ResourceUtil.getDimension(R.dimen.center_top_app_bar_height);
		toolBarHeight = ResourceUtil.getActionBarSize();
		// The distance the bar travels before only the toolbar remains; used below as the fade
		// range.
		offSetHeight = totalHeight - toolBarHeight;
		collapsedShowView.setAlpha(0);
		appBarLayout
				.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
					@Override
					public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
						// verticalOffset runs from 0 when expanded down to negative values, so
						// negating it gives the distance scrolled. Example: a total height of 300
						// px and an action bar of 56 px give a range of 244, and an offset of -122
						// sets alpha 0.5.
						float precent = (-verticalOffset) / offSetHeight;
						collapsedShowView.setAlpha(precent);
						if (Math.abs(verticalOffset) >= appBarLayout
								.getTotalScrollRange()) {
							toolbarName.setEnabled(true);
							toolbarQrcode.setEnabled(true);
							toolbarMessage.setEnabled(true);
							toolbarSetting.setEnabled(true);
						} else {
							toolbarName.setEnabled(false);
							toolbarQrcode.setEnabled(false);
							toolbarMessage.setEnabled(false);
							toolbarSetting.setEnabled(false);
						}
					}
				});
		toolbar.setTitle("");
		// Installs the toolbar as the action bar of mContext, which is used here as the host
		// activity.
		mContext.setSupportActionBar(toolbar);
		mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
		mCollapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
		mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);
		// These lookups must be done before the offset listener first runs, because the listener
		// enables and disables these buttons.
		toolbarName = findViewById(R.id.toolbarName);
		toolbarQrcode = findViewById(R.id.toolbarQrcode);
		toolbarMessage = findViewById(R.id.toolbarMessage);
        toolbarSetting = findViewById(R.id.toolbarSetting);

		mNameView = findViewById(R.id.name);
		mLevelView = findViewById(R.id.level);
		mDesView = findViewById(R.id.des);
		mShoucangTv = findViewById(R.id.shoucang);
		mGuanzhuTv = findViewById(R.id.guanzhu);
		mHistoryTv = findViewById(R.id.history);
		yuanShiPiaoValue = findViewById(R.id.yuanShiPiaoValue);
		tuiGuangZhiValue = findViewById(R.id.tuiGuangZhiValue);
		gongXianZhiValue = findViewById(R.id.gongXianZhiValue);
		yuEValue = findViewById(R.id.yuEValue);
		duiHuanZhiValue = findViewById(R.id.duiHuanZhiValue);
		shuQuanZhiValue = findViewById(R.id.shuQuanZhiValue);
		chengDuiJuanValue = findViewById(R.id.chengDuiJuanValue);
		
		// setUserInfoToView ends in updateAcceptInfoData, which writes chengDuiJuanValue, so every
		// lookup above must come first.
		setUserInfoToView();
	}

    /**
     * Re-checks merchant status after user info changes. It shows or hides the merchant grid,
     * refilling it only when shown, and rebuilds the personal grid when its adapter exists,
     * because the settlement entry depends on the same status.
     */
    private void refreshServicesView() {
        mUser = CommonAppContext.sInstance.getCurrentUser();
        if(mUser == null || mUser.getServiceBean() == null || mUser.getServiceBean().getMer_id() == 0){
            findViewById(R.id.merchantServicesArea).setVisibility(View.GONE);
        }else{
            findViewById(R.id.merchantServicesArea).setVisibility(View.VISIBLE);
            if(merchantServicesAdapter != null) {
                merchantServicesAdapter.refreshData(getMerchantServicesData(), false, false);
            }
        }
        if(myServiceAdapter != null) {
            myServiceAdapter.refreshData(getMyServiceData(), false, false);
        }
    }

	/**
	 * Sets each existing badge to 0 and skips any badge not yet created. Used when the order
	 * counts cannot be parsed or nobody is signed in.
	 */
	private void resetBadgeView() {
    	if(qBadgeView1 != null){
			qBadgeView1.o();
			qBadgeView1.setBadgeNumber(0);
		}
		if(qBadgeView2 != null){
			qBadgeView2.o();
			qBadgeView2.setBadgeNumber(0);
		}
		if(qBadgeView3 != null){
			qBadgeView3.o();
			qBadgeView3.setBadgeNumber(0);
		}
		if(qBadgeView4 != null){
			qBadgeView4.o();
			qBadgeView4.setBadgeNumber(0);
		}
		if(qBadgeView5 != null){
			qBadgeView5.o();
			qBadgeView5.setBadgeNumber(0);
		}
	}

	/**
	 * Copies the cached commission figures into the summary. With nothing cached, the views keep
	 * their previous text. Counts show as done next to target; for example, recommend 3 and
	 * numberUsers 10 show "3" beside "/10".
	 */
	private void setCommissionInfoToView() {
    	MyCommissionBean myCommissionBean = IntentCacheUtils.getInstance().getCommission();
		if(myCommissionBean != null){
            if(pullNumView != null) {
                pullNumView.setText(myCommissionBean.getRecommend() + "");
            }
            if(needPullNumView != null) {
                needPullNumView.setText("/" + myCommissionBean.getNumberUsers());
            }
            if(needConsumeTimesView != null) {
                needConsumeTimesView.setText("/" + myCommissionBean.getOrderQuantity());
            }
            if(consumedTimesView != null) {
                consumedTimesView.setText(myCommissionBean.getConsumption() + "");
            }
            if(commissionMoneyView != null) {
                // Always two decimals, so 12.5 shows as "12.50" and 0 as "0.00".
                commissionMoneyView.setText(new DecimalFormat("#0.00").format(myCommissionBean.getRebateMoney()));
            }
		}
	}

	/**
	 * Paints the header from the user in CommonAppContext, or resets every field to the logged-out
	 * placeholders and zeros. The coupon count is written here only in the logged-out case; for a
	 * signed-in user, getYuanShiPiaoValue writes it. Both paths end by refreshing the acceptor
	 * coupon value.
	 */
	private void setUserInfoToView() {
    	mUser = CommonAppContext.sInstance.getCurrentUser();
		if(mUser != null) {
			ImageLoader.getInstance(mContext).loadImage(photoView, mUser.getAvatar(), true);
			toolbarName.setText(mUser.getNickname());
			mNameView.setText(mUser.getNickname());
			mLevelView.setText(getUserLevelString(mUser));
			mDesView.setText("ID:" + mUser.getUid());
			mLevelView.setVisibility(View.VISIBLE);
			mDesView.setVisibility(View.VISIBLE);

			mShoucangTv.setText("" + mUser.getTotal_collect_product());
			mGuanzhuTv.setText("" + mUser.getTotal_collect_store());
			mHistoryTv.setText("" + mUser.getTotal_visit_product());

			tuiGuangZhiValue.setText(mUser.getBrokerage_price());
			gongXianZhiValue.setText(mUser.getBrokerage_gongxian());
			yuEValue.setText(mUser.getNow_money());
			duiHuanZhiValue.setText(mUser.getBrokerage_duihuan());
			shuQuanZhiValue.setText(mUser.getBrokerage_shuquan());
		}else{
			ImageLoader.getInstance(mContext).loadImage(photoView, null, false);
			toolbarName.setText("点击登录");
			mNameView.setText("点击登录");
			mLevelView.setText("");
			mDesView.setText("");
			mLevelView.setVisibility(View.GONE);
			mDesView.setVisibility(View.GONE);
			mShoucangTv.setText("0");
			mGuanzhuTv.setText("0");
			mHistoryTv.setText("0");
			tuiGuangZhiValue.setText("0.00");
			gongXianZhiValue.setText("0.00");
			yuEValue.setText("0.00");
			duiHuanZhiValue.setText("0.00");
			shuQuanZhiValue.setText("0.00");
			yuanShiPiaoValue.setText("0");
		}
		updateAcceptInfoData();
	}

    /**
     * Starts login from the application context, hence FLAG_ACTIVITY_NEW_TASK. Unlike
     * clickXianXiaShouKuanMa, it leaves the stored tokens in place.
     */
    private void toLoginPage() {
        Intent intent = new Intent();
        intent.setClassName(CommonAppContext.sInstance,
                "com.telnezo.mall.activity.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

	/**
	 * Stores a non-null service-visibility result and rebuilds the personal grid. A null result
	 * leaves the previous result and grid untouched.
	 */
	private void updateMyServiceShow(MyServiceShowBean bean){
		if(bean != null){
            mServiceShowBean = bean;
            if(myServiceAdapter != null) {
                myServiceAdapter.refreshData(getMyServiceData(), false, false);
            }
        }
    }

    /**
     * Stops the spinner only once all five loads have reported back. A load that never clears its
     * flag keeps it spinning.
     */
    private void updateRefreshState() {
		if (!isGettingUserInfo && !isGettingOrderInfo && !isGettingYuanShiPiao && !isGettingMyService && !isGettingMyCommission) {
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * Loads the commission figures and repaints the summary on success; an error leaves the old
	 * figures. Unlike the coupon and service loads, it runs even when no user is signed in.
	 */
	public void getCommissionInfoFromHttp() {
		isGettingMyCommission = true;
		IntentCacheUtils.getInstance().loadCommission(mContext, false, new IntentCacheUtils.OnRefreshCacheListener() {
            @Override
            public void onError() {
                isGettingMyCommission = false;
                updateRefreshState();
            }

            @Override
            public void onSuccess() {
                setCommissionInfoToView();
                isGettingMyCommission = false;
                updateRefreshState();
            }
        });
	}

	@Override
	public int getLayoutId() {
		return R.layout.mall_my_center_holder_layout;
	}

	/**
	 * Paints what the app already holds, then starts every load at once. The loads finish in any
	 * order, each guarded by its own flag. The AcceptInfoCache refresh has no flag, so it never
	 * holds the spinner.
	 */
	public void getOrRefreshDataFromHttp() {
        setUserInfoToView();
		getUserInfoFromHttp();
		AcceptInfoCache.getInstance().refresh(mContext);
		getCommissionInfoFromHttp();
		checkShowMyService();
		getYuanShiPiaoValue();
		getOrderInfoFromHttp();
	}

	/**
	 * Fetches order counts for the badges. Success and error both clear isGettingOrderInfo.
	 * onFinished also clears the badges when nobody is signed in. A body that does not parse
	 * resets the badges to 0.
	 */
	public void getOrderInfoFromHttp(){
		isGettingOrderInfo = true;
		addHttpRequest(MallApi.getOrderNumber(new HttpCallback() {
			@Override
			public void onError() {
				super.onError();
				isGettingOrderInfo = false;
				updateRefreshState();
			}

			@Override
			public void onFinished() {
				super.onFinished();
				mUser = CommonAppContext.sInstance.getCurrentUser();
				if(mUser == null){
					resetBadgeView();
				}
			}

			@Override
			public void onSuccess(int code, String message, Data content, String jsonObject, String url) {
				isGettingOrderInfo = false;
				updateRefreshState();
				OrderNumberBean orderNumberBean = JsonUtils.fromJson(jsonObject, OrderNumberBean.class);
				if(orderNumberBean != null){
					initBadgeView(orderNumberBean);
				}else{
					resetBadgeView();
				}
			}
		}));
	}

	/**
	 * Fetches the user profile. A parsed user is stored in UserCache and CommonAppContext only
	 * when its uid is positive, but the screen is repainted from CommonAppContext either way.
	 * Then, if a user is present, spread info and (for users with a service bean) admin statics
	 * are loaded for the coupon and payment-code taps, and the service grids are re-checked. An
	 * error re-checks the grids from the user already held.
	 */
	public void getUserInfoFromHttp(){
		isGettingUserInfo = true;
		addHttpRequest(MallApi.getUserInfo(new HttpCallback() {
			@Override
			public void onError() {
				super.onError();
				AppLogger.debug("用户信息获取失败！");
				isGettingUserInfo = false;
				updateRefreshState();
				refreshServicesView();
			}

			@Override
			public void onFinished() {
				super.onFinished();
				AppLogger.debug("已完成从服务器上获取用户信息！");
			}

			@Override
			public void onSuccess(int code, String message, Data content, String jsonObject, String url) {
				isGettingUserInfo = false;
				updateRefreshState();
				// This local variable shadows the mUser field. Below, the field is read through
				// MallMyCenterViewHolder.this, after setUserInfoToView has refreshed it.
				User mUser = JsonUtils.fromJson(jsonObject, User.class);
				if(mUser != null && mUser.getUid() > 0){
					UserCache.getInstance().saveUser(mUser);
					CommonAppContext.sInstance.setUser(mUser);
				}
				setUserInfoToView();
                if(MallMyCenterViewHolder.this.mUser != null) {
                    if(MallMyCenterViewHolder.this.mUser.getServiceBean() != null) {
                        IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, null);
                    }
                    IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, null);
                }
                refreshServicesView();
			}
		}));
	}

	/**
	 * All lookups, the refresh layout and the listeners are set before getOrRefreshDataFromHttp,
	 * because the load callbacks write into these views and adapters and call updateRefreshState
	 * on refreshLayout.
	 */
	@Override
	public void init() {
		initTopUserInfo();
        refreshLayout=findViewById(R.id.swipe_layout);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
		initMyCommission();
		initMyOrder();
		initMyService();
        initMerchantServices();
		initListener();
		getOrRefreshDataFromHttp();
	}

	/**
	 * Handles results from the two screens this holder starts for a result; anything other than
	 * RESULT_OK is ignored. Code 1018 (password set) records state 1 and opens
	 * YuanShiPiaoActivity. Code 1017 (identity check done) asks the server again whether a
	 * password exists.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1018:
				checkSetTPWD = 1;
				((AbsActivity) mContext).startActivityNoAnimotion(YuanShiPiaoActivity.class);
				break;
			case 1017:
				checkSetTransactionPwd();
				break;
			default:
				break;
		}
	}

	/**
	 * Routes taps by view id. Each header view and its toolbar twin share a branch, so the
	 * collapsed toolbar buttons act like the expanded ones. The asset rows open
	 * SIngleQuanzhiListActivity with a datatype extra: 0 for gongXianZhi, 1 for shuQuanZhi, 2 for
	 * duiHuanZhi, 3 for tuiGuangZhi and 5 for chengDuiJuan.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.userBaseInfo || id == R.id.toolbarName) {//点击用户信息
			// A user who is not signed in goes to login instead of the profile page.
			if (CommonAppContext.sInstance.getCurrentUser() == null) {
				toLoginPage();
			} else {
				((AbsActivity) mContext).startActivityWithAnimotion(
						PersonInfoActivity.class, v);
			}
		} else if (id == R.id.userPortrait) {
			User user = CommonAppContext.sInstance.getCurrentUser();
			if (user != null) {
				Intent intent = new Intent(mContext, ImagesShowerActivity.class);
				intent.putExtra("image_path", user.getAvatar());
				((AbsActivity)mContext).startActivityWithAnimotion(v, intent);
			} else {
				toLoginPage();
			}
		} else if (id == R.id.shoucang_layout) {
			((AbsActivity) mContext).startActivityWithAnimotion(
					ShoucangActivity.class, v);
		} else if (id == R.id.guanzhu_layout) {
			((AbsActivity) mContext).startActivityWithAnimotion(
					FollowActivity.class, v);
		} else if (id == R.id.history_layout) {
			((AbsActivity) mContext).startActivityWithAnimotion(
					HistoryActivity.class, v);
		} else if (id == R.id.tuiGuangZhiValue) {// 推广值
		} else if (id == R.id.gongXianZhiLayout) {//贡献值
			Intent intentGongxian = new Intent(mContext,SIngleQuanzhiListActivity.class);
			intentGongxian.putExtra("datatype",0);
			((AbsActivity)mContext).startActivityWithAnimotion(v,intentGongxian);
		} else if (id == R.id.yuELayout) {//余额
			((AbsActivity) mContext).startActivityWithAnimotion(
					ZijinDetailActivity.class, v);
		} else if (id == R.id.duiHuanZhiLayout) {//兑换值
			Intent intentDuiHuan = new Intent(mContext,SIngleQuanzhiListActivity.class);
			intentDuiHuan.putExtra("datatype",2);
			((AbsActivity)mContext).startActivityWithAnimotion(v,intentDuiHuan);
		} else if (id == R.id.shuQuanZhiLayout) {//数权值
			Intent intentShuQuan = new Intent(mContext,SIngleQuanzhiListActivity.class);
            intentShuQuan.putExtra("datatype",1);
            ((AbsActivity)mContext).startActivityWithAnimotion(v,intentShuQuan);
		} else if (id == R.id.quanBuZiChan) {//我的全部资产
			((AbsActivity) mContext).startActivityWithAnimotion(
					MyZichanActivity.class, v);
		} else if (id == R.id.qrcode || id == R.id.toolbarQrcode) {//二维码
			((AbsActivity) mContext).startActivityWithAnimotion(
					DownloadHaibaoActivity.class, v);
		} else if (id == R.id.message || id == R.id.toolbarMessage) {//消息
			ToastUtils.showMessage("开发中……");
		} else if (id == R.id.setting || id == R.id.toolbarSetting) {//设置
			((AbsActivity) mContext).startActivityWithAnimotion(
					SettingActivity.class, v);
		} else if (id == R.id.toMyAllOrder) {
			// startpage chooses the order tab: 0 shows all, and 1 to 4 belong to daiFuKuan,
			// daiFaHuo, daiShouHuo and daiPingJia in that order.
			Intent intent1 = new Intent(mContext,MyOrderActivity.class);
			intent1.putExtra("startpage",0);
			((AbsActivity)mContext).startActivityWithAnimotion(v, intent1);
		} else if (id == R.id.daiFuKuan) {
			Intent intent2 = new Intent(mContext,MyOrderActivity.class);
			intent2.putExtra("startpage",1);
			((AbsActivity)mContext).startActivityWithAnimotion(v, intent2);
		} else if (id == R.id.daiFaHuo) {
			Intent intent3 = new Intent(mContext,MyOrderActivity.class);
			intent3.putExtra("startpage",2);
			((AbsActivity)mContext).startActivityWithAnimotion(v, intent3);
		} else if (id == R.id.daiShouHuo) {
			Intent intent4 = new Intent(mContext,MyOrderActivity.class);
			intent4.putExtra("startpage",3);
			((AbsActivity)mContext).startActivityWithAnimotion(v, intent4);
		} else if (id == R.id.daiPingJia) {
			Intent intent5 = new Intent(mContext,MyOrderActivity.class);
			intent5.putExtra("startpage",4);
			((AbsActivity)mContext).startActivityWithAnimotion(v, intent5);
		} else if (id == R.id.shouHouTuiKuan) {
			Intent intent6 = new Intent(mContext,MyRefundActivity.class);
			((AbsActivity)mContext).startActivityWithAnimotion(v, intent6);
		} else if (id == R.id.tuiGuangZhiLayout) {
			Intent intent7 = new Intent(mContext,SIngleQuanzhiListActivity.class);
            intent7.putExtra("datatype",3);
            ((AbsActivity)mContext).startActivityWithAnimotion(v,intent7);
		} else if (id == R.id.yuanShiPiaoValue) {
			// Coupon entry. Spread info is loaded first to read the certification state. A state
			// of 0 shows a toast and opens AuthActivity for request 1017. Any other state lets
			// checkSetTPWD decide: 1 opens the coupon page, 2 goes straight to setting a password
			// for request 1018, and 0 asks the server through checkSetTransactionPwd. If spread
			// info is null, nothing happens.
			IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
				@Override
				public void onDone() {
					spredInfoBean bean = IntentCacheUtils.getInstance().getSpreadInfo();
					if(bean != null) {
						if(bean.getCertifyState() != 0){
							if(checkSetTPWD == 1){
								((AbsActivity) mContext).startActivityWithAnimotion(YuanShiPiaoActivity.class, v);
							}else if(checkSetTPWD == 2){
								((AbsActivity) mContext).startActivityWithAnimotionForResult(SetTransactionPwdActivity.class, yuanShiPiaoValue, 1018);
							}else {
								checkSetTransactionPwd();
							}
						}else{
							ToastUtils.showMessage("请先完成实名认证");
							((AbsActivity) mContext).startActivityWithAnimotionForResult(AuthActivity.class, yuanShiPiaoValue, 1017);
						}
					}
				}
			});
		} else if (id == R.id.chengDuiJuanLayout) {
			Intent intent8 = new Intent(mContext,SIngleQuanzhiListActivity.class);
            intent8.putExtra("datatype",5);
            ((AbsActivity)mContext).startActivityWithAnimotion(v,intent8);
		} else if (id == R.id.myCommissionArea) {
			Intent intent = new Intent(mContext, MySubsidyActivity.class);
			((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
		}
	}

    /**
     * Pull-to-refresh forgets the password state, so the next coupon tap re-checks it, then
     * reloads everything.
     */
    @Override
    public void onRefresh() {
		checkSetTPWD = 0;
        getOrRefreshDataFromHttp();
    }

    /**
     * Shows the total from AcceptInfoCache, or "0" when nothing is cached. It needs
     * chengDuiJuanValue, which initTopUserInfo binds.
     */
    public void updateAcceptInfoData() {
        PersonalAcceptInfoBean personalAcceptInfoBean = AcceptInfoCache.getInstance().getAcceptInfo();
        if(personalAcceptInfoBean != null){
            chengDuiJuanValue.setText(personalAcceptInfoBean.getTotalAccept());
        }else{
            chengDuiJuanValue.setText("0");
        }
    }

}
