package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.MyEditInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.MallApi;
import server.Api;

/** Passwords, the phone, the exchange account, bank cards and real-name: each screen against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Test
    public void forgetPwdSetsANewPasswordWithTheSmsCode() throws Exception {
        User user = signIn();
        ForgetPwdActivity screen = start(ForgetPwdActivity.class, new Intent());
        type(screen, R.id.phone_edit, user.getPhone());
        submitNewPassword(screen, "new-pw", user.getPhone());
    }

    @Test
    public void changePwdChangesTheSignedInUsersPassword() throws Exception {
        User user = signIn();
        ChangePwdActivity screen = start(ChangePwdActivity.class, new Intent());
        assertEquals(user.getPhone().substring(0, 3) + "****" + user.getPhone().substring(7),
                ((android.widget.TextView) screen.findViewById(R.id.phone)).getText().toString());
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
        ((MyEditInputView) screen.findViewById(R.id.idNum)).setEditContent("88");
        ((MyEditInputView) screen.findViewById(R.id.account)).setEditContent("yh-001");
        ((MyEditInputView) screen.findViewById(R.id.confirmAccount)).setEditContent("yh-001");
        screen.findViewById(R.id.submitBtn).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertTrue(org.robolectric.Shadows.shadowOf(screen).getResultIntent().getBooleanExtra("isSetTPwd", false));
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
        JSONObject card = Api.ok(c -> MallApi.getAddressV2List(1, 10, c)).json().getJSONArray("list").getJSONObject(0);
        assertEquals("6222020000000000", card.getString("bank_code"));
        assertEquals("张三", card.getString("real_name"));
    }

    @Test
    public void authRefusesToStartWithoutTheCardsFront() throws Exception {
        signIn();
        AuthActivity screen = start(AuthActivity.class, new Intent());
        screen.findViewById(R.id.save).performClick();
        assertEquals("请先上传身份证正面照片", ShadowToast.getTextOfLatestToast());
    }
}
