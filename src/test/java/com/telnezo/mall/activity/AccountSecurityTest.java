package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.InputSixPasswordView;
import com.telnezo.mall.custom.MyEditInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.MallApi;
import server.Api;

/** Passwords, the phone, the exchange account, bank cards and real-name: each screen against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Test
    public void forgetPwdSetsANewPasswordWithTheSmsCode() throws Exception {
        User user = signIn();
        ForgetPwdActivity screen = start(ForgetPwdActivity.class, new Intent());
        // Only the forgot screen asks for the phone; the change screen shows the signed-in user's
        // own number.
        type(screen, R.id.phone_edit, user.getPhone());
        submitNewPassword(screen, "new-pw", user.getPhone());
    }

    @Test
    public void changePwdChangesTheSignedInUsersPassword() throws Exception {
        User user = signIn();
        ChangePwdActivity screen = start(ChangePwdActivity.class, new Intent());
        // Digits 3 to 6 of the phone are masked. For 13555000001, the first value newPhone gives,
        // that is 135 + **** + 0001, which reads 135****0001.
        assertEquals(user.getPhone().substring(0, 3) + "****" + user.getPhone().substring(7),
                ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        submitNewPassword(screen, "changed", user.getPhone());
    }

    /** Fills a password screen's two password fields and its SMS code, submits, and signs in with the new password. */
    private static void submitNewPassword(Activity screen, String password, String account) throws InterruptedException {
        String code = smsCode(screen, R.id.getcode);
        type(screen, R.id.pwd_edit, password);
        type(screen, R.id.pwd_edit1, password);
        type(screen, R.id.code_edit, code);
        screen.findViewById(R.id.confirm_button).performClick();
        settle();
        // Success means the screen finishes itself. The login then proves that the backend stored
        // the new password for the account.
        assertTrue(screen.isFinishing());
        assertTrue(Api.call(c -> MallApi.login(account, password, c)).ok);
    }

    @Test
    public void bindPhoneBindsTheNewNumber() throws Exception {
        signIn();
        String phone = newPhone();
        BindPhoneActivity screen = start(BindPhoneActivity.class, new Intent());
        type(screen, R.id.phone_edit, phone);
        type(screen, R.id.code_edit, smsCode(screen, R.id.getcode));
        screen.findViewById(R.id.confirm_button).performClick();
        settle();
        assertTrue(screen.isFinishing());
        assertEquals(phone, Api.me().getPhone());
    }

    @Test
    public void bindExchangeAccountBindsItAndAnswersOk() throws Exception {
        signIn();
        BindExchangeAccountActivity screen = start(BindExchangeAccountActivity.class, new Intent().putExtra("isSetTPwd", true));
        // The ID field takes digits only: typed letters are left out.
        EditText id = ((MyEditInputView) screen.findViewById(R.id.idNum)).getEditView();
        // The text is committed through an input connection, as a keyboard would send it, and only
        // the digits of YH8801 stay in the field.
        id.onCreateInputConnection(new EditorInfo()).commitText("YH8801", 1);
        assertEquals("8801", id.getText().toString());
        ((MyEditInputView) screen.findViewById(R.id.account)).setEditContent("yh-001");
        ((MyEditInputView) screen.findViewById(R.id.confirmAccount)).setEditContent("yh-001");
        screen.findViewById(R.id.submitBtn).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The isSetTPwd flag passed in at start must come back as true in the result intent.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isSetTPwd", false));
        assertTrue(Api.ok(MallApi::checkIntegralBindingExists).json().getBooleanValue("accountFlag"));
    }

    @Test
    public void addBankCardSavesTheCard() throws Exception {
        signIn();
        AddBankCardActivity screen = start(AddBankCardActivity.class, new Intent());
        type(screen, R.id.name_edit, "张三");
        type(screen, R.id.number_edit, "6222020000000000");
        type(screen, R.id.zhihang_edit, "工商银行");
        screen.findViewById(R.id.confirm_button).performClick();
        settle();
        assertTrue(screen.isFinishing());
        // The card is read back as the first entry of the list from MallApi.getAddressV2List. A
        // fresh user has added only this card.
        JSONObject card = Api.ok(c -> MallApi.getAddressV2List(1, 10, c)).json().getJSONArray("list").getJSONObject(0);
        assertEquals("6222020000000000", card.getString("bank_code"));
        assertEquals("张三", card.getString("real_name"));
    }

    @Test
    public void authRefusesToStartWithoutTheCardsFront() throws Exception {
        signIn();
        AuthActivity screen = start(AuthActivity.class, new Intent());
        screen.findViewById(R.id.save).performClick();
        // Saving with no photo of the front of the ID card is refused with this toast.
        assertEquals("请先上传身份证正面照片", Merchant.toast());
    }

    @Test
    public void setTransactionPwdSetsItWithASecretQuestion() throws Exception {
        signIn();
        // pageType 0 is the mode that sets a new transaction password; the pageType 2 test below
        // is retrieval.
        SetTransactionPwdActivity screen = start(SetTransactionPwdActivity.class, new Intent().putExtra("pageType", 0));
        type(screen, R.id.idCardNumEt, "110101199001011234");
        type(screen, R.id.transactionPwdEt, "135790");
        type(screen, R.id.confirmTransactionPwdEt, "135790");
        screen.findViewById(R.id.selectSecretQuestion).performClick();
        settle();
        // The secret questions open in a dialog. Tapping its first row must copy that question
        // onto the screen.
        RecyclerView questions = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        questions.getChildAt(0).findViewById(R.id.textview).performClick();
        assertEquals("您的姓名是？", ((TextView) screen.findViewById(R.id.showSecretQuestionTV)).getText().toString());
        type(screen, R.id.secretAnswer, "张三");
        screen.findViewById(R.id.confirmSubmitBtn).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(Api.ok(MallApi::checkIntegralBindingExists).json().getBooleanValue("passwordFlag"));
    }

    @Test
    public void setTransactionPwdRetrievalKeepsTheServersQuestion() throws Exception {
        signIn();
        SetTransactionPwdActivity screen = start(SetTransactionPwdActivity.class, new Intent().putExtra("pageType", 2));
        // In retrieval mode the question picker is not clickable, so the question stored on the
        // server stays as it is.
        assertFalse(screen.findViewById(R.id.selectSecretQuestion).isClickable());
    }

    @Test
    public void unboundExchangeAccountUnbindsAfterThePassword() throws Exception {
        signIn();
        // The exchange account and transaction password are set through the API, so the screen
        // opens on an account that is already bound. 246802 is the password to enter.
        Api.ok(c -> MallApi.integralOperation("88", "yh-002", c));
        Api.ok(c -> MallApi.insertTransactionCode("246802", "110101199001011234", "q", "a", c));
        UnboundExchangeAccountActivity screen = start(UnboundExchangeAccountActivity.class, new Intent());
        ((MyEditInputView) screen.findViewById(R.id.idNum)).setEditContent("88");
        ((MyEditInputView) screen.findViewById(R.id.account)).setEditContent("yh-002");
        InputSixPasswordView password = screen.findViewById(R.id.pwdInputLayout);
        // Each digit goes into the next empty box of the six-box view. After the sixth, the test
        // expects the latest dialog to hold the confirm button.
        for (char digit : "246802".toCharArray()) {
            password.getEmptyPwdInputView().setText(String.valueOf(digit));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertTrue(screen.isFinishing());
        // The unbinding has reached the backend once accountFlag reads false.
        assertFalse(Api.ok(MallApi::checkIntegralBindingExists).json().getBooleanValue("accountFlag"));
    }

    @Test
    public void anquanMasksThePhoneAndOpensTheTransactionPasswordInItsMode() throws Exception {
        User user = signIn();
        AnquanActivity screen = start(AnquanActivity.class, new Intent());
        assertEquals(user.getPhone().substring(0, 3) + "****" + user.getPhone().substring(7),
                ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        screen.findViewById(R.id.transactionPwdLayout).performClick();
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetTransactionPwdActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from mode 0, the set-password mode.
        assertEquals(0, next.getIntExtra("pageType", -1));
    }

    @Test
    public void anquanMasksTheMiddleDigitsOfAPhoneWhoseDigitsRepeat() throws Exception {
        Api.signUp("13813813800");
        AnquanActivity screen = start(AnquanActivity.class, new Intent());
        // 138 occurs three times in this number, yet only positions 3 to 6 are masked: 138 + ****
        // + 3800.
        assertEquals("138****3800", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
    }
}
