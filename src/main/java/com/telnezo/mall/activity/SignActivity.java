/*
 * Runs a daily sign-in screen that shows a calendar of signed dates and makes the user watch
 * reward videos before signing in: one video for a normal user, three for a user flagged as
 * promoter, agent or member. setData must run first, because it builds the per-user, per-day
 * preference keys that onClick, the video callbacks and initData all read and write. Signed dates
 * come first from a local cache and then from the server list in initData, which also saves the
 * server's signed flag and redraws the button. Two extra buttons play reward ads whose completion
 * uploads a contribution reward and posts a "refreshUSerInfo" event; these videos never count
 * toward signing in.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.common.http.JsonBean;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.kc.openset.OSETVideoListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import app.api.MallApi;

import java.util.HashMap;

import event.EventCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.AppCacheHelper;
import app.kt.util.DensityUtils;
import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.AppLogger;
import app.util.ResourceUtil;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import ad.sequence.RewardVideoLoader;

/**
 * 签到主控件
 */
public class SignActivity extends AbsActivity implements View.OnClickListener, CalendarView.OnViewChangeListener {
    private Toolbar toolbar;
    private TextView monthView;
    private CalendarView calendarView;
    private TextView videoNumView;
    private TextView signCountView;
    private CalendarLayout calendarLayout;
    private TextView totalView;
    private TextView hintView;
    private ProgressButton button;
    private ZjRewardVideoAd rewardVideoAD;
    /**
     * Per-user, per-day key for the number of watched sign-in videos. It is empty until setData
     * runs and then holds the uid, "videocount", and the current year, month and day joined
     * without separators.
     */
    private String videoCountKey;
    /**
     * Per-user, per-day key for the saved signed-in flag, built the same way as videoCountKey.
     * initData writes the server's value to it, so setData must have run first.
     */
    private String signKey;
    private boolean isFirstLoad = true;
    /**
     * False once the user has any promoter, agent or member flag, which raises the video
     * requirement from one to three. Nothing in this class sets it back to true, so it stays false
     * for the rest of the activity's life.
     */
    private boolean isNormal = true;

    @Override
    public int getLayoutId() {
        return (R.layout.sign_activity_layout);
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        monthView = findViewById(R.id.month);
        calendarView = findViewById(R.id.calendarView);
        videoNumView = findViewById(R.id.num_view);
        signCountView = findViewById(R.id.day_view);
        calendarLayout = findViewById(R.id.calendarlayout);
        totalView = findViewById(R.id.total);
        hintView = findViewById(R.id.hint);
        button = findViewById(R.id.btn);
        findViewById(R.id.view_video).setOnClickListener(this);
        findViewById(R.id.view_video1).setOnClickListener(this);
        // Sets the header to the calendar's current month as year + "年" + month + "月". The
        // month-change listener below rewrites it whenever the user pages to another month.
        monthView.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                monthView.setText(year + "年" + month + "月");
            }
        });
        calendarView.setOnViewChangeListener(this);

        TextView recordView = findViewById(R.id.record);
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the record label and its arrow icon depending on the layout's current
                // state. The arrow is sized to 20dp square because setCompoundDrawables draws
                // nothing unless bounds are set.
                if (calendarLayout.r()) {
                    calendarLayout.B();
                    recordView.setText("签到记录");
                    Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20));
                    recordView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Sets the collapse label and up arrow. onViewChange sets the same pair again
                    // once the view mode actually changes.
                    recordView.setText("点击收起");
                    Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_baseline_expand_less_24);
                    drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20));
                    recordView.setCompoundDrawables(null, null, drawable, null);
                    calendarLayout.j();
                }
            }
        });
        button.setOnClickListener(this);
        // With no logged-in user, setData and initData never run here, so both preference keys
        // stay null.
        User user = CommonAppContext.sInstance.getLoginUser();
        if (user != null) {
            setData(user);
            // Cache entries are keyed by the uid plus "sign_cache" and hold a JSON array of
            // "yyyy-MM-dd" strings. An empty or missing entry skips the local marking, and the
            // screen waits for initData.
            String cache = AppCacheHelper.getInstance(mContext).getString(user.getUid() + "sign_cache");
            if (!TextUtils.isEmpty(cache)) {
                HashMap<String, Calendar> sign_map = new HashMap<>();
                try {
                    JSONArray array = new JSONArray(cache);
                    for (int i = 0; i < array.length(); i++) {
                        String s = array.getString(i);
                        Calendar calendar = new Calendar();
                        calendar.setYear(DateUtil.getYearOfParsed(s, "yyyy-MM-dd"));
                        calendar.setMonth(DateUtil.getMonthOfParsed(s, "yyyy-MM-dd"));
                        calendar.setDay(DateUtil.getDayOfMonthOfParsed(s, "yyyy-MM-dd"));
                        calendar.setSchemeColor(ResourceUtil.getColor(R.color.font_color_green));
                        // Map keys are calendar.toString(), so a date listed twice is marked once.
                        // The count shown below still uses array.length(), which includes
                        // duplicates.
                        sign_map.put(calendar.toString(), calendar);
                        // Runs inside the loop with the growing map. If an entry fails to parse,
                        // the dates read before it stay marked, but the count text is left
                        // unchanged because the exception skips that line.
                        calendarView.setSchemeDate(sign_map);
                    }
                    signCountView.setText(array.length() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            initData();
        }
    }

    @Override
    public void onAnitionEnd() {
        User user = CommonAppContext.sInstance.getLoginUser();
        if (user != null) {
            setData(user);
            String cache = AppCacheHelper.getInstance(mContext).getString(user.getUid() + "sign_cache");
            if (!TextUtils.isEmpty(cache)) {
                HashMap<String, Calendar> sign_map = new HashMap<>();
                try {
                    JSONArray array = new JSONArray(cache);
                    for (int i = 0; i < array.length(); i++) {
                        String s = array.getString(i);
                        Calendar calendar = new Calendar();
                        calendar.setYear(DateUtil.getYearOfParsed(s, "yyyy-MM-dd"));
                        calendar.setMonth(DateUtil.getMonthOfParsed(s, "yyyy-MM-dd"));
                        calendar.setDay(DateUtil.getDayOfMonthOfParsed(s, "yyyy-MM-dd"));
                        calendar.setSchemeColor(ResourceUtil.getColor(R.color.font_color_green));
                        sign_map.put(calendar.toString(), calendar);
                        calendarView.setSchemeDate(sign_map);
                    }
                    signCountView.setText(array.length() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        initData();

    }

    private void initData() {
        // The request is registered through addHttpRequest so the activity can track it. onSuccess
        // does two separate jobs: it updates the signed flag from appJson, then redraws the
        // calendar from data.getList().
        Callback.Cancelable cancelable = MallApi.getSignList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String appJson, String tipMsg) {
                if (!TextUtils.isEmpty(appJson)) {
                    try {
                        JSONObject object = new JSONObject(appJson);
                        // The flag is stored only when the "issigned" key is present and non-null.
                        // Calling setData then redraws the button from the saved flag, so a
                        // server-side sign-in switches the button to its disabled "signed" state.
                        if (!object.isNull("issigned")) {
                            boolean issign = object.getBoolean("issigned");
                            User user = CommonAppContext.sInstance.getLoginUser();
                            if (user != null) {
                                PreferenceHelper.putValue(signKey, issign);
                                setData(user);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The server list is parsed the same way as the local cache, but into a fresh map.
                // Dates in the cache that the server omits can therefore remain marked, depending
                // on how setSchemeDate treats the new map.
                if (!TextUtils.isEmpty(data.getList())) {
                    HashMap<String, Calendar> sign_map = new HashMap<>();
                    try {
                        JSONArray array = new JSONArray(data.getList());
                        for (int i = 0; i < array.length(); i++) {
                            String s = array.getString(i);
                            Calendar calendar = new Calendar();
                            calendar.setYear(DateUtil.getYearOfParsed(s, "yyyy-MM-dd"));
                            calendar.setMonth(DateUtil.getMonthOfParsed(s, "yyyy-MM-dd"));
                            calendar.setDay(DateUtil.getDayOfMonthOfParsed(s, "yyyy-MM-dd"));
                            calendar.setSchemeColor(ResourceUtil.getColor(R.color.font_color_green));
                            sign_map.put(calendar.toString(), calendar);
                            calendarView.setSchemeDate(sign_map);
                        }
                        signCountView.setText(array.length() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        addHttpRequest(cancelable);
    }

    private void setData(User user) {
        // Any single promoter, agent or member flag moves the user to the three-video track. For
        // example, a user with memberlevel2 = 1 and every other field at zero gets the "/3" total
        // and the three-video hint.
        if (user.getIs_promoter() == 1) isNormal = false;
        if (user.getAgentLevel() > 0) isNormal = false;
        if (user.getMemberlevel3() > 0) isNormal = false;
        if (user.getMemberlevel2() > 0) isNormal = false;
        if (!isNormal) {
            totalView.setText("/3");
            hintView.setText("观看三个视频视为签到成功");
        }
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        int curDay = calendarView.getCurDay();
        // Because the key includes today's date, the count starts at the default 0 on a new day
        // without any explicit reset.
        videoCountKey = user.getUid() + "videocount" + curYear + curMonth + curDay;
        int videoCount = PreferenceHelper.getIntOrDefault(videoCountKey, 0);
        videoNumView.setText(String.valueOf(videoCount));
        signKey = user.getUid() + "is_sign" + curYear + curMonth + curDay;
        boolean isSign = PreferenceHelper.getBooleanOrDefault(signKey, false);
        if (isSign) {
            button.setText("今日已签到");
            button.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
            // When already signed, the counter shows the full requirement (1 or 3) whatever count
            // is saved, and the button is disabled.
            if (isNormal)
                videoNumView.setText("1");
            else
                videoNumView.setText("3");
            button.setEnabled(false);
        } else {
            button.setEnabled(true);

            // Picks the next step from the saved count. On the normal track, 1 means ready to
            // sign; on the three-video track, 1 and 2 name the next video, and 3 means ready to
            // sign. A count above 3 matches no case and leaves the previous button text.
            switch (videoCount) {
                case 0:
                    if (isNormal)
                        button.setText("点击观看视频签到");
                    else
                        button.setText("点击观看第1个视频");
                    break;
                case 1:
                    if (isNormal)
                        button.setText("点击签到");
                    else
                        button.setText("点击观看第2个视频");
                    break;
                case 2:
                    button.setText("点击观看第3个视频");
                    break;
                case 3:
                    button.setText("点击签到");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {
            // The count is re-read from preferences rather than held in a field, so it reflects
            // videos recorded by loadSignVideo's onClose.
            int videoCount = PreferenceHelper.getIntOrDefault(videoCountKey, 0);
            // normal users need one video, others three, before signing in
            if (videoCount < (isNormal ? 1 : 3)) {
                loadSignVideo();
            } else {
                sign();
            }
        } else if (id == R.id.view_video) {
            loadVideo();
        } else if (id == R.id.view_video1) {
            loadLongMeiVideo();
        }
    }

    private void loadLongMeiVideo() {
        // Shows a loading dialog that is cancelled on load error, on show, or on show error. It
        // stays open if the ad loads but never shows.
        AlertDialog loadingDialog = DialogUitl.createLoadingDialog(mContext, "广告视频加载中...");
        loadingDialog.show();
        rewardVideoAD = new ZjRewardVideoAd(this, "YOUR_ZJ_REWARD_AD_ID", new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdClose() {

            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                ToastUtils.showMessage(zjAdError.getErrorMsg());
                loadingDialog.cancel();
            }

            @Override
            public void onZjAdExpose() {

            }

            @Override
            public void onZjAdClick() {

            }

            @Override
            public void onZjAdTradeId(String s, String s1, boolean b) {

            }

            @Override
            public void onZjAdVideoComplete() {

            }

            @Override
            public void onZjAdLoaded(String s) {

            }

            @Override
            public void onZjAdShow() {
                loadingDialog.cancel();
            }

            @Override
            public void onZjAdShowError(ZjAdError zjAdError) {
                ToastUtils.showMessage(zjAdError.getErrorMsg());
                loadingDialog.cancel();
            }

            @Override
            public void onZjAdVideoCached() {
                // The ad is shown as soon as its video is cached, so the user does not take a
                // second step after loading.
                rewardVideoAD.showAD();
            }

            @Override
            public void onZjAdReward(String s) {
                AlertDialog rewardDialog = DialogUitl.createLoadingDialog(mContext, "奖励获取中...");
                rewardDialog.show();
                // The reward upload sends 1 here and 0 from loadVideo, which separates the two ad
                // sources for the same contribution endpoint. On success the server message is
                // shown and the user-info refresh event is posted.
                Callback.Cancelable cancelable = MallApi.uploadGongxianVideo(1, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        rewardDialog.cancel();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String appJson, String tipMsg) {
                        ToastUtils.showMessage(msg);
                        rewardDialog.cancel();

                        EventCenter.getDefault().post("refreshUSerInfo");
                    }
                });
                addHttpRequest(cancelable);

            }
        });
        // Reward name, amount and listener are all set before loadAd. Each call builds a new ad
        // object and replaces the rewardVideoAD field.
        rewardVideoAD.setRewardName("贡献值奖励");
        rewardVideoAD.setRewardAmount(1);
        rewardVideoAD.loadAd();
    }

    private void loadSignVideo() {
        AlertDialog alertDialog = DialogUitl.createLoadingDialog(mContext, "广告视频加载中...");
        alertDialog.show();
        // A new listener, with its own rewarded flag, is created for each load, so an earlier
        // video's reward never carries over to the next one.
        RewardVideoLoader.getInstance().load(this, ResourceUtil.getRandomRewardId(), new OSETVideoListener() {
            private boolean rewarded;

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showMessage(msg);
                alertDialog.cancel();
            }

            @Override
            public void onItemError(String code, String msg) {

            }

            @Override
            public void onLoad() {
                alertDialog.cancel();
                // Shows the ad immediately after it loads, closing the loading dialog first so it
                // does not cover the video.
                RewardVideoLoader.getInstance().show(SignActivity.this);
            }

            @Override
            public void onShow() {
                alertDialog.cancel();
            }

            @Override
            public void onClose(String msg) {
                // Closing the ad before onReward fires records nothing and leaves the button
                // unchanged.
                if (!rewarded) return;
                // count the watched video; sign in once the required number is reached
                int videoCount = PreferenceHelper.getIntOrDefault(videoCountKey, 0);
                // Steps the count 0→1, 1→2, 2→3. On the normal track, signing happens at 1. On the
                // three-video track, a count of 1 at this point (for example, after the user's
                // flags changed) only moves to 2, and signing happens at 3. A count of 3 or more
                // matches no case.
                switch (videoCount) {
                    case 0:
                        PreferenceHelper.putValue(videoCountKey, 1);
                        if (isNormal)
                            sign();
                        break;
                    case 1:
                        PreferenceHelper.putValue(videoCountKey, 2);
                        break;
                    case 2:
                        PreferenceHelper.putValue(videoCountKey, 3);
                        sign();
                        break;
                }
                // Redraws the button and counter from the new count. This runs even when sign() is
                // still waiting on the network, and sign() then overwrites the button text.
                setData(CommonAppContext.sInstance.getLoginUser());
            }

            @Override
            public void onReward(String msg) {
                rewarded = true;
            }

            @Override
            public void onVideoEnd(String msg) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onClick() {

            }
        });
    }

    private void loadVideo() {
        AlertDialog alertDialog = DialogUitl.createLoadingDialog(mContext, "广告视频加载中...");
        alertDialog.show();
        // The ad id is picked at random on each load. This video feeds only the contribution
        // reward and never the sign-in count.
        final String adId = ResourceUtil.getRandomRewardId();
        RewardVideoLoader.getInstance().load(this, adId, new OSETVideoListener() {

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showMessage(msg);
                alertDialog.cancel();
            }

            @Override
            public void onItemError(String code, String msg) {

            }

            @Override
            public void onLoad() {
                alertDialog.cancel();
                RewardVideoLoader.getInstance().show(SignActivity.this);
            }

            @Override
            public void onShow() {
                alertDialog.cancel();
            }

            @Override
            public void onClick() {
                AppLogger.d("点击了界面");
            }

            @Override
            public void onClose(String s) {
                AlertDialog dialog = DialogUitl.createLoadingDialog(mContext, "奖励获取中...");
                dialog.show();
                // The string passed to onClose is sent to checkReward so the server confirms the
                // reward before anything is uploaded. The raw response is parsed into JsonBean,
                // and only code 0 counts as a confirmed reward.
                Callback.Cancelable cancelable = MallApi.checkReward(s, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        JsonBean jsonBean = JsonUtils.parseObject(s, JsonBean.class);
                        if (jsonBean.getCode() == 0) {
                            Callback.Cancelable cancelable = MallApi.uploadGongxianVideo(0, new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    dialog.cancel();
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data data, String appJson, String tipMsg) {
                                    ToastUtils.showMessage(msg);
                                    dialog.cancel();

                                    EventCenter.getDefault().post("refreshUSerInfo");
                                }
                            });
                            // Registers the upload request just like the outer check request, so
                            // both can be tracked by the activity.
                            addHttpRequest(cancelable);
                        } else {
                            dialog.cancel();
                            ToastUtils.showMessage("未获得奖励");
                        }
                    }

                    // Network failures and cancellation both close the reward dialog. No toast is
                    // shown for them, unlike the "未获得奖励" branch.
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        throwable.printStackTrace();
                        dialog.cancel();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        dialog.cancel();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                addHttpRequest(cancelable);
            }

            @Override
            public void onReward(String s) {
                AppLogger.d("onReward 方法被调用，s = 【" + s + "】");
            }

            @Override
            public void onVideoEnd(String msg) {

            }

            @Override
            public void onVideoStart() {

            }
        });


    }

    private void sign() {
        button.setText("签到中");
        // Puts the progress button into its loading state until the signIn callback replaces it
        // with a success or failure animation.
        button.startProgress();
        Callback.Cancelable cancelable = MallApi.signIn(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                button.setText("签到失败");
                button.reset();
                // Once the failure animation ends, the button reads "点击签到" again. The saved video
                // count is unchanged, so the next tap goes straight back to sign().
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {

                    @Override
                    public void onFinish() {
                        button.clearDrawable();
                        button.setText("点击签到");
                    }
                });
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String appJson, String tipMsg) {
                button.setText("签到成功");
                // The success animation runs first. When it finishes, initData fetches the
                // server's signed flag and date list, and that in turn disables the button through
                // setData.
                button.showProgress();
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {

                    @Override
                    public void onFinish() {
                        button.clearDrawable();
                        initData();
                    }
                });
            }
        });
        addHttpRequest(cancelable);
    }


    @Override
    public void onViewChange(boolean isMonthView) {
        TextView recordView = findViewById(R.id.record);
        if (!isMonthView) {
            recordView.setText("签到记录");
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
            drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20));
            recordView.setCompoundDrawables(null, null, drawable, null);
        } else {
            recordView.setText("点击收起");
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_baseline_expand_less_24);
            drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20));
            recordView.setCompoundDrawables(null, null, drawable, null);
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
}
