/*
 * Each test signs up its own phone number, so its account starts fresh on the backend that all
 * test classes share. The steps then run in order, and each step relies on what the step before it
 * left on the server. Api.call is used where the server is expected to refuse, so only ok, message
 * or data is checked. Api.ok is used where the step must succeed, and it fails the test with the
 * answer's JSON otherwise.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;

/** Accounts: the daily sign-in, the SMS-checked password change, the transaction password's one-time codes, uploads. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void signingInCountsOnceADay() throws Exception {
        Api.signUp("13830000001");
        // The first sign-in of the day must succeed. The second, made at once, is expected to be
        // refused with the "already signed today" message rather than counted again.
        Api.ok(MallApi::signIn);
        Api.Answer again = Api.call(MallApi::signIn);
        assertFalse(again.ok);
        assertEquals("今日已签到", again.message());
        JSONObject days = Api.ok(MallApi::getSignList).json();
        assertTrue(days.getBooleanValue("issigned"));
        // The first entry of the sign list is expected to be today's date in the device's time
        // zone, formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), days.getJSONArray("list").getString(0));
        // Api.me refetches the user, so this reads the value the server holds after exactly one
        // sign-in.
        assertEquals("1.00", Api.me().getBrokerage_gongxian());
    }

    @Test
    public void passwordChangesOnlyWithTheTextedCode() throws Exception {
        Api.signUp("13830000002");
        // No code has been texted yet, so a guessed code must be refused.
        assertFalse(Api.call(c -> MallApi.changeLoginPassword("new", "new", "000000", c)).ok);
        // verifyAuth returns the code in data.code, which lets the test read it directly instead
        // of from an SMS.
        String code = Api.ok(c -> MallApi.verifyAuth("13830000002", "change", c)).json().getString("code");
        Api.ok(c -> MallApi.changeLoginPassword("new", "new", code, c));
        // Reusing the same code must fail, which shows the code is spent after one use.
        assertFalse(Api.call(c -> MallApi.changeLoginPassword("again", "again", code, c)).ok);
        // signUp registered the account with "pw", so a login succeeding with "new" proves the
        // change took effect.
        Api.ok(c -> MallApi.login("13830000002", "new", c));
    }

    @Test
    public void transactionPasswordCodesAreUsedOnce() throws Exception {
        Api.signUp("13830000003");
        // The answer's data is the string "false" or "true", not a JSON boolean, so a string is
        // compared.
        assertEquals("false", Api.ok(MallApi::checkPasswordExists).data());
        Api.ok(c -> MallApi.insertTransactionCode("123456", "330106199001011234", "小学", "城东", c));
        assertEquals("true", Api.ok(MallApi::checkPasswordExists).data());
        assertEquals("交易密码错误", Api.call(c -> MallApi.verifyTransactionPassword("000000", c)).message());

        // The ID number and the two answers must match those given to insertTransactionCode above.
        // The reset code comes back as plain data.
        String reset = Api.ok(c -> MallApi.verifyForgetTransactionCode("", "330106199001011234", "小学", "城东", c)).data();
        Api.ok(c -> MallApi.updateForgottenTransactionCode("654321", reset, c));
        // The reset code has already been used once, so a second reset with it must be refused.
        assertFalse(Api.call(c -> MallApi.updateForgottenTransactionCode("111111", reset, c)).ok);
        Api.ok(c -> MallApi.verifyTransactionPassword("654321", c));
    }

    @Test
    public void anUploadedPictureIsServedAtItsPath() throws Exception {
        Api.signUp("13830000004");
        // The file holds three known bytes, so the download can be compared with them byte for
        // byte.
        File picture = File.createTempFile("upload", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The path is expected to be a full URL that can be opened directly, not one relative to
        // the server.
        String url = Api.ok(c -> MallApi.uploadImage(picture.getPath(), c)).json().getString("path");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }
}
