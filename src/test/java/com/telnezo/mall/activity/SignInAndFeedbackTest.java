/*
 * Robolectric tests for the daily sign-in screens, the feedback screens and the move of promotion
 * value to the balance. They use the static helpers of AccountTestSupport (signIn, start, settle,
 * type, earnFromAFan) and AdTestSupport for the reward videos. watch is the shared step for
 * anything that plays a video: tap, settle, play the video to its end, then settle again so the
 * reward request has answered. Each test that plays videos calls AdTestSupport.screen before it
 * starts the screen.
 */
package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.chip.ChipGroup;
import com.haibin.calendarview.CalendarLayout;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import ad.sequence.AdTestSupport;
import app.api.MallApi;
import server.Api;

/** Signing in for the day, feedback and the transfer of promotion value to the balance. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndFeedbackTest {

    /** Taps the view and lets the reward video it starts play to its end and its reward come in. */
    private static void watch(View view) throws InterruptedException {
        view.performClick();
        // The first settle lets the tap start the video before play runs it; the second lets the
        // reward handling after it finish.
        settle();
        AdTestSupport.play();
        settle();
    }

    @Test
    public void signNewSignsInForTheDayAfterTheRewardVideoAndPaysForBothAdTasks() throws Exception {
        signIn();
        AdTestSupport.screen();
        SignNewActivity screen = start(SignNewActivity.class, new Intent());
        TextView button = screen.findViewById(R.id.btn);
        assertEquals("点击观看视频签到", button.getText().toString());
        watch(button);
        // After the video the button reads as signed and is disabled, and the backend also reports
        // today as signed.
        assertEquals("今日已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(Api.ok(MallApi::getSignList).json().getBooleanValue("issigned"));

        // Each ad task's video pays contribution value, the first task's once the ad server has
        // checked its reward.
        watch(screen.findViewById(R.id.adTask2WatchAdVideo));
        // The two tasks pay 2 and 1, which is 3; the 4.00 total means 1 more came from before the
        // tasks, with the sign-in.
        assertEquals("获得2贡献值", Merchant.toast());
        watch(screen.findViewById(R.id.adTask1WatchAdVideo));
        assertEquals("获得1贡献值", Merchant.toast());
        assertEquals("4.00", Api.me().getBrokerage_gongxian());
    }

    @Test
    public void signActivitySignsInAfterTheVideoShowsTheSignedDaysAndFoldsTheCalendar() throws Exception {
        signIn();
        AdTestSupport.screen();
        SignActivity screen = start(SignActivity.class, new Intent());
        assertEquals("0", ((TextView) screen.findViewById(R.id.day_view)).getText().toString());
        watch(screen.findViewById(R.id.btn));
        // The signed-day count goes from 0 to 1 with the sign-in.
        assertEquals("1", ((TextView) screen.findViewById(R.id.day_view)).getText().toString());
        assertEquals("今日已签到", ((TextView) screen.findViewById(R.id.btn)).getText().toString());
        watch(screen.findViewById(R.id.view_video));
        assertEquals("获得1贡献值", Merchant.toast());
        // The extra video pays 1, so the 2.00 total holds 1 from the sign-in before it.
        assertEquals("2.00", Api.me().getBrokerage_gongxian());
        CalendarLayout calendar = screen.findViewById(R.id.calendarlayout);
        TextView record = screen.findViewById(R.id.record);
        record.performClick();
        // The first tap on the record link turns calendar.r() false; the second turns it back true
        // and the link reads 点击收起.
        assertFalse(calendar.r());
        record.performClick();
        assertEquals("点击收起", record.getText().toString());
        assertTrue(calendar.r());
    }

    @Test
    public void feedBackDetailShowsTheSentFeedback() throws Exception {
        signIn();
        // The feedback is made through the API with one image path, so the detail screen, opened
        // by the returned id, must list one image.
        String id = Api.ok(c -> MallApi.submitFeedback("1", "13800000000", "李四", "页面打不开", new String[]{"/static/a.png"}, c))
                .json().getString("feedback_id");
        FeedBackDetailActivity screen = start(FeedBackDetailActivity.class, new Intent().putExtra("id", id));
        screen.onAnitionEnd();
        settle();
        assertEquals("李四", ((TextView) screen.findViewById(R.id.realname)).getText().toString());
        assertEquals("页面打不开", ((TextView) screen.findViewById(R.id.content)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void guquanToBalanceTransfersAfterTwoCheckedRewardVideos() throws Exception {
        User user = signIn();
        // earnFromAFan gives the user the promotion value to move.
        earnFromAFan(user);
        AdTestSupport.screen();
        GuquanToBalanceActivity screen = start(GuquanToBalanceActivity.class, new Intent());
        screen.findViewById(R.id.tixian).performClick();
        assertEquals("请输入正确的提现金额", Merchant.toast());
        type(screen, R.id.tixian_edit, "10");
        // The toast expected after each video, picked by how many had been watched before it.
        String[] toasts = {"再观看1次就能转入到余额了，再接再厉吧！", "已观看2次视频，快去转入到余额吧！"};
        for (int watched = 0; watched < 2; watched++) {
            // While fewer than two videos are watched, each tap opens a dialog that counts them,
            // and confirming it plays one more.
            screen.findViewById(R.id.tixian).performClick();
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent);
            assertEquals("观看2次视频广告方可转入到余额，当前已看" + watched + "次", message.getText().toString());
            watch(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
            assertEquals(toasts[watched], Merchant.toast());
        }
        // The third tap, with both videos watched, makes the move.
        screen.findViewById(R.id.tixian).performClick();
        settle();
        assertEquals("转入成功", ((TextView) screen.findViewById(R.id.tixian)).getText().toString());
        User after = Api.me();
        // Moving 10 leaves 9.90 promotion value, and the balance grows by exactly 10, compared as
        // BigDecimal so no float rounding creeps in.
        assertEquals("9.90", after.getBrokerage_price());
        assertEquals(new BigDecimal(user.getNow_money()).add(BigDecimal.TEN), new BigDecimal(after.getNow_money()));
    }

    @Test
    public void questionSendsTheFeedbackWithItsScreenshot() throws Exception {
        signIn();
        QuestionActivity screen = start(QuestionActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        ChipGroup types = screen.findViewById(R.id.chip_group);
        // The first chip starts checked.
        assertEquals(types.getChildAt(0).getId(), types.getCheckedChipId());
        screen.findViewById(R.id.child_feed_layout).performClick();
        settle();
        DialogFragment children = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChoiceFeedBackFragment");
        ((RecyclerView) children.getDialog().findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.textview).performClick();
        assertEquals("页面异常", ((TextView) screen.findViewById(R.id.childfeed)).getText().toString());
        type(screen, R.id.content_edit, "付款后订单没有变化");
        type(screen, R.id.name_edit, "王五");
        type(screen, R.id.phone_edit, "13800000001");
        // A small PNG is written to the cache and handed to onActivityResult as a result carrying
        // its URI, so the feedback goes out with one image.
        File shot = new File(screen.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        screen.findViewById(R.id.save).performClick();
        settle();
        // The screen closes itself once the feedback is sent.
        assertTrue(screen.isFinishing());
        // The first entry of the feedback list is the one just sent.
        JSONObject sent = Api.ok(c -> MallApi.getFeedbackList(1, 10, c)).json().getJSONArray("list").getJSONObject(0);
        assertEquals("付款后订单没有变化", sent.getString("content"));
        assertEquals(1, sent.getJSONArray("images").size());
        assertEquals("页面异常", sent.getString("type"));
    }

    @Test
    public void feedBackHisListsTheSentFeedback() throws Exception {
        signIn();
        // The feedback is sent with no images through the API; the history screen shows it once
        // the animation end is signalled and the screen has settled.
        Api.ok(c -> MallApi.submitFeedback("1", "13800000000", "赵六", "无法登录", new String[0], c));
        FeedBackHisActivity screen = start(FeedBackHisActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("赵六", ((TextView) list.getChildAt(0).findViewById(R.id.des)).getText().toString());
    }
}
