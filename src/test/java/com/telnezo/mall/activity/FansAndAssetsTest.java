package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.FansBean;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.holder.SubsidyDirectTeamViewHolder;
import com.telnezo.mall.holder.SubsidyShareListViewHolder;
import com.telnezo.mall.utils.IntentCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.MallApi;
import app.mall.holder.BaseViewHolder;
import server.Api;
import util.JsonUtils;

/** The fans the user invited, the promotion figures and the user's balances. */
@RunWith(RobolectricTestRunner.class)
public class FansAndAssetsTest {

    private static String firstRowName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void myFansListsTheInvitedUsers() throws Exception {
        User user = signIn();
        registerFan(user.getAccount(), "粉丝甲");
        MyFansActivity screen = start(MyFansActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals("粉丝甲", firstRowName(screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void myFansSpreadListsAFansOwnFans() throws Exception {
        User user = signIn();
        registerFan(registerFan(user.getAccount(), "粉丝乙"), "粉丝丙");
        FansBean fan = JsonUtils.parseList(Api.ok(c -> MallApi.getSpreadList(1, 20, "", " ", c)).json().getString("list"), FansBean.class).get(0);
        MyFansSpreadActivity screen = start(MyFansSpreadActivity.class, new Intent().putExtra("fans", fan));
        screen.onAnitionEnd();
        settle();
        assertEquals("粉丝丙", firstRowName(screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void myTuiGuangnCountsTheFans() throws Exception {
        User user = signIn();
        registerFan(user.getAccount(), "粉丝丁");
        MyTuiGuangnActivity screen = start(MyTuiGuangnActivity.class, new Intent());
        assertEquals("1", ((TextView) screen.findViewById(R.id.myFansNum)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.todayAddNum)).getText().toString());
    }

    @Test
    public void myZichanShowsTheBalances() throws Exception {
        User user = signIn();
        MyZichanActivity screen = start(MyZichanActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals(user.getNow_money(), ((TextView) screen.findViewById(R.id.yue_value)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.yuanShiPiaoValue)).getText().toString());
    }

    @Test
    public void zijinDetailShowsTheBalanceAboveTheBills() throws Exception {
        User user = signIn();
        ZijinDetailActivity screen = start(ZijinDetailActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(user.getNow_money(), ((TextView) list.getChildAt(0).findViewById(R.id.yue_value)).getText().toString());
    }

    @Test
    public void tuiGuangZhiTransferOutSendsPromotionValueWithThePassword() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        Api.ok(c -> MallApi.insertTransactionCode("112233", "110101199001011234", "q", "a", c));
        int to = Api.ok(c -> MallApi.register(newPhone(), "接收人", "pw", c)).json().getIntValue("uid");
        TuiGuangZhiTransferOutActivity screen = start(TuiGuangZhiTransferOutActivity.class, new Intent());
        type(screen, R.id.oppositeIdNum, "" + to);
        type(screen, R.id.zhuanChuValueEdit, "10");
        int[] boxes = {R.id.pwdEdit1, R.id.pwdEdit2, R.id.pwdEdit3, R.id.pwdEdit4, R.id.pwdEdit5, R.id.pwdEdit6};
        for (int i = 0; i < boxes.length; i++) {
            type(screen, boxes[i], "" + "112233".charAt(i));
        }
        screen.findViewById(R.id.zhuanChuBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertTrue(screen.isFinishing());
        assertEquals("9.90", Api.me().getBrokerage_price());
    }

    @Test
    public void getCommissionRefusesMoreThanTheSubsidyEarned() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        // The subsidy screens that open this one load the figures into the cache first.
        IntentCacheUtils.getInstance().loadCommission(start(SettingActivity.class, new Intent()), false, null);
        settle();
        GetCommissionActivity screen = start(GetCommissionActivity.class, new Intent());
        assertEquals("19.90", ((TextView) screen.findViewById(R.id.recoverableAmountView)).getText().toString());
        type(screen, R.id.editMoneyView, "50");
        screen.findViewById(R.id.submitApplyBtn).performClick();
        assertEquals("填写的领取数值不能大于可领取补贴！", Merchant.toast());
    }

    /** Shows the holder on a screen of the app, as the subsidy screen's pager does, and loads its page. */
    private static RecyclerView showPage(BaseViewHolder page) throws InterruptedException {
        page.addToParent();
        page.loadData();
        settle();
        return page.findViewById(R.id.recyclerView);
    }

    private static String teamRow(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void subsidyDirectTeamListsTheInvitedBuyers() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        SettingActivity host = start(SettingActivity.class, new Intent());
        RecyclerView list = showPage(new SubsidyDirectTeamViewHolder(host, (ViewGroup) host.findViewById(android.R.id.content), new TabItemBean("直推", 0)));
        assertEquals("买家", teamRow(list, R.id.userNameView));
        assertEquals("1单", teamRow(list, R.id.consumeNumView));
    }

    @Test
    public void subsidyShareListListsTheFansOfFans() throws Exception {
        User user = signIn();
        registerFan(registerFan(user.getAccount(), "粉丝己"), "粉丝庚");
        SettingActivity host = start(SettingActivity.class, new Intent());
        RecyclerView list = showPage(new SubsidyShareListViewHolder(host, (ViewGroup) host.findViewById(android.R.id.content), new TabItemBean("分享", 1)));
        assertEquals("粉丝庚", teamRow(list, R.id.userNameView));
    }

    @Test
    public void shouzhiDetailShowsTheMonthOfTheFirstRowsAboveTheList() throws Exception {
        ShouzhiDetailActivity screen = start(ShouzhiDetailActivity.class, new Intent());
        assertEquals("1月", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("收入\u00A5200", ((TextView) screen.findViewById(R.id.shouru)).getText().toString());
    }

    @Test
    public void tixianToBankOffersTheCardsAndAddingOne() throws Exception {
        signIn();
        TixianToBankActivity screen = start(TixianToBankActivity.class, new Intent());
        screen.findViewById(R.id.top_layout).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_bank).performClick();
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
