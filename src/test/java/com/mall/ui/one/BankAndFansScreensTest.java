/*
 * Opens each bank, fans, browsing-history and feedback screen with Robolectric for a freshly
 * signed-in user and drives its views. It then checks both what the screen shows and what the
 * backend now holds, using MallApi calls. Setup such as saving or binding a card goes straight
 * through the API first, so each screen test starts from a known account state. The shared helpers
 * from IntegralTestSupport run the requests and settle the main looper so answers and animations
 * land before each check.
 */
package com.mall.ui.one;

import static com.rentavan.IntegralTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mall.ui.one.activity.*;
import com.mall.ui.one.bean.MyNewBankBean;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.BankBean;
import com.telnezo.mall.beans.FansBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.custom.InputSixMsgValidView;
import com.telnezo.mall.custom.MyEditInputView;
import com.telnezo.mall.fragment.MsgValidInputSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.api.MallApi;

/** The bank card, fans, history and feedback screens, each from its intent, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class BankAndFansScreensTest {
    /**
     * One card number serves every test, and the display checks derive from it: its 19 digits
     * group in fours as 6222 0202 0011 2233 445, and its last four are 3445.
     */
    private static final String CARD = "6222020200112233445";

    /**
     * Reads the first page, of up to 20, of saved bank entries from the address-list endpoint and
     * parses its list field into BankBean objects.
     */
    private static List<BankBean> banks() throws Exception {
        return JSON.parseArray(JSON.parseObject(call(c -> MallApi.getAddressV2List(1, 20, c))).getString("list"), BankBean.class);
    }

    private static void addBank() throws Exception {
        BankBean bank = new BankBean();
        bank.setReal_name("张三");
        bank.setBank_code(CARD);
        bank.setBank_address("工商银行");
        call(c -> MallApi.createBankAddress(bank, c));
    }

    /**
     * The bound cards from the bank-card list endpoint, kept apart from the saved entries that
     * banks() reads.
     */
    private static List<MyNewBankBean> cards() throws Exception {
        return JSON.parseArray(JSON.parseObject(call(MallApi::getBankCardList)).getString("list"), MyNewBankBean.class);
    }

    /** Asks to bind a debit card and returns the SMS code the backend stand-in answers with. */
    private static String smsCode() throws Exception {
        // The backend puts the code inside the answer's message, so removing every non-digit
        // leaves only the code.
        return message(c -> MallApi.bindBankCard(true, "110101199001011234", "张三", "13800138000", CARD, "", "", "工商银行", c))
                .replaceAll("\\D", "");
    }

    /**
     * Binding takes two calls in this order: the request that issues the code, then the
     * verification with that code and the same card number.
     */
    private static void bindCard() throws Exception {
        String code = smsCode();
        call(c -> MallApi.verifyBankCode(code, CARD, c));
    }

    /**
     * These form fields are MyEditInputView, so their text goes in through setEditContent.
     */
    private static void set(android.app.Activity screen, int id, String text) {
        ((MyEditInputView) screen.findViewById(id)).setEditContent(text);
    }

    @Test
    public void addBankSavesTheCard() throws Exception {
        signIn();
        AddBankActivity screen = start(AddBankActivity.class);
        type(screen, R.id.cardName, "张三");
        type(screen, R.id.cardNum, CARD);
        // The card field groups digits in fours as they are typed, so the 19-digit number reads
        // back as 6222 0202 0011 2233 445.
        assertEquals("6222 0202 0011 2233 445", text(screen, R.id.cardNum));
        type(screen, R.id.bankName, "工商银行");
        click(screen, R.id.addBankBtn);
        assertTrue(screen.isFinishing());
        // Saving finishes the screen, and the backend's list now starts with this card.
        assertEquals(CARD, banks().get(0).getBank_code());
    }

    @Test
    public void myBankListShowsTheCards() throws Exception {
        signIn();
        addBank();
        MyBankListActivity screen = start(MyBankListActivity.class);
        // The test calls onAnitionEnd itself and settles the looper before it reads row 0 of the
        // list.
        screen.onAnitionEnd();
        settle();
        assertEquals("工商银行", rowText(screen, R.id.bankListRecycleView, 0, R.id.bankName));
        // The number column masks all but the last four digits, so 6222020200112233445 shows as
        // **** 3445.
        assertEquals("**** 3445", rowText(screen, R.id.bankListRecycleView, 0, R.id.bankNum));
    }

    @Test
    public void myBankSetDeletesTheCard() throws Exception {
        signIn();
        addBank();
        // The screen gets its card as the BankBean extra, here the first entry the backend holds.
        MyBankSetActivity screen = start(MyBankSetActivity.class, new Intent().putExtra("BankBean", banks().get(0)));
        assertEquals("工商银行", text(screen, R.id.bankName));
        click(screen, R.id.deleteBankBtn);
        // Delete opens a confirmation dialog; only after confirm presses its button does the
        // screen finish and the entry leave the backend.
        confirm();
        assertTrue(screen.isFinishing());
        assertTrue(banks().isEmpty());
    }

    @Test
    public void addMyNewBankBindsTheCardWithItsSmsCode() throws Exception {
        signIn();
        AddMyNewBankActivity screen = start(AddMyNewBankActivity.class);
        set(screen, R.id.bankNumOwnEt, "张三");
        set(screen, R.id.bankNumEt, CARD);
        set(screen, R.id.bankNameEt, "工商银行");
        set(screen, R.id.bankNumOwnCardNumEt, "110101199001011234");
        set(screen, R.id.bankNumOwnPhoneEt, "13800138000");
        // Submitting sends the binding request and opens the code sheet that is looked up by its
        // tag below.
        click(screen, R.id.addNewDataBtn);
        // The code goes out by SMS; the stand-in answers it to the sender, so it is asked for again here.
        String code = smsCode();
        MsgValidInputSheetFragment sheet = (MsgValidInputSheetFragment) screen.getSupportFragmentManager().findFragmentByTag("MsgValidInputSheetFragment");
        InputSixMsgValidView input = sheet.getView().findViewById(R.id.msgValidInputLayout);
        // The tip masks the phone's middle digits, so 13800138000 shows as 138 **** 8000.
        assertEquals("短信验证码已发送至138 **** 8000", ((TextView) sheet.getView().findViewById(R.id.tipsView)).getText().toString());
        // Each character goes into the next empty cell of the six-cell input; after the last digit
        // and a settle, the screen has finished.
        for (char digit : code.toCharArray()) {
            input.getEmptyPwdInputView().setText(String.valueOf(digit));
        }
        settle();
        assertTrue(screen.isFinishing());
        // A bound card exposes its number as settleAcct.
        assertEquals(CARD, cards().get(0).getSettleAcct());
    }

    @Test
    public void myNewBankListShowsTheBoundCards() throws Exception {
        signIn();
        bindCard();
        MyNewBankListActivity screen = start(MyNewBankListActivity.class);
        assertEquals("工商银行", rowText(screen, R.id.bankListRecycleView, 0, R.id.bankNameView));
    }

    @Test
    public void myNewBankSetUnbindsTheCard() throws Exception {
        signIn();
        bindCard();
        // The card comes in as the MyNewBankBean extra. The unbind here needs no confirm call
        // before the screen finishes, unlike the delete on MyBankSetActivity.
        MyNewBankSetActivity screen = start(MyNewBankSetActivity.class, new Intent().putExtra("MyNewBankBean", cards().get(0)));
        assertEquals("工商银行", text(screen, R.id.bankNameView));
        click(screen, R.id.deleteBankInfoBtn);
        assertTrue(screen.isFinishing());
        assertTrue(cards().isEmpty());
    }

    @Test
    public void myFansListShowsTheFans() throws Exception {
        String phone = signIn();
        String fan = newPhone();
        // Registering with the signed-in phone as spreader makes the new user a fan of the
        // signed-in user.
        register(fan, phone);
        MyFansListActivity screen = start(MyFansListActivity.class);
        // Nicknames are U plus the phone's last four digits, as register sets them; for example
        // 13700000123 gives U0123.
        assertEquals("U" + fan.substring(7), rowText(screen, R.id.recyclerView, 0, R.id.storeName));
    }

    @Test
    public void myFansSpreadListShowsAFansFans() throws Exception {
        String phone = signIn();
        String fan = newPhone();
        register(fan, phone);
        String fanOfFan = newPhone();
        register(fanOfFan, fan);
        // The first entry of the spread list is the signed-in user's fan, and the next screen
        // lists that fan's own fans.
        FansBean member = JSON.parseArray(JSON.parseObject(call(c -> MallApi.getSpreadList(1, 20, "", " ", c))).getString("list"), FansBean.class).get(0);
        MyFansSpreadListActivity screen = start(MyFansSpreadListActivity.class, new Intent().putExtra("fans", member));
        // The title is the fan's nickname followed by 的粉丝.
        assertEquals("U" + fan.substring(7) + "的粉丝", text(screen, R.id.customTitle));
        assertEquals("U" + fanOfFan.substring(7), rowText(screen, R.id.recyclerView, 0, R.id.storeName));
    }

    @Test
    public void browsingHistoryShowsTheVisitedGoods() throws Exception {
        signIn();
        // Opening a product's detail through the API records the visit that the history screen
        // then lists first.
        call(c -> MallApi.getStoreProductDetail("101", c));
        BrowsingHistoryActivity screen = start(BrowsingHistoryActivity.class);
        assertEquals("星河无线耳机", rowText(screen, R.id.normalRecyclerView, 0, R.id.goodsName));
    }

    @Test
    public void questionFeedbackSendsTheFeedbackWithItsScreenshot() throws Exception {
        signIn();
        QuestionFeedbackActivity screen = start(QuestionFeedbackActivity.class);
        click(screen, R.id.selectFeedbackTypeLayout);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChoiceFeedbackTypeFragment");
        clickRow(sheet.getView().findViewById(R.id.recyclerView1), 0);
        // A type with a second level is refused until one of its own is chosen.
        sheet.getView().findViewById(R.id.confirm).performClick();
        assertEquals("", text(screen, R.id.showFeedbackTypeName));
        clickRow(sheet.getView().findViewById(R.id.recyclerView2), 0);
        sheet.getView().findViewById(R.id.confirm).performClick();
        assertEquals("无法下单", text(screen, R.id.showFeedbackTypeName));
        type(screen, R.id.contactName, "张三");
        type(screen, R.id.contactPhone, "13800138000");
        type(screen, R.id.feedbackContent, "下单时页面卡住");
        File shot = File.createTempFile("shot", ".png");
        // Request 1001's result takes the image from the intent's data, here an empty temporary
        // PNG file.
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        click(screen, R.id.save);
        assertTrue(screen.isFinishing());
        // The feedback list text is searched for the content, since the submission returns no id
        // to compare.
        assertTrue(call(c -> MallApi.getFeedbackList(1, 20, c)).contains("下单时页面卡住"));
    }

    @Test
    public void questionFeedbackKeepsAPhotoTakenWhileTheScreenWasRebuilt() throws Exception {
        // FileProvider keeps the folders of the first test that used it, and each test has its own.
        Map<?, ?> providerFolders = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        providerFolders.clear();
        signIn();
        // The controller is kept, not just the activity, because the screen is recreated below.
        ActivityController<QuestionFeedbackActivity> screen = Robolectric.buildActivity(QuestionFeedbackActivity.class).setup();
        settle();
        click(screen.get(), R.id.add_layout);
        // The menu's second row is 拍照 (take a photo).
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 0);
        // The camera intent carries its target URI in EXTRA_OUTPUT; opening and closing a stream
        // on it creates the photo file as a camera would.
        Uri photo = shadowOf(screen.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        screen.get().getContentResolver().openOutputStream(photo).close();
        // The screen is rebuilt between taking the photo and its result, and request 1002 comes
        // back with no data, so the photo can only come from the URI the screen kept across the
        // rebuild.
        screen.recreate();
        screen.get().onActivityResult(1002, Activity.RESULT_OK, null);
        // One item in the image chooser shows the photo was kept.
        assertEquals(1, ((ChoiceImageView) screen.get().findViewById(R.id.choiceImageView)).getItemCount());
        // Cleared again so a later test does not inherit this test's folder map.
        providerFolders.clear();
    }

    /**
     * Settles before the click so the list has laid out its rows, and after it so the click's
     * effects land.
     */
    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }
}
