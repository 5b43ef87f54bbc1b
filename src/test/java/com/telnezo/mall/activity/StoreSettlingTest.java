/*
 * Drives the store-settling screens under Robolectric against the test backend, each test signing
 * up its own phone number so that it reads back only its own applications. The online test submits
 * an empty form, fills it with fill, meets the agreement check, then sends it and reads the stored
 * application back through MallApi.getIntentionList. The offline test saves the same filled form
 * and lands on a pay-code form with its own checks. The last test starts from a settled
 * application and follows it from the applications list into its locked page.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telnezo.mall.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.MallApi;
import server.Api;

/** Applying to settle a store: the form's checks, the pictures' upload, then the online application or the offline step. */
@RunWith(RobolectricTestRunner.class)
public class StoreSettlingTest {

    /** Fills the settling form as a user does: category and area from their sheets, the texts, both ID card sides. */
    private static void fill(StoreSettledActivity screen, String phone) throws Exception {
        // Opening the category sheet; its rows arrive asynchronously, so the wait below holds
        // until the 生活超市 row exists before tapping it.
        screen.findViewById(R.id.type_layout).performClick();
        RecyclerView cates = Merchant.sheet(screen, "ChoiceCateFragment").findViewById(R.id.recyclerView);
        Merchant.until(() -> Merchant.texts(cates, R.id.textview).contains("生活超市"));
        Merchant.row(cates, R.id.textview, "生活超市").findViewById(R.id.textview).performClick();
        ((EditText) screen.findViewById(R.id.name_edit)).setText("林家小馆");
        ((EditText) screen.findViewById(R.id.faren_edit)).setText("林一");
        ((EditText) screen.findViewById(R.id.phone_edit)).setText(phone);
        // Opens the area picker for pickArea; the online test then expects 浙江省-杭州市-西湖区 on the
        // form.
        screen.findViewById(R.id.address_layout).performClick();
        Merchant.pickArea(screen);
        // One picture per ID-card side; after this the front side's add placeholder is expected to
        // be hidden.
        Merchant.pick(screen, screen.findViewById(R.id.idcard_zheng_add_layout), "front");
        Merchant.pick(screen, screen.findViewById(R.id.idcard_fan_add_layout), "back");
    }

    @Test
    public void anOnlineApplicationIsCheckedThenSentWithItsUploadedIdCards() throws Exception {
        Api.signUp("17660000061");
        // The ID-card picks in fill read pictures from storage, so the permission is granted
        // before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StoreSettledActivity screen = Merchant.open(StoreSettledActivity.class);
        ((RadioGroup) screen.findViewById(R.id.typegroup1)).check(R.id.xianshang_rd);
        assertEquals("提交申请资料", Merchant.text(screen, R.id.save));
        // With nothing filled, the category check is the first to fail and its toast is asserted.
        screen.findViewById(R.id.save).performClick();
        assertEquals("请先选择商户分类", Merchant.toast());

        fill(screen, "17660000061");
        assertEquals("浙江省-杭州市-西湖区", Merchant.text(screen, R.id.location_text));
        assertEquals(View.GONE, screen.findViewById(R.id.idcard_zheng_add).getVisibility());
        ((EditText) screen.findViewById(R.id.code_edit)).setText("1234");
        // Every field is now filled, so the only check left to fail is the unread settling
        // agreement.
        screen.findViewById(R.id.save).performClick();
        assertEquals("请先阅读并同意《商家入驻协议》", Merchant.toast());
        Merchant.agree(screen);

        screen.findViewById(R.id.save).performClick();
        // Sending is asynchronous; the button text turning to 提交成功 marks the answer as handled.
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("提交成功"));
        assertEquals("资料提交成功", Merchant.toast());
        // The user was just signed up, so the first entry of the first page of ten is the
        // application just sent.
        JSONObject applied = Api.ok(c -> MallApi.getIntentionList(1, 10, c)).json().getJSONArray("list").getJSONObject(0);
        assertEquals("林家小馆", applied.getString("mer_name"));
        // The category chosen in the sheet is stored as its id, here "2".
        assertEquals("2", applied.getString("merchant_category_id"));
        assertEquals("西湖区", applied.getString("district"));
        // The message argument prints the stored path if the uploaded picture's path lacks
        // /uploads/.
        assertTrue(applied.getString("idcard_ft"), applied.getString("idcard_ft").contains("/uploads/"));
    }

    @Test
    public void anOfflineApplicationGoesOnToThePayCodeFormWhichChecksItsOwnFields() throws Exception {
        Api.signUp("17660000062");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StoreSettledActivity screen = Merchant.open(StoreSettledActivity.class);
        // The online option is not chosen here, so saving leads on to the pay-code form instead of
        // sending an application.
        fill(screen, "17660000062");
        screen.findViewById(R.id.save).performClick();
        Merchant.until(() -> screen.findViewById(R.id.title_edit).isShown());
        assertEquals("林家小馆", Merchant.text(screen, R.id.title_edit));
        // The pay-code form carries the same area, joined by commas rather than the hyphens of the
        // settling form.
        assertEquals("浙江省,杭州市,西湖区", Merchant.text(screen, R.id.address_value));

        // The pay-code form is the second child of the content container, and its save button is
        // looked up inside it so it is not confused with the settling form's own save.
        View payCodeForm = ((ViewGroup) screen.findViewById(R.id.content)).getChildAt(1);
        payCodeForm.findViewById(R.id.save).performClick();
        assertEquals("请先输入商户注册详细地址", Merchant.toast());
    }

    @Test
    public void theApplicationsListOpensAnApprovedApplicationLocked() throws Exception {
        // Sets up an already settled application for this user, which the list below shows as
        // approved.
        Merchant.settle("17660000063", "记录小店");
        IntentionHisActivity applications = Merchant.open(IntentionHisActivity.class);
        RecyclerView list = applications.findViewById(R.id.recyclerView);
        Merchant.until(() -> Merchant.texts(list, R.id.name).contains("记录小店"));
        assertEquals(List.of("已通过"), Merchant.texts(list, R.id.status));
        Merchant.row(list, R.id.name, "记录小店").performClick();
        // The row tap only starts an activity; its intent is caught here and used to open the page
        // for real.
        Intent open = shadowOf(applications).getNextStartedActivity();
        assertEquals(SJRuzhuActivity.class.getName(), open.getComponent().getClassName());

        SJRuzhuActivity screen = Merchant.open(SJRuzhuActivity.class, open);
        assertEquals("申请已通过", Merchant.text(screen, R.id.status));
        assertEquals("记录小店", Merchant.text(screen, R.id.name_edit));
        // Saving the approved, locked application must not add another one, so the list still
        // holds one entry.
        screen.findViewById(R.id.save).performClick();
        assertEquals(1, Api.ok(c -> MallApi.getIntentionList(1, 10, c)).json().getJSONArray("list").size());
    }
}
