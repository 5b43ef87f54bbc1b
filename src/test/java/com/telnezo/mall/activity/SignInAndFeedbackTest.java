package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.QuestionFeedbackTypeBean;
import com.telnezo.mall.fragment.ChoiceFeedbackTypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ad.sequence.AdTestSupport;
import app.api.MallApi;
import server.Api;
import util.JsonUtils;

/** Signing in for the day, feedback and the transfer of promotion value to the balance. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndFeedbackTest {

    @Test
    public void signNewSignsInForTheDayAfterTheRewardVideo() throws Exception {
        signIn();
        AdTestSupport.screen();
        SignNewActivity screen = start(SignNewActivity.class, new Intent());
        TextView button = screen.findViewById(R.id.btn);
        assertEquals("点击观看视频签到", button.getText().toString());
        button.performClick();
        settle();
        AdTestSupport.play();
        settle();
        assertEquals("今日已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(Api.ok(MallApi::getSignList).json().getBooleanValue("issigned"));
    }

    @Test
    public void signActivityShowsTheSignedDaysAndFoldsTheCalendar() throws Exception {
        signIn();
        Api.ok(MallApi::signIn);
        SignActivity screen = start(SignActivity.class, new Intent());
        assertEquals("1", ((TextView) screen.findViewById(R.id.day_view)).getText().toString());
        assertEquals("今日已签到", ((TextView) screen.findViewById(R.id.btn)).getText().toString());
        CalendarLayout calendar = screen.findViewById(R.id.calendarlayout);
        TextView record = screen.findViewById(R.id.record);
        record.performClick();
        assertFalse(calendar.r());
        record.performClick();
        assertEquals("点击收起", record.getText().toString());
        assertTrue(calendar.r());
    }

    @Test
    public void feedBackDetailShowsTheSentFeedback() throws Exception {
        signIn();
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
    public void feedbackTypeSheetWantsASecondLevelThenHandsItOn() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        List<QuestionFeedbackTypeBean> types = JsonUtils.parseList("[{\"feedback_category_id\":1,\"cate_name\":\"商品问题\",\"children\":["
                + "{\"feedback_category_id\":11,\"cate_name\":\"质量\",\"pid\":1}]}]", QuestionFeedbackTypeBean.class);
        List<String> chosen = new ArrayList<>();
        ChoiceFeedbackTypeFragment sheet = new ChoiceFeedbackTypeFragment(types);
        sheet.setOnSelectDataResultListener(bean -> chosen.add(bean.getCate_name()));
        sheet.show(host.getSupportFragmentManager(), "types");
        settle();
        RecyclerView first = sheet.getDialog().findViewById(R.id.recyclerView1);
        RecyclerView second = sheet.getDialog().findViewById(R.id.recyclerView2);
        first.getChildAt(0).performClick();
        settle();
        sheet.getDialog().findViewById(R.id.confirm).performClick();
        assertEquals("请选择完整", ShadowToast.getTextOfLatestToast());
        second.getChildAt(0).performClick();
        sheet.getDialog().findViewById(R.id.confirm).performClick();
        assertEquals(List.of("质量"), chosen);
    }

    @Test
    public void guquanToBalanceAsksForTwoVideosBeforeTheTransfer() throws Exception {
        signIn();
        GuquanToBalanceActivity screen = start(GuquanToBalanceActivity.class, new Intent());
        screen.findViewById(R.id.tixian).performClick();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.tixian_edit, "10");
        screen.findViewById(R.id.tixian).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent);
        assertEquals("观看2次视频广告方可转入到余额，当前已看0次", message.getText().toString());
    }
}
