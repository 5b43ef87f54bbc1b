/*
 * Drives each integral screen in Robolectric against the test backend, with a user set up through
 * the same client API calls the app makes. The private helpers build the shared state in a fixed
 * order: integralOwner registers the acceptor and signs in a new user holding the integral, and
 * applyToAcceptor and convertToStock then create an application or a conversion for that user.
 * Each test builds only the state its screen reads, opens the screen, acts on its views and checks
 * the figures shown, then checks through the API what the backend now holds.
 */
package com.rentavan.integral;

import static com.rentavan.IntegralTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.rentavan.integral.activity.*;
import com.rentavan.integral.beans.AcceptApplyBean;
import com.rentavan.integral.beans.AcceptMerchantBean;
import com.rentavan.integral.custom.CustomEditInputView;
import com.telnezo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;

import app.api.MallApi;
import app.api2.ClientApi;
import cache.AcceptInfoCache;

/** The integral screens, each from its intent, for a user signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntegralScreensTest {
    /** The acceptor the data file lists. */
    private static final String ACCEPTOR = "13900000000";

    private static AcceptMerchantBean acceptor() throws Exception {
        // Searches acceptors for the keyword 诚信 (page 1, 20 per page) and takes the first entry of
        // the response's list array, so it fails if the search returns no acceptor.
        return JSON.parseArray(JSON.parseObject(call(c -> ClientApi.searchAcceptors("诚信", 1, 20, c))).getString("list"),
                AcceptMerchantBean.class).get(0);
    }

    /** A user with 2.5 dynamic integral and the transaction password, after the acceptor exists. */
    private static String integralOwner() throws Exception {
        // Registers the acceptor's phone first, because acceptor() can only find it once it
        // exists; the second argument is null here, while the team test passes the inviting user's
        // phone.
        register(ACCEPTOR, null);
        // From here on calls run as the newly signed-in user, whose phone is what this method
        // returns.
        String phone = signIn();
        // Set before any integral is earned; the flows these tests drive go on to spend that
        // integral.
        setTransactionPassword();
        call(c -> MallApi.integralOperation("1001", phone, c));
        earnIntegral(phone);
        return phone;
    }

    /** The user applies to the acceptor to take 2 of their integral. */
    private static void applyToAcceptor() throws Exception {
        AcceptApplyBean apply = new AcceptApplyBean();
        // Targets the acceptor that acceptor() finds, so this needs integralOwner to have
        // registered it first.
        apply.setAcceptId(acceptor().getUid());
        // This 2 is the amount the record screens later show as 承兑2票券.
        apply.setAcceptNumber(2);
        apply.setBankAccountName("张三");
        // The application is created through the API directly, so the record screens have a row
        // without driving the edit screen.
        call(c -> ClientApi.addRecordDetail(apply, c));
    }

    /** The user turned 2 dynamic integral into 2 tickets. */
    private static void convertToStock() throws Exception {
        // A fresh random code for each conversion.
        String code = randomStr();
        // Converts 2 of the owner's 2.5, leaving 0.5, which the main screen shows as 0.50.
        call(c -> ClientApi.convertTaskIntegral(code, 2, new BigDecimal(2), c));
    }

    @Test
    public void acceptApplyEditSendsTheApplicationWithItsScreenshot() throws Exception {
        // The returned phone is not needed; only the signed-in owner with integral is.
        integralOwner();
        // The integral main screen loads the signed-in user's figures before this screen opens.
        AcceptInfoCache.getInstance().refresh(RuntimeEnvironment.getApplication());
        // Lets the cache refresh finish before the screen reads it.
        settle();
        // The screen opens with no acceptor chosen, so the submit below fails on that check first.
        AcceptApplyEditActivity screen = start(AcceptApplyEditActivity.class);
        click(screen, R.id.submitApplyBtn);
        // An empty form is rejected with the choose-an-acceptor toast before any field is
        // validated.
        assertTrue(ShadowToast.showedToast("请选择承兑商"));
        // Opens the acceptor picker, whose start the next line takes back with nextStarted.
        click(screen, R.id.cdsSelectLayout);
        // Answers that pick with the acceptor bean under SelectedAcceptMerchant, the same key the
        // search screen returns its choice under.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
                new Intent().putExtra("SelectedAcceptMerchant", acceptor()));
        // The chosen acceptor's name is shown once the result arrives.
        assertEquals("诚信承兑", text(screen, R.id.showSelectedMerchantView));
        // The fields and the values below are paired by index, so both arrays must stay the same
        // length and order; the third field gets the 2 that the record later holds as accept.
        int[] fields = {R.id.qpjeEditLayout, R.id.qpzsEditLayout, R.id.cdzsEditLayout, R.id.hzmcEditLayout, R.id.yhkhEditLayout, R.id.khhEditLayout};
        String[] values = {"100", "1", "2", "张三", "6222020200112233445", "工商银行"};
        for (int i = 0; i < fields.length; i++) {
            ((CustomEditInputView) screen.findViewById(fields[i])).setEditValueText(values[i]);
        }
        // A real temporary PNG file, so the screen gets a URI that points at an existing file.
        File shot = File.createTempFile("shot", ".png");
        // Delivers the file as the picked screenshot; the application is submitted with it.
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        ((CustomEditInputView) screen.findViewById(R.id.qpjeEditLayout)).setEditValueText(".");
        // An amount of just "." is rejected here, while all other fields stay valid.
        click(screen, R.id.submitApplyBtn);
        // The bad-number toast proves the amount check runs before sending.
        assertTrue(ShadowToast.showedToast("请填写正确的数字！"));
        ((CustomEditInputView) screen.findViewById(R.id.qpjeEditLayout)).setEditValueText("100");
        // With the amount back at 100 the application is sent.
        click(screen, R.id.submitApplyBtn);
        // The screen closes itself only after a successful submit.
        assertTrue(screen.isFinishing());
        // The user's records (first argument 0, unlike the acceptor's 100) must now include one
        // for 2.
        assertTrue(call(c -> ClientApi.getRecordList(0, 1, 20, c)).contains("\"accept\":2"));
    }

    @Test
    public void acceptApplyRecordListsTheApplications() throws Exception {
        // Applying needs the acceptor and the signed-in owner that integralOwner creates.
        integralOwner();
        applyToAcceptor();
        AcceptApplyRecordActivity screen = start(AcceptApplyRecordActivity.class);
        // Row 0 is the only application, titled with its amount of 2.
        assertEquals("承兑2票券", rowText(screen, R.id.recyclerView, 0, R.id.applyTitleView));
        // A new application has not been reviewed yet.
        assertEquals("审核中", rowText(screen, R.id.recyclerView, 0, R.id.showStatusView));
    }

    @Test
    public void acceptMerchantMainShowsTheAcceptorAndTheApplicationsToIt() throws Exception {
        integralOwner();
        applyToAcceptor();
        // Switches to the acceptor's account, so the screen lists applications made to it.
        signIn(ACCEPTOR);
        AcceptMerchantMainActivity screen = start(AcceptMerchantMainActivity.class);
        // Called directly, then the looper settled, before the acceptor's name and the
        // applications are read.
        screen.onAnitionEnd();
        settle();
        assertEquals("诚信承兑", text(screen, R.id.merchantNameView));
        // The owner's application of 2 appears in the acceptor's list.
        assertEquals("承兑2票券", rowText(screen, R.id.recyclerView, 0, R.id.applyTitleView));
    }

    @Test
    public void acceptInfoDetailLetsTheAcceptorTakeTheApplicationAndPayIt() throws Exception {
        integralOwner();
        applyToAcceptor();
        signIn(ACCEPTOR);
        // As the acceptor, lists records with first argument 100 and takes the first one's
        // detailId, the only application made.
        long detailId = JSON.parseObject(call(c -> ClientApi.getRecordList(100, 1, 20, c))).getJSONArray("list").getJSONObject(0).getLongValue("detailId");
        // State 0 with isMerchant true opens the detail as the acceptor sees a pending
        // application, with its action buttons.
        AcceptInfoDetailActivity screen = start(AcceptInfoDetailActivity.class,
                new Intent().putExtra("detailId", detailId).putExtra("state", 0).putExtra("isMerchant", true));
        // The status moves from 审核中 through 待承兑 to 已完成 as the acceptor acts below.
        assertEquals("审核中", text(screen, R.id.showStatusView));
        // Agreeing moves the application on to awaiting acceptance.
        click(screen, R.id.agreeBtn);
        assertEquals("待承兑", text(screen, R.id.showStatusView));
        // The payment button appears only once the application is agreed.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.paymentBtn).getVisibility());
        // Supplies the payment proof image that paying sends.
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("proof", ".png"))));
        // Paying with the proof attached completes the application.
        click(screen, R.id.paymentBtn);
        assertEquals("已完成", text(screen, R.id.showStatusView));
    }

    @Test
    public void searchAcceptMerchantFindsAndReturnsTheAcceptor() throws Exception {
        integralOwner();
        // Only needs a signed-in user and the acceptor to exist.
        SearchAcceptMerchantActivity screen = start(SearchAcceptMerchantActivity.class);
        // Typing the keyword starts the search; settle lets its answer arrive.
        type(screen, R.id.search_text, "诚信");
        settle();
        // The first row is the acceptor matching 诚信.
        assertEquals("诚信承兑", rowText(screen, R.id.recyclerView, 0, R.id.merchantNameView));
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row returns RESULT_OK to the caller, the edit screen's picker.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the bean under SelectedAcceptMerchant, which the edit screen test
        // feeds back the same way.
        AcceptMerchantBean chosen = (AcceptMerchantBean) shadowOf(screen).getResultIntent().getSerializableExtra("SelectedAcceptMerchant");
        assertEquals("诚信承兑", chosen.getAcceptName());
    }

    @Test
    public void exchangeToStockTurnsDynamicIntegralIntoTickets() throws Exception {
        integralOwner();
        // integralSource 2 picks which integral the screen offers to exchange.
        ExchangeToStockActivity screen = start(ExchangeToStockActivity.class, new Intent().putExtra("integralSource", 2));
        // Called directly before settling, then the exchangeable figure is read.
        screen.onAnitionEnd();
        settle();
        // The owner's 2.5 shown with two decimals.
        assertEquals("2.50", text(screen, R.id.exchangeableValueTV));
        // A lone "." leaves no usable number, so submitting fails.
        type(screen, R.id.exchangeValueET, ".");
        click(screen, R.id.submitExchangeBtn);
        // This screen's toast for that case differs from the apply screen's bad-number toast.
        assertTrue(ShadowToast.showedToast("请填写需要兑换的数值"));
        // A valid 2 submits, which closes the screen.
        submitAmount(screen, "2", R.id.submitExchangeBtn);
        assertTrue(screen.isFinishing());
        // The backend's position now holds 2 unlocked tickets, one per unit of integral exchanged.
        assertEquals(2, JSON.parseObject(call(ClientApi::getBourseStockPosition)).getIntValue("unlocked"));
    }

    @Test
    public void exchangedRecordListsTheConversion() throws Exception {
        integralOwner();
        // Creates the conversion of 2 through the API, so the record list has one row.
        convertToStock();
        ExchangedRecordActivity screen = start(ExchangedRecordActivity.class);
        // The row names the integral's source as 动态.
        assertEquals("动态", rowText(screen, R.id.recyclerView, 0, R.id.sourceTV));
        // The converted 2 is shown as 2.0.
        assertEquals("2.0", rowText(screen, R.id.recyclerView, 0, R.id.integralValueTV));
    }

    @Test
    public void integralMyTeamListsTheFans() throws Exception {
        // The signed-in user becomes the team's parent.
        String phone = signIn();
        String fan = newPhone();
        // Registering with the parent's phone as the second argument makes the new user their fan.
        register(fan, phone);
        // The parent's uid, which the screen takes as teamParentId.
        long uid = personalInfo().getLongValue("uid");
        IntegralMyTeamActivity screen = start(IntegralMyTeamActivity.class, new Intent().putExtra("teamParentId", uid));
        // The fan is shown as U plus the phone from index 7 on, the last four digits of an
        // 11-digit phone.
        assertEquals("U" + fan.substring(7), rowText(screen, R.id.recyclerView, 0, R.id.userName));
    }

    @Test
    public void lockTicketLocksTheTickets() throws Exception {
        integralOwner();
        convertToStock();
        // The screen is told only 2 tickets are unlocked, so that is the most it accepts.
        LockTicketActivity screen = start(LockTicketActivity.class, new Intent().putExtra("unlockTicketCount", 2));
        // Typing 5, over the limit of 2, leaves the field at 2.
        type(screen, R.id.lockTicketValueET, "5");
        assertEquals("2", text(screen, R.id.lockTicketValueET));
        // An 11-digit entry is also held at 2 rather than kept.
        type(screen, R.id.lockTicketValueET, "12345678901");
        assertEquals("2", text(screen, R.id.lockTicketValueET));
        // Applying asks for confirmation; confirm() accepts it, and only then are the tickets
        // locked.
        click(screen, R.id.lockTicketApplyBtn);
        confirm();
        // Both unlocked tickets are now counted as locked.
        assertEquals(2, JSON.parseObject(call(ClientApi::getBourseStockPosition)).getIntValue("locked"));
    }

    @Test
    public void lockTicketRecordListsTheLock() throws Exception {
        integralOwner();
        convertToStock();
        // Locks the 2 converted tickets through the API, so the record screen has a lock to list.
        call(c -> ClientApi.lockBourse(2, 0, c));
        LockTicketRecordActivity screen = start(LockTicketRecordActivity.class);
        // The lock shows as a 锁仓 entry.
        assertEquals("锁仓", rowText(screen, R.id.recyclerView, 0, R.id.lockItemTitleTv));
    }

    @Test
    public void integralMainShowsTheIntegralAndItsPages() throws Exception {
        String phone = integralOwner();
        // Leaves 2.5 − 2 = 0.5 integral and 2 tickets.
        convertToStock();
        IntegralMainActivity screen = start(IntegralMainActivity.class);
        // The total is the 0.50 left after converting 2.
        assertEquals("0.50", text(screen, R.id.totalIntegralValue));
        // Each tab is read from its own page; the accept tab offers the same remaining 0.50.
        assertEquals("0.50", tabText(screen, R.id.integral_tab_id_accept, R.id.canAcceptTicketView));
        // The 2 converted tickets are unlocked until locked.
        assertEquals("2", tabText(screen, R.id.integral_tab_id_cc, R.id.unLockTicketTv));
        // The my tab names the owner as U plus the last four digits of the phone.
        assertEquals("U" + phone.substring(7), tabText(screen, R.id.integral_tab_id_my, R.id.userName));
    }
}
