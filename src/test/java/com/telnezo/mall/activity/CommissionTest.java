/*
 * Covers the commission screens for a user who earned a subsidy from a fan's order. Each test
 * signs in, lets AccountTestSupport create the fan purchase, and then opens one screen to check
 * the figures, lists or refusals it shows. The claim tests also act through MallApi directly to
 * create a claim or a bank card, and they read the result back from the server through Api. All of
 * them expect the same 19.90 subsidy, so a 10 claim leaves 9.90.
 */
package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.BankBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;
import server.Api;

/** The subsidy a user earns from the fans' orders and the claims on it, as the commission screens list them. */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    /**
     * Reads the first laid-out child rather than adapter position 0, so the list must already have
     * bound a row when this is called.
     */
    private static String firstRow(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void myCommissionListShowsTheRebateOfAFansOrder() throws Exception {
        // earnFromAFan receives the user that signIn returns, so the fan's order is credited to
        // that account.
        earnFromAFan(signIn());
        MyCommissionListActivity screen = start(MyCommissionListActivity.class, new Intent());
        // The list is filled only after the enter-animation callback, which settle then lets
        // finish.
        screen.onAnitionEnd();
        settle();
        assertEquals("下级购物佣金", firstRow(screen.findViewById(R.id.recyclerView), R.id.sourceTitleView));
    }

    @Test
    public void commissionWithdrawalRecordListsTheClaimsByState() throws Exception {
        earnFromAFan(signIn());
        // The claim is created through the API before the screen opens, so the record list has one
        // row when it first loads.
        Api.ok(c -> MallApi.createStoreExtract("10", "6222020000000001", "林", "工商银行", c));
        CommissionWithdrawalRecordActivity screen = start(CommissionWithdrawalRecordActivity.class, new Intent());
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("审核中", tabs.getTabAt(1).getText().toString());
        // The ViewPager's child 0 is taken as the first tab's page, which lists every state and so
        // holds the claim.
        RecyclerView all = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        assertTrue(firstRow(all, R.id.getMoneyView).contains("10"));
    }

    @Test
    public void myCommissionShowsTheSubsidyAndTheTeamThatEarnedIt() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        MyCommissionActivity screen = start(MyCommissionActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals("19.90", ((TextView) screen.findViewById(R.id.showMoneyView)).getText().toString());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shareListLayout).getVisibility());
        assertEquals("买家", firstRow(screen.findViewById(R.id.recyclerView), R.id.userNameView));
    }

    @Test
    public void mySubsidySendsAnUnverifiedUserToRealNameFirst() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        MySubsidyActivity screen = start(MySubsidyActivity.class, new Intent());
        assertEquals("19.90", ((TextView) screen.findViewById(R.id.showMoneyView)).getText().toString());
        // The task page: one of five recommended users, none of the nine own orders.
        assertEquals("1/5", ((TextView) screen.findViewById(R.id.userValueView)).getText().toString());
        assertEquals("0/9", ((TextView) screen.findViewById(R.id.orderProgressValueView)).getText().toString());
        screen.findViewById(R.id.toTiXianView).performClick();
        settle();
        // The user was never verified, so the withdraw tap is refused and the auth screen is
        // started instead.
        assertEquals("请先完成实名认证", Merchant.toast());
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getCommissionRefusesMoreThanTheSubsidyThenClaimsItToTheCard() throws Exception {
        earnFromAFan(signIn());
        BankBean card = new BankBean();
        card.setReal_name("张三");
        card.setBank_code("6222020000000002");
        card.setBank_address("工商银行");
        // The card is registered through the API so that the claim screen has a card to send the
        // claim to.
        Api.ok(c -> MallApi.createBankAddress(card, c));
        // The subsidy screen, which opens this one, loads the figures first.
        start(MySubsidyActivity.class, new Intent());
        GetCommissionActivity screen = start(GetCommissionActivity.class, new Intent());
        assertEquals("19.90", ((TextView) screen.findViewById(R.id.recoverableAmountView)).getText().toString());
        // 50 is above the 19.90 available, so the amount check fails before any request is made.
        type(screen, R.id.editMoneyView, "50");
        screen.findViewById(R.id.submitApplyBtn).performClick();
        assertEquals("填写的领取数值不能大于可领取补贴！", Merchant.toast());
        // A lone "." is refused by the format check, which is a different toast from the one for
        // an amount that is too large.
        type(screen, R.id.editMoneyView, ".");
        screen.findViewById(R.id.submitApplyBtn).performClick();
        assertEquals("请填写正确的领取数值！", Merchant.toast());
        type(screen, R.id.editMoneyView, "10");
        screen.findViewById(R.id.submitApplyBtn).performClick();
        settle();
        // 19.90 minus the claimed 10 leaves 9.90 of brokerage on the server's copy of the user.
        assertEquals("9.90", Api.me().getBrokerage_price());
        // The newest claim on the first page of the server's list carries the card number
        // registered above.
        assertEquals("6222020000000002", Api.ok(c -> MallApi.getStoreExtracts(0, 1, 20, c)).json().getJSONArray("list")
                .getJSONObject(0).getString("extractBankCard"));
    }
}
