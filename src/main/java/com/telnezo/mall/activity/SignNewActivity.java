/*
 * Runs a daily sign-in screen where the user earns the sign-in by watching reward videos, plus two
 * separate video tasks that credit a reward after viewing. Per-day state lives in preferences
 * under two keys that setData builds from the user id and today's calendar date: a watched-video
 * count and a signed flag. setData must run before the button handler, because it sets those keys
 * and decides whether one video or three are needed. loadSignVideo advances the count and calls
 * sign, and a successful sign refetches the sign list, whose issigned flag updates the stored flag
 * and the button.
 */
package com.telnezo.mall.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.http.JsonBean;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.kc.openset.OSETVideoListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import app.api.MallApi;

import java.util.HashMap;

import event.EventBusHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.AppCacheHelper;
import util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ResourceUtil;
import app.util.TransitionHelper;
import app.util.ToastUtils;
import app.util.AppLogger;

import ad.sequence.RewardVideoLoader;

public class SignNewActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView actionBarTitle;
    private ImageView backupView;

    private TextView todaySignCountView, signTag2, todayYearMonth;
    private CommonButton button;
    private CalendarView calendarView;

    private TextView adTask1WatchAdVideo, adTask2WatchAdVideo;

    /**
     * True means one video is enough to sign. setData clears it for promoters, a positive agent
     * level, or a positive memberlevel2 or memberlevel3. Nothing sets it back to true, so once
     * cleared it stays cleared for this screen.
     */
    private boolean isNormal = true;

    /**
     * Kept in a field so the listener passed to its own constructor can reach it in
     * onZjAdVideoCached to start playback.
     */
    private ZjRewardVideoAd rewardVideoAD;

    /**
     * Preference keys for today's watched-video count and signed flag. Both are assigned only in
     * setData, so anything that reads them relies on setData having run first.
     */
    private String videoCountKey;
    private String signKey;

    /**
     * Fetches the sign list from the server. When present, the response's issigned flag overwrites
     * today's signed flag and redraws the button through setData. The dated list in parseData then
     * marks the calendar whether or not the flag was found.
     */
    private void httpGetSignList() {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data parseData, String requestData, String serviceData) {
                if (!TextUtils.isEmpty(requestData)) {
                    try {
                        JSONObject object = new JSONObject(requestData);
                        // A missing or null issigned leaves the stored flag untouched.
                        if (!object.isNull("issigned")) {
                            boolean isSign = object.getBoolean("issigned");
                            User user = CommonAppContext.sInstance.getCurrentUser();
                            if (user != null) {
                                // Stored before setData so that setData reads the fresh value when
                                // it chooses the button state.
                                PreferenceHelper.putValue(signKey, isSign);
                                setData(user);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                setSignedDate(parseData.getList());
            }
        };
        Callback.Cancelable cancelable = MallApi.getSignList(httpCallback);
        addHttpRequest(cancelable);
    }

    /**
     * Fills the screen from local data before the network answers: today's counters through
     * setData, then the dates cached under the user id plus sign_cache. The server fetch follows
     * in every case and overwrites both. With no current user, only the fetch runs.
     */
    private void initData() {
        User user = CommonAppContext.sInstance.getCurrentUser();
        if (user != null) {
            setData(user);
            String cacheList = AppCacheHelper.get(mContext).getAsString(user.getUid() + "sign_cache");
            setSignedDate(cacheList);
        }
        httpGetSignList();
    }

    /**
     * Loads and plays a Zj SDK reward video for the second ad task. The loading dialog closes on
     * show or on either error. When the SDK reports the reward, uploadGongxianVideo is called with
     * 1. On success its message is shown and a refreshUSerInfo event is posted on the event bus.
     */
    private void loadLongMeiVideo() {

        final AlertDialog loadingDialog = DialogUitl.createLoadingDialog(mContext, "广告视频加载中...");
        loadingDialog.show();

        rewardVideoAD = new ZjRewardVideoAd(this, "YOUR_ZJ_REWARD_VIDEO_POS_ID",  new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdLoaded(String s) {

            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                ToastUtils.showMessage(zjAdError.getErrorMsg());
                // Load failures show the SDK's message and drop the dialog; nothing is retried.
                loadingDialog.cancel();
            }

            @Override
            public void onZjAdExpose() {

            }

            @Override
            public void onZjAdShow() {
                loadingDialog.cancel();
            }

            @Override
            public void onZjAdClose() {

            }

            @Override
            public void onZjAdClick() {

            }

            @Override
            public void onZjAdVideoCached() {
                // Playback starts only once the video is cached, which is why onZjAdLoaded is left
                // empty.
                rewardVideoAD.showAD();
            }

            @Override
            public void onZjAdVideoComplete() {

            }

            @Override
            public void onZjAdShowError(ZjAdError zjAdError) {
                ToastUtils.showMessage(zjAdError.getErrorMsg());
                loadingDialog.cancel();
            }

            @Override
            public void onZjAdReward(String s) {
                final AlertDialog rewardDialog = DialogUitl.createLoadingDialog(mContext, "奖励获取中...");
                rewardDialog.show();
                // If this upload fails, only the reward dialog closes; no message is shown.
                Callback.Cancelable gongxianHttp = MallApi.uploadGongxianVideo(1, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        rewardDialog.cancel();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data parseData, String requestData, String serviceData) {
                        ToastUtils.showMessage(msg);
                        rewardDialog.cancel();
                        EventBusHelper.getDefault().post("refreshUSerInfo");
                    }
                });
                addHttpRequest(gongxianHttp);
            }

            @Override
            public void onZjAdTradeId(String s, String s1, boolean b) {

            }
        });
        rewardVideoAD.setRewardName("贡献值奖励");
        rewardVideoAD.setRewardAmount(1);
        rewardVideoAD.loadAd();

    }

    /**
     * Video that counts toward today's sign-in. The count advances when the ad closes, and only
     * once onReward has come.
     */
    private void loadSignVideo() {

        final AlertDialog loadingDialog = DialogUitl.createLoadingDialog(mContext, "广告视频加载中...");
        loadingDialog.show();

        // Each call builds a new listener, so the rewarded flag starts false for every video.
        RewardVideoLoader.getInstance().load(this, ResourceUtil.getRandomRewardId(), new OSETVideoListener() {
            private boolean rewarded;

            @Override
            public void onLoad() {
                loadingDialog.cancel();
                // Playback is started from onLoad, so the video appears as soon as the loader has
                // it.
                RewardVideoLoader.getInstance().show(SignNewActivity.this);
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtils.showMessage(s1);
                loadingDialog.cancel();
            }

            @Override
            public void onItemError(String s, String s1) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onShow() {
                loadingDialog.cancel();
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd(String token) {
            }

            @Override
            public void onReward(String token) {
                rewarded = true;
            }

            @Override
            public void onClose(String token) {
                // A video closed without onReward leaves the count and the sign state unchanged.
                if (!rewarded) return;
                // 每看完一个视频计数加一，普通用户看 1 个、其他用户看 3 个后签到
                int videoWatchCount = PreferenceHelper.getIntOrDefault(videoCountKey, 0);
                // Trace: for a normal user, 0 becomes 1 and sign runs at once. For other users, 0
                // goes to 1, 1 goes to 2, then 2 goes to 3 together with sign. A count of 3 or
                // more matches no case and is left as it is.
                switch (videoWatchCount) {
                    case 0:
                        PreferenceHelper.putValue(videoCountKey, 1);
                        if (isNormal) {
                            sign();
                        }
                        break;
                    case 1:
                        PreferenceHelper.putValue(videoCountKey, 2);
                        break;
                    case 2:
                        PreferenceHelper.putValue(videoCountKey, 3);
                        sign();
                        break;
                }
                // Redraws the counter from the new count right away, while any sign request
                // started above is still pending.
                User user = CommonAppContext.sInstance.getCurrentUser();
                setData(user);
            }
        });

    }

    /**
     * Plays an OSET reward video for the first ad task. On close, whether or not onReward fired,
     * the token is checked with checkReward. A code of 0 leads to uploadGongxianVideo with 0,
     * where the other task passes 1, followed by the event-bus refresh. Any other code shows a
     * no-reward toast.
     */
    private void loadVideo() {
        final AlertDialog loadingDialog = DialogUitl.createLoadingDialog(mContext, "广告视频加载中...");
        loadingDialog.show();
        String uid = ResourceUtil.getRandomRewardId();
        RewardVideoLoader.getInstance().load(this, uid, new OSETVideoListener() {

            @Override
            public void onLoad() {
                loadingDialog.cancel();
                RewardVideoLoader.getInstance().show(SignNewActivity.this);
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtils.showMessage(s1);
                loadingDialog.cancel();
            }

            @Override
            public void onItemError(String s, String s1) {

            }

            @Override
            public void onClick() {
                AppLogger.debug("点击了界面");
            }

            @Override
            public void onShow() {
                loadingDialog.cancel();
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd(String token) {
            }

            @Override
            public void onReward(String token) {
                AppLogger.debug("onReward 方法被调用，s = 【" + token + "】");
            }

            @Override
            public void onClose(String token) {
                final AlertDialog dialog = DialogUitl.createLoadingDialog(mContext, "奖励获取中...");
                dialog.show();
                // The dialog closes on every outcome except success with code 0, where the upload
                // callback closes it instead.
                Callback.Cancelable cancelable = MallApi.checkReward(token, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JsonBean rewardBean = JsonUtils.parseObject(result, JsonBean.class);
                        if (rewardBean.getCode() == 0) {
                            Callback.Cancelable gongxianHttp = MallApi.uploadGongxianVideo(0, new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    dialog.cancel();
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data parseData, String requestData,
                                                      String serviceData) {
                                    ToastUtils.showMessage(msg);
                                    dialog.cancel();
                                    EventBusHelper.getDefault().post("refreshUSerInfo");
                                }
                            });
                            addHttpRequest(gongxianHttp);
                        } else {
                            dialog.cancel();
                            ToastUtils.showMessage("未获得奖励");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        dialog.cancel();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        dialog.cancel();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                addHttpRequest(cancelable);
            }
        });
    }

    /**
     * Replaces the default action bar with the layout's toolbar and hides its title and home
     * button, so the custom title view and back view take their place.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        backupView = findViewById(R.id.backupView);
        actionBarTitle.setText("签到");
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_new_view;
    }

    /**
     * Nothing waits for the enter animation on this screen; data loading starts in main.
     */
    @Override
    public void onAnitionEnd() {
    }

    @Override
    public int getMaterialTransLaunchType() {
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

    /**
     * Finds the views, keeps the month header in step with the calendar's paging, and wires the
     * three clickable views to onClick. It calls initData only after that, because setData writes
     * to the views found here.
     */
    @Override
    public void main() {

        setActionBarView();

        todaySignCountView = findViewById(R.id.todaySignCountView);
        signTag2 = findViewById(R.id.signTag2);
        todayYearMonth = findViewById(R.id.todayYearMonth);
        button = findViewById(R.id.btn);
        calendarView = findViewById(R.id.calendarView);

        adTask1WatchAdVideo = findViewById(R.id.adTask1WatchAdVideo);
        adTask2WatchAdVideo = findViewById(R.id.adTask2WatchAdVideo);

        // The header starts at the calendar's current month and is rewritten on each page change.
        todayYearMonth.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                todayYearMonth.setText(year + "年" + month + "月");
            }
        });
        button.setOnClickListener(this);
        adTask1WatchAdVideo.setOnClickListener(this);
        adTask2WatchAdVideo.setOnClickListener(this);

        initData();
    }

    /**
     * Decides the user's tier, builds today's two keys, and renders the counter and the button
     * from them.
     */
    private void setData(User user) {

        if (user.getIs_promoter() == 1) {
            isNormal = false;
        }
        if (user.getAgentLevel() > 0) {
            isNormal = false;
        }
        if (user.getMemberlevel3() > 0) {
            isNormal = false;
        }
        if (user.getMemberlevel2() > 0) {
            isNormal = false;
        }
        if (!isNormal) {
            signTag2.setText("观看三个视频视为签到成功");
        }

        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        int curDay = calendarView.getCurDay();


        // The key joins uid, a fixed tag, and the year, month and day without padding or
        // separator, so each user starts a fresh count each day.
        videoCountKey = user.getUid() + "videocount" + String.valueOf(curYear) + String.valueOf(curMonth) + String.valueOf(curDay);
        int videoWatchCount = PreferenceHelper.getIntOrDefault(videoCountKey, 0);
        todaySignCountView.setText(String.valueOf(videoWatchCount));
        // 签到键
        signKey = user.getUid() + "is_sign" + String.valueOf(curYear) + String.valueOf(curMonth) + String.valueOf(curDay);
        boolean isSign = PreferenceHelper.getBooleanOrDefault(signKey, false);
        // Once signed, the counter shows the target (3 or 1) rather than the stored count, and the
        // button is greyed and disabled.
        if (isSign) {
            button.setText("今日已签到");
            button.setTextColor(Color.parseColor("#363945"));
            button.setBackBgColor(Color.parseColor("#DEE1E8"));
            if (!isNormal) {
                todaySignCountView.setText("3");
            } else {
                todaySignCountView.setText("1");
            }
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
            // While unsigned, the label follows the count. For a non-normal user, counts 0, 1 and
            // 2 ask for video 1, 2 and 3, and 3 asks to sign. A normal user is asked to sign from
            // a count of 1. Counts above 3 leave the label as it was.
            switch (videoWatchCount) {
                case 0:
                    if (isNormal) {
                        button.setText("点击观看视频签到");
                    } else {
                        button.setText("点击观看第1个视频");
                    }
                    break;
                case 1:
                    if (isNormal) {
                        button.setText("点击签到");
                    } else {
                        button.setText("点击观看第2个视频");
                    }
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

    /**
     * Marks the given dates on the calendar. The input is a JSON array of yyyy-MM-dd strings. An
     * empty or null string returns without touching existing marks. The map goes to setSchemeDate
     * after every entry, so the last call holds all dates, and a parse error partway keeps the
     * marks already applied. Keys come from calendar.toString(), so a repeated date is marked
     * once.
     */
    private void setSignedDate(String signList) {
        if (!TextUtils.isEmpty(signList)) {
            HashMap<String, Calendar> map = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(signList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String date = jsonArray.getString(i);

                    Calendar calendar = new Calendar();
                    calendar.setYear(DateUtil.getYearOfParsed(date, "yyyy-MM-dd"));
                    calendar.setMonth(DateUtil.getMonthOfParsed(date, "yyyy-MM-dd"));
                    calendar.setDay(DateUtil.getDayOfMonthOfParsed(date, "yyyy-MM-dd"));
                    map.put(calendar.toString(), calendar);
                    calendarView.setSchemeDate(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the sign-in request while the button shows progress. On failure, the sign label comes
     * back after the reset animation so the button can be pressed again. On success, after its
     * animation, the sign list is refetched, and its issigned flag then stores the signed state
     * and disables the button through setData.
     */
    private void sign() {
        button.setText("签到中");
        button.startProgress();
        Callback.Cancelable cancelable = MallApi.signIn(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                button.setText("签到失败");
                button.reset();
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        button.clearDrawable();
                        button.setText("点击签到");
                    }
                });
            }

            @Override
            public void onSuccess(int code, String msg, Data parseData, String requestData, String serviceData) {
                button.setText("签到成功");
                button.showProgress();
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        button.clearDrawable();
                        httpGetSignList();
                    }
                });
            }
        });
        addHttpRequest(cancelable);
    }


    /**
     * The main button plays sign videos until the tier's target of 1 or 3 is reached, then signs
     * directly. For example, a non-normal user with a count of 3 and no signed flag goes straight
     * to sign(). The two task views each start their own reward video.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {
            // Depends on videoCountKey having been set by setData.
            int videoWatchCount = PreferenceHelper.getIntOrDefault(videoCountKey, 0);
            int count = isNormal ? 1 : 3;
            if (videoWatchCount < count) {
                loadSignVideo();
            } else {
                sign();
            }
        } else if (id == R.id.adTask1WatchAdVideo) {
            loadVideo();
        } else if (id == R.id.adTask2WatchAdVideo) {
            loadLongMeiVideo();
        }
    }


}
