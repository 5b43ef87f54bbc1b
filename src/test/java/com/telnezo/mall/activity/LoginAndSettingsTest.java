/*
 * Robolectric tests of signing in with LoginActivity, signing out from SettingActivity, the
 * version check in AboutActivity and the ad server choice in DebugSettingActivity. Each test
 * starts its screen with AccountTestSupport.start, acts through its views or the latest dialog and
 * calls settle. It then checks toasts, whether the screen is finishing, the user in
 * CommonAppContext, the KTSDK token or the ApiClient address.
 */
package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.KTSDK;
import com.shop.kt.KtTestSupport;
import com.telnezo.common.CommonAppContext;
import com.telnezo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.MallApi;
import app.http.ApiClient;
import server.Api;
import server.TestBackend;

/** Signing in and out, the about screen's version check and the debug screen's server choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndSettingsTest {

    @Test
    public void loginRefusesAWrongPasswordWithTheServersMessageThenSignsIn() throws Exception {
        TestBackend.url();
        String phone = newPhone();
        Api.ok(c -> MallApi.register(phone, "小明", "right-pw", c));
        LoginActivity screen = start(LoginActivity.class, new Intent());
        type(screen, R.id.loginAccount, phone);
        type(screen, R.id.pwd_edit, "wrong-pw");
        screen.findViewById(R.id.confirm_button).performClick();
        settle();
        // The refusal shows the server's message and leaves the screen open with the button
        // reading 登录, so the same screen can retry.
        assertEquals("账号或密码错误", Merchant.toast());
        assertEquals("登录", ((TextView) screen.findViewById(R.id.confirm_button)).getText().toString());
        assertFalse(screen.isFinishing());

        type(screen, R.id.pwd_edit, "right-pw");
        screen.findViewById(R.id.confirm_button).performClick();
        settle();
        // Only the right password finishes the screen and stores the registered nickname as the
        // signed-in user.
        assertTrue(screen.isFinishing());
        assertEquals("小明", CommonAppContext.sInstance.getLoginUser().getNickname());
    }

    @Test
    public void settingSignsOutAfterTheConfirmationAndLeavesTheRebateSdkWithoutAUser() throws Exception {
        KTSDK sdk = KtTestSupport.start();
        signIn();
        // After signIn the SDK holds the app's token, so the empty token later shows that signing
        // out reached the SDK.
        assertEquals(CommonAppContext.sInstance.getUserToken(), sdk.getUserToken());
        SettingActivity screen = start(SettingActivity.class, new Intent());
        screen.findViewById(R.id.exit_login).performClick();
        // Signing out takes effect only after the confirmBtn in the latest dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertTrue(screen.isFinishing());
        assertNull(CommonAppContext.sInstance.getLoginUser());
        assertEquals("", sdk.getUserToken());
        // Signing out also leaves the SDK's scale at 0.
        assertEquals(0f, sdk.getScale(), 0);
    }

    @Test
    public void aboutShowsTheVersionAndFindsNoNewerOne() throws Exception {
        TestBackend.url();
        AboutActivity screen = start(AboutActivity.class, new Intent());
        assertEquals("版本号：1.0", ((TextView) screen.findViewById(R.id.version)).getText().toString());
        screen.findViewById(R.id.update_layout).performClick();
        settle();
        assertEquals("已是最新版", Merchant.toast());
    }

    @Test
    public void debugSettingSwitchesTheAdServerAddress() throws Exception {
        // The current ad address is saved before the switch and restored in finally, since
        // ApiClient's address is shared with later tests.
        String before = ApiClient.getAdvtBaseUrl();
        DebugSettingActivity screen = start(DebugSettingActivity.class, new Intent());
        screen.findViewById(R.id.ipServerLayout).performClick();
        settle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The first row of the server list is picked, which must set both ApiClient's address and
        // the ipContentView text.
        list.getChildAt(0).findViewById(R.id.textview).performClick();
        try {
            assertEquals("http://branch.shop.example", ApiClient.getAdvtBaseUrl());
            assertEquals("http://branch.shop.example", ((TextView) screen.findViewById(R.id.ipContentView)).getText().toString());
        } finally {
            ApiClient.setAdvtBaseUrl(before);
        }
    }
}
