/*
 * Drives the SDK's withdraw screens end to end under Robolectric against a running mall server,
 * whose base URL is read from the mall.server.url system property. Each test starts the SDK, opens
 * the wallet with withdrawAll and withdraws the whole balance. It then follows every screen the
 * previous one started by way of next, typing into fields and clicking the step buttons, until the
 * last screen shows the submitted prompt. The first test binds through phone, real name with two
 * photos and Alipay id; the second certifies the real name through the API first, so withdrawing
 * leads to the screen without photos.
 */
package com.shop.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.shop.kt.KTSDK;
import com.shop.kt.KtTestSupport;
import com.shop.kt.R;
import com.shop.kt.ui.wallet.WalletActivity;
import com.shop.kt.ui.withdraw.BindAlipayAliIdActivity;
import com.shop.kt.ui.withdraw.BindAlipayPhoneActivity;
import com.shop.kt.ui.withdraw.BindAlipayRealnameActivity;
import com.shop.kt.ui.withdraw.BindAlipayWithoutPhotoActivity;
import com.shop.kt.ui.withdraw.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.api.MallApi;
import kt.dialog.PromptDialog;
import server.Api;

/**
 * The wallet's withdraw with no Alipay bound yet: phone, real name and Alipay id (or, for a user whose
 * real name the app certified, real name and Alipay id without photos), then the money goes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawFlowTest {

    /**
     * Waits until from has started some activity and checks it is of the expected type. It then
     * builds that activity from the very same intent so its extras reach it, and setup() runs
     * create, start and resume so its views exist on return. getNextStartedActivity takes the
     * intent off the queue, so a later call waits for a fresh start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        KtTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Replaces the whole text of the field; the cast fails at once if the id names a view that is
     * not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The SMS the backend would send: asked again for the same device, as the SMS gateway isn't there. */
    private static String smsCode(String mobile) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("mall.server.url")
                + "/kt-sdk-mall/signContract/sendSignContractSms").openConnection();
        // With output enabled the connection sends a POST once the body is written.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("deviceId", KTSDK.getInstance().getDeviceId());
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"mobile\":\"" + mobile + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            // Returns the data string of the JSON reply; an error status makes getInputStream
            // throw, which fails the test instead of typing a wrong code.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        }
    }

    /** Opens the wallet and withdraws the whole balance of a new account; the binding it asks for opens next. */
    private static WithdrawActivity withdrawAll(KTSDK sdk) {
        // openWallet starts the wallet from the application context, so its intent is taken from
        // the application's shadow rather than through next.
        sdk.openWallet(RuntimeEnvironment.getApplication());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits for the balance loaded from the server, 12.34元 for the new account, before tapping
        // withdraw.
        KtTestSupport.waitFor(() -> ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString().equals("12.34元"));

        wallet.findViewById(R.id.btn_withdraw).performClick();
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        // The withdraw screen holds the same amount as 1234, in hundredths, so this waits until it
        // has loaded the balance before withdrawing all of it.
        KtTestSupport.waitFor(() -> withdraw.balance == 1234);
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        return withdraw;
    }

    /** The message of the prompt the screen shows once the withdrawal went. */
    private static String prompt(FragmentActivity screen) {
        KtTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(PromptDialog.class.getSimpleName()) != null);
        return ((PromptDialog) screen.getSupportFragmentManager().findFragmentByTag(PromptDialog.class.getSimpleName())).message.toString();
    }

    @Test
    public void withdrawBindsAlipayFirstThenPaysOut() throws Exception {
        KTSDK sdk = KtTestSupport.start();
        sdk.updateUserInfo("user-1", 1f);
        WithdrawActivity withdraw = withdrawAll(sdk);

        // The phone screen is the first binding step for a user with nothing bound.
        BindAlipayPhoneActivity phone = next(withdraw, BindAlipayPhoneActivity.class);
        type(phone, R.id.et_phone, "13800000000");
        phone.findViewById(R.id.tv_get_code).performClick();
        // Waits until the countdown in second drops below 60, the sign that the screen sent its
        // code request, before asking the server for the code itself.
        KtTestSupport.waitFor(() -> phone.second < 60);
        type(phone, R.id.et_code, smsCode("13800000000"));
        phone.findViewById(R.id.tv_next_step).performClick();

        BindAlipayRealnameActivity realname = next(phone, BindAlipayRealnameActivity.class);
        // Both sides of the ID card go the same way: the click opens a chooser dialog, item 1 is
        // picked, and the result the screen waits for is faked with an 8×8 PNG.
        for (int side : new int[]{R.id.iv_found_egpic, R.id.iv_background_egpic}) {
            realname.findViewById(side).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            // The file is named after the view id, so the two sides never overwrite each other.
            File photo = new File(Environment.getExternalStorageDirectory(), side + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The intent the screen started is handed back with RESULT_OK and the photo's file
            // URI, as a picker app would return it.
            shadowOf(realname).receiveResult(shadowOf(realname).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
        }
        // Waits until the screen has set idCardBack from the pictures before the form is
        // submitted.
        KtTestSupport.waitFor(() -> realname.idCardBack != null);
        type(realname, R.id.et_name, "张三");
        type(realname, R.id.et_id_card, "110101199001011234");
        realname.findViewById(R.id.tv_next_step).performClick();

        BindAlipayAliIdActivity aliId = next(realname, BindAlipayAliIdActivity.class);
        type(aliId, R.id.et_aliid, "zhangsan@example.com");
        aliId.findViewById(R.id.tv_next_step).performClick();
        // The flow ends on the Alipay id screen itself, which shows the prompt once the payout
        // request has gone.
        assertEquals("提现申请已提交", prompt(aliId));
    }

    @Test
    public void aUserWhoseRealNameTheAppCertifiedBindsAlipayWithoutPhotosThenPaysOut() throws Exception {
        KTSDK sdk = KtTestSupport.start();
        // A fresh mobile is signed up and its real name certified through MallApi before the
        // wallet opens, so withdrawAll leads to BindAlipayWithoutPhotoActivity instead of the
        // phone screen.
        Api.signUp("13900000031");
        Api.ok(c -> MallApi.submitIntegralCertification("李四", "110101199202021234", "/uploads/back.png", "/uploads/front.png", "", "", c));
        BindAlipayWithoutPhotoActivity bind = next(withdrawAll(sdk), BindAlipayWithoutPhotoActivity.class);
        // The name and id number typed here are the same ones certified above.
        type(bind, R.id.et_name, "李四");
        type(bind, R.id.et_id_card, "110101199202021234");
        type(bind, R.id.et_aliid, "lisi@example.com");
        bind.findViewById(R.id.tv_next_step).performClick();
        assertEquals("提现申请已提交", prompt(bind));
    }
}
