/*
 * Opens each exchange screen with Robolectric for a user built up on the test backend through API
 * calls, such as earning 2.5 A integral, exchanging it into rebate A or buying goods for rebate B.
 * It then checks the balances the screen shows, and after a submission on the screen, the balances
 * personalInfo reports. The builder methods stack: integralOwner, then rebateAOwner, then
 * rebateAOwnerWhoExchangedOneBack, so each expected number follows from the earlier steps. Amount
 * screens share the refusal of a lone decimal point and the submit path of amount, transaction
 * password, submit and confirm.
 */
package com.rentavan.exchange;

import static com.rentavan.IntegralTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rentavan.exchange.activity.*;
import com.rentavan.exchange.beans.ExchangeTeamListBean;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SetTransactionPwdActivity;
import com.telnezo.mall.custom.MyEditInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ExchangeApi;
import app.user.UserManager;

/** The exchange screens, each from its intent, for a user signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeScreensTest {

    /**
     * The phone is a parameter so the same screen can be tried with a malformed number first and a
     * valid one after.
     */
    private static void fill(android.app.Activity screen, String phone) {
        ((MyEditInputView) screen.findViewById(R.id.realNameEt)).setEditContent("张三");
        ((MyEditInputView) screen.findViewById(R.id.idCardEt)).setEditContent("110101199001011234");
        ((MyEditInputView) screen.findViewById(R.id.phoneEt)).setEditContent(phone);
    }

    /** A user with 2.5 A integral and the transaction password set. */
    private static String integralOwner() throws Exception {
        String phone = signIn();
        // The password must be set before any exchange, because every exchange call needs the
        // one-time code that randomStr gets by checking this password.
        setTransactionPassword();
        earnIntegral(phone);
        return phone;
    }

    /** A lone decimal point in the amount is refused with a message, not a crash. */
    private static void refusesALoneDecimalPoint(android.app.Activity screen) throws Exception {
        type(screen, R.id.exchangeValueET, ".");
        click(screen, R.id.submitBtn);
        assertTrue(ShadowToast.showedToast("请填写需要兑换的数值"));
    }

    /** An integral owner who turned 2 A integral into 4 rebate A. */
    private static String rebateAOwner() throws Exception {
        String phone = integralOwner();
        // Each exchange needs a fresh code; 2 of the 2.5 A integral go in, giving 4 rebate A and
        // leaving 0.5 A integral.
        String code = randomStr();
        call(c -> ExchangeApi.applyExchange(2, code, c));
        return phone;
    }

    /** A rebate A owner who turned 1 rebate A back into A integral. */
    private static void rebateAOwnerWhoExchangedOneBack() throws Exception {
        rebateAOwner();
        String code = randomStr();
        // After this step, rebate A is 4 - 1 = 3.0.
        call(c -> ExchangeApi.exchangeRebateAToAIntegral(1, code, c));
    }

    @Test
    public void bindAccountBindsTheExchangeAccount() throws Exception {
        signIn();
        BindAccountActivity screen = start(BindAccountActivity.class);
        // A three-digit phone is refused with a message, and the screen stays open, so the same
        // fields can be filled again.
        fill(screen, "123");
        click(screen, R.id.submitBtn);
        assertTrue(ShadowToast.showedToast("请填写正确的手机号码"));
        fill(screen, "13800138000");
        click(screen, R.id.submitBtn);
        assertTrue(screen.isFinishing());
        // accountFlag in personal info records the binding.
        assertTrue(personalInfo().getBooleanValue("accountFlag"));
    }

    @Test
    public void unboundAccountUnbindsItBehindThePassword() throws Exception {
        signIn();
        setTransactionPassword();
        bindExchangeAccount();
        UnboundAccountActivity screen = start(UnboundAccountActivity.class);
        // The forgotten-password tip opens the password-setting screen; nextStarted reads that
        // intent without leaving this screen.
        click(screen, R.id.forgetPwdTips);
        assertEquals(SetTransactionPwdActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        fill(screen, "13800138000");
        typePassword(screen);
        click(screen, R.id.submitBtn);
        confirm();
        assertTrue(ShadowToast.showedToast("解绑成功"));
        assertTrue(screen.isFinishing());
        assertFalse(personalInfo().getBooleanValue("accountFlag"));
    }

    @Test
    public void settingsOpenBindingAndThePasswordScreen() throws Exception {
        signIn();
        setTransactionPassword();
        // Personal info is fetched and the looper settled before the screen starts.
        UserManager.getInstance().requestPersonalInfo();
        settle();
        ExchangeSettingsActivity screen = start(ExchangeSettingsActivity.class);
        click(screen, R.id.bindOrUnboundAccountView);
        assertEquals(BindAccountActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen, R.id.setOrModifyPwdView);
        Intent password = nextStarted(screen);
        assertEquals(SetTransactionPwdActivity.class.getName(), password.getComponent().getClassName());
        // The password screen opens with pageType 1; a missing extra would read as the default 0.
        assertEquals(1, password.getIntExtra("pageType", 0));
    }

    @Test
    public void aIntegralToRebateAExchangesAtTheClosingPrice() throws Exception {
        integralOwner();
        AIntegralToARebateActivity screen = start(AIntegralToARebateActivity.class);
        // The first task left 2.5 A integral.
        assertEquals("2.5", text(screen, R.id.remainderIntegralAValueView));
        type(screen, R.id.exchangeValueET, "3");
        click(screen, R.id.submitBtn);
        // 3 is more than the 2.5 available, so the submit is refused with a message.
        assertTrue(ShadowToast.showedToast("您输入的兑换数值不能大于当前可兑换数值"));
        refusesALoneDecimalPoint(screen);
        submitAmount(screen, "2", R.id.submitBtn);
        assertTrue(screen.isFinishing());
        // 2 A integral become 4.0 rebate A, read back as asum.
        assertEquals(4.0, personalInfo().getDoubleValue("asum"), 0.001);
    }

    @Test
    public void aIntegralConvertRecordsListTheExchange() throws Exception {
        rebateAOwner();
        AIntegralConvertRecordListActivity screen = start(AIntegralConvertRecordListActivity.class,
                new Intent().putExtra("A_INTEGRAL_RECORD_LIST_TYPE", 1));
        // With record list type 1, the header shows 0.5, the A integral left of 2.5 after 2 went
        // out.
        assertEquals("0.5", text(screen, R.id.remainderAIntegralView));
        assertEquals("A积分兑换返利A", rowText(screen, R.id.recyclerView, 0, R.id.titleView));
    }

    @Test
    public void rebateADetailShowsTheRebateAndItsRecords() throws Exception {
        rebateAOwnerWhoExchangedOneBack();
        RebateADetailActivity screen = start(RebateADetailActivity.class);
        // 4 rebate A less the 1 exchanged back leaves 3.0, and the newest record is that -1.0.
        assertEquals("3.0", text(screen, R.id.remainRebateValueView));
        assertEquals("-1.0", rowText(screen, R.id.recyclerView, 0, R.id.numericalView));
    }

    @Test
    public void rebateAToAIntegralExchangesBack() throws Exception {
        rebateAOwner();
        RebateAToAIntegralActivity screen = start(RebateAToAIntegralActivity.class);
        assertEquals("4.0", text(screen, R.id.remainderRebateAValueView));
        refusesALoneDecimalPoint(screen);
        submitAmount(screen, "1", R.id.submitBtn);
        assertTrue(screen.isFinishing());
        assertEquals(3.0, personalInfo().getDoubleValue("asum"), 0.001);
    }

    @Test
    public void rebateAToAIntegralRecordsListTheExchange() throws Exception {
        rebateAOwnerWhoExchangedOneBack();
        RebateAToAIntegralRecordActivity screen = start(RebateAToAIntegralRecordActivity.class);
        assertEquals("3.0", text(screen, R.id.remainderValueView));
        assertEquals("返利A兑换A积分", rowText(screen, R.id.recyclerView, 0, R.id.titleView));
    }

    @Test
    public void rebateAMyToOthersGivesRebateAToAnotherUser() throws Exception {
        String other = newPhone();
        // The other user is registered before rebateAOwner, because that step signs the app in as
        // a new user.
        int otherUid = register(other, null);
        rebateAOwner();
        RebateAMyToOthersActivity screen = start(RebateAMyToOthersActivity.class);
        // Focus goes onto the id field and then away from it before the settle; after that, the
        // other user's nickname shows.
        type(screen, R.id.oppositeIdNum, String.valueOf(otherUid));
        screen.findViewById(R.id.oppositeIdNum).requestFocus();
        screen.findViewById(R.id.exchangeValueET).requestFocus();
        settle();
        assertEquals("U" + other.substring(7), text(screen, R.id.otherUserName));
        refusesALoneDecimalPoint(screen);
        submitAmount(screen, "1.5", R.id.submitBtn);
        assertTrue(screen.isFinishing());
        // The sender keeps 4 - 1.5 = 2.5; signing in as the other user then shows the 1.5 they
        // received.
        assertEquals(2.5, personalInfo().getDoubleValue("asum"), 0.001);
        signIn(other);
        assertEquals(1.5, personalInfo().getDoubleValue("asum"), 0.001);
    }

    @Test
    public void rebateAMyToOthersRecordsListTheTransfer() throws Exception {
        int otherUid = register(newPhone(), null);
        rebateAOwner();
        String code = randomStr();
        // The transfer goes through the API, so the record screen has one entry and 4 - 1 = 3.0
        // left.
        call(c -> ExchangeApi.transferRebateA(otherUid, 1, code, c));
        RebateAMyToOthersRecordActivity screen = start(RebateAMyToOthersRecordActivity.class);
        assertEquals("3.0", text(screen, R.id.remainderValueView));
        assertEquals("-1.0", rowText(screen, R.id.recyclerView, 0, R.id.numericalView));
    }

    @Test
    public void rebateBDetailShowsTheRebateBOfAPurchase() throws Exception {
        signIn();
        buyWithBalance();
        RebateBDetailActivity screen = start(RebateBDetailActivity.class);
        // The 199.00 purchase gives 19.9 rebate B.
        assertEquals("19.9", text(screen, R.id.remainderBRebateView));
    }

    @Test
    public void rebateBToBIntegralExchangesRebateB() throws Exception {
        signIn();
        setTransactionPassword();
        buyWithBalance();
        RebateBToBIntegralActivity screen = start(RebateBToBIntegralActivity.class);
        assertEquals("19.9", text(screen, R.id.remainderValueView));
        refusesALoneDecimalPoint(screen);
        submitAmount(screen, "3", R.id.submitBtn);
        assertTrue(screen.isFinishing());
        // Exchanging 3 rebate B leaves the user with 2.0 B integral, read back as bintegral.
        assertEquals(2.0, personalInfo().getDoubleValue("bintegral"), 0.001);
    }

    @Test
    public void rebateBToBIntegralRecordsListTheExchange() throws Exception {
        signIn();
        setTransactionPassword();
        buyWithBalance();
        String code = randomStr();
        call(c -> ExchangeApi.exchangeToBIntegral(3, code, c));
        RebateBToBIntegralRecordActivity screen = start(RebateBToBIntegralRecordActivity.class);
        // 19.9 - 3 = 16.9 rebate B remain.
        assertEquals("16.9", text(screen, R.id.remainderValueView));
        assertEquals("返利B兑换B积分", rowText(screen, R.id.recyclerView, 0, R.id.titleView));
    }

    @Test
    public void xiaoFeiZhiDetailShowsTheConsumptionValue() throws Exception {
        signIn();
        buyWithBalance();
        XiaoFeiZhiDetailActivity screen = start(XiaoFeiZhiDetailActivity.class);
        // The purchase adds 199 consumption value.
        assertEquals("199.0", text(screen, R.id.remainderValueView));
        assertEquals("购物消费值", rowText(screen, R.id.recyclerView, 0, R.id.titleView));
    }

    @Test
    public void teamShowOtherListShowsAFansTeam() throws Exception {
        String phone = signIn();
        String fan = newPhone();
        register(fan, phone);
        String fanOfFan = newPhone();
        register(fanOfFan, fan);
        long uid = personalInfo().getLongValue("uid");
        // The signed-in user's team list has the fan first; the screen takes that member's uid and
        // the whole bean as extras.
        ExchangeTeamListBean member = JSON.parseArray(JSON.parseObject(call(c -> ExchangeApi.getTeamList(uid, 1, 20, c)))
                .getString("list"), ExchangeTeamListBean.class).get(0);
        TeamShowOtherListActivity screen = start(TeamShowOtherListActivity.class,
                new Intent().putExtra("teamParentId", member.getUid()).putExtra("teamParentObject", member));
        // The title is the fan's nickname followed by 的团队, and the first row is the fan's own fan.
        assertEquals("U" + fan.substring(7) + "的团队", text(screen, R.id.titleView));
        assertEquals("U" + fanOfFan.substring(7), rowText(screen, R.id.recyclerView, 0, R.id.userName));
    }

    @Test
    public void exchangeMainShowsTheGoodsTheAssetsAndTheUserOnItsPages() throws Exception {
        String phone = rebateAOwner();
        ExchangeMainActivity screen = start(ExchangeMainActivity.class);
        // The goods list is on the first page; each tab is then chosen by its menu id and read
        // after a settle.
        assertEquals("积分兑换数据线", rowText(screen, R.id.recyclerView, 0, R.id.goodsName));
        // The assets tab shows the 4.0 rebate A, with 0.0 in its bottom value, and the my tab
        // shows the phone the owner registered with.
        assertEquals("4.0", tabText(screen, R.id.exchange_tab_id_zzc, R.id.leftValueView));
        assertEquals("0.0", text(screen, R.id.bottomValueView));
        assertEquals(phone, tabText(screen, R.id.exchange_tab_id_my, R.id.showTelView));
    }
}
