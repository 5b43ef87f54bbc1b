/*
 * Covers the screens for a user's invited fans, promotion counts and balances, plus the subsidy
 * team pages and the transfer-out and card-choice flows. Most tests sign in, build the needed data
 * through AccountTestSupport or MallApi calls, open one screen, and read either a view or the
 * first laid-out row of its list. The team tests share subsidyPage, which selects a tab on the
 * subsidy screen and returns that page's list. The transfer test sets a transaction password
 * through the API and types it back one digit per box.
 */
package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.FansBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.MallApi;
import server.Api;
import util.JsonUtils;

/** The fans the user invited, the promotion figures and the user's balances. */
@RunWith(RobolectricTestRunner.class)
public class FansAndAssetsTest {

    /**
     * Reads the name view of the first laid-out child, so it needs a bound row and fails on an
     * empty list.
     */
    private static String firstRowName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void myFansListsTheInvitedUsers() throws Exception {
        User user = signIn();
        // The signed-in user's account is passed as the inviter, so the new fan is a direct fan of
        // this user.
        registerFan(user.getAccount(), "粉丝甲");
        MyFansActivity screen = start(MyFansActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals("粉丝甲", firstRowName(screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void myFansSpreadListsAFansOwnFans() throws Exception {
        User user = signIn();
        // The inner registerFan returns the value used as the outer inviter, so the second fan is
        // invited by the first one and is not a direct fan.
        registerFan(registerFan(user.getAccount(), "粉丝乙"), "粉丝丙");
        // The first entry of the user's spread list is the direct fan, and it is passed to the
        // screen so that the screen lists that fan's own fans.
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
        // Both counts are 1 because the single fan registered today is also the total.
        assertEquals("1", ((TextView) screen.findViewById(R.id.myFansNum)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.todayAddNum)).getText().toString());
    }

    @Test
    public void myZichanShowsTheBalances() throws Exception {
        User user = signIn();
        MyZichanActivity screen = start(MyZichanActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        // The shown balance must equal the now_money string of the user that signIn returned, with
        // no reformatting.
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
        // Row 0 of the bill list is a balance header placed above the bills and is not a bill.
        assertEquals(user.getNow_money(), ((TextView) list.getChildAt(0).findViewById(R.id.yue_value)).getText().toString());
    }

    @Test
    public void tuiGuangZhiTransferOutSendsPromotionValueWithThePassword() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        // This sets 112233 as the transaction password that the six boxes below receive.
        Api.ok(c -> MallApi.insertTransactionCode("112233", "110101199001011234", "q", "a", c));
        // A second account is registered only to obtain a uid to transfer to.
        int to = Api.ok(c -> MallApi.register(newPhone(), "接收人", "pw", c)).json().getIntValue("uid");
        TuiGuangZhiTransferOutActivity screen = start(TuiGuangZhiTransferOutActivity.class, new Intent());
        type(screen, R.id.oppositeIdNum, "" + to);
        // The six boxes each take one character of the password, matched by index.
        int[] boxes = {R.id.pwdEdit1, R.id.pwdEdit2, R.id.pwdEdit3, R.id.pwdEdit4, R.id.pwdEdit5, R.id.pwdEdit6};
        for (int i = 0; i < boxes.length; i++) {
            type(screen, boxes[i], "" + "112233".charAt(i));
        }
        // A decimal amount is refused before the password is checked.
        type(screen, R.id.zhuanChuValueEdit, "1.5");
        screen.findViewById(R.id.zhuanChuBtn).performClick();
        // The transfer goes through a confirm dialog, so its button is clicked before the amount
        // is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertEquals("请输入要转出的数值", Merchant.toast());
        type(screen, R.id.zhuanChuValueEdit, "10");
        screen.findViewById(R.id.zhuanChuBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        // A finished screen and 19.90 minus 10, which is 9.90, confirm that the transfer went
        // through.
        assertTrue(screen.isFinishing());
        assertEquals("9.90", Api.me().getBrokerage_price());
    }

    /** The list on the subsidy screen's page at tab, once that tab is chosen. */
    private static RecyclerView subsidyPage(int tab) throws InterruptedException {
        MySubsidyActivity screen = start(MySubsidyActivity.class, new Intent());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle();
        return ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(tab).findViewById(R.id.recyclerView);
    }

    /**
     * Like firstRowName, but reads any view id from the first laid-out row.
     */
    private static String teamRow(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void subsidyDirectTeamListsTheInvitedBuyers() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        // Tab 2 lists the direct team, with the buyer from earnFromAFan and that buyer's one
        // order.
        RecyclerView list = subsidyPage(2);
        assertEquals("买家", teamRow(list, R.id.userNameView));
        assertEquals("1单", teamRow(list, R.id.consumeNumView));
    }

    @Test
    public void subsidyShareListListsTheFansOfFans() throws Exception {
        User user = signIn();
        registerFan(registerFan(user.getAccount(), "粉丝己"), "粉丝庚");
        // Tab 1 lists the fans of fans, so the second-level fan appears and the direct fan does
        // not.
        assertEquals("粉丝庚", teamRow(subsidyPage(1), R.id.userNameView));
    }

    @Test
    public void shouzhiDetailShowsTheMonthOfTheFirstRowsAboveTheList() throws Exception {
        // No sign-in happens here, and the month title and income header come from the screen's
        // first rows.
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
        // The add-card entry sits in the dialog opened by the top row, and tapping it starts the
        // add-card screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_bank).performClick();
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
