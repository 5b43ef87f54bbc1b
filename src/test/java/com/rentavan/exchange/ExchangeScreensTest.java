package com.rentavan.exchange;

import static com.rentavan.IntegralTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.rentavan.exchange.activity.BindAccountActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.MyEditInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ExchangeScreensTest {

    @Test
    public void bindAccountBindsTheExchangeAccount() throws Exception {
        signIn();
        BindAccountActivity screen = start(BindAccountActivity.class, new Intent());
        ((MyEditInputView) screen.findViewById(R.id.realNameEt)).setEditContent("张三");
        ((MyEditInputView) screen.findViewById(R.id.idCardEt)).setEditContent("110101199001011234");
        ((MyEditInputView) screen.findViewById(R.id.phoneEt)).setEditContent("123");
        screen.findViewById(R.id.submitBtn).performClick();
        assertTrue(ShadowToast.showedToast("请填写正确的手机号码"));
        ((MyEditInputView) screen.findViewById(R.id.phoneEt)).setEditContent("13800138000");
        screen.findViewById(R.id.submitBtn).performClick();
        settle();
        assertTrue(screen.isFinishing());
        assertTrue(UserManager.getInstance().hasAccount());
    }
}
