/*
 * Drives the merchant's settings screens under Robolectric, mostly after settling a new store, and
 * checks both what a screen shows and what the backend then returns. The rebate test moves the
 * seek bar and reads the saved rate back from the statistics. The category test adds a main
 * category and a sub-category through the edit sheet. The binding test feeds a scan result back,
 * confirms the dialog, and reads the bound device through the API. The notice, profile and
 * scan-result tests settle no store.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdminStaicsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.api.MallApi;
import server.Api;

/** The merchant's small settings screens: the rebate share, the notice switch, the profile form, the scan result. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSettingsTest {

    @Test
    public void rebateShareSnapsToWholePercentsAndIsSaved() throws Exception {
        Merchant.settle("17660000001", "让利小店");
        SjRangliBiliActivity screen = Merchant.open(SjRangliBiliActivity.class);
        // A new store starts at a 0% rebate. The wait is for the screen's load to answer.
        Merchant.until(() -> Merchant.text(screen, R.id.title_right).equals("0%"));
        assertEquals("0%", Merchant.text(screen, R.id.title_right));

        SeekBar bar = screen.findViewById(R.id.seekbar);
        // Progress 37 snaps down to 35, which shows as 7%: the bar moves in steps of five, one
        // step per percent.
        bar.setProgress(37);
        assertEquals(35, bar.getProgress());
        assertEquals("7%", Merchant.text(screen, R.id.title_right));
        screen.findViewById(R.id.save).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("设置成功"));
        AdminStaicsBean figures = JSON.parseObject(Api.ok(MallApi::getStatistics).data(), AdminStaicsBean.class);
        // The saved rate comes back from the statistics as the whole number 7.
        assertEquals(7, figures.getCrate().getCrate());
    }

    @Test
    public void noticeSwitchAndProfileFormTakeInput() {
        SjNoticeActivity notice = Merchant.open(SjNoticeActivity.class);
        SwitchCompat voice = notice.findViewById(R.id.switchbtn);
        // One click turns the voice notice on.
        voice.performClick();
        assertTrue(voice.isChecked());

        SjZiliaoActivity profile = Merchant.open(SjZiliaoActivity.class);
        assertTrue(profile.findViewById(R.id.title_edit).isEnabled());
        // The address row only has to take the click; nothing after it is checked.
        profile.findViewById(R.id.choice_address_layout).performClick();
    }

    @Test
    public void scanResultShowsTheScannedText() {
        // The scanned text comes in the resultString extra and is shown unchanged.
        CaptrureResultActivity screen = Merchant.open(CaptrureResultActivity.class, new Intent().putExtra("resultString", "DEV-2024-0001"));
        assertEquals("DEV-2024-0001", Merchant.text(screen, R.id.content));
    }

    @Test
    public void aNewMainCategoryIsAddedFromTheSheetAndListed() throws Exception {
        Merchant.settle("17660000002", "分类小店");
        MerPTypeManagerActivity screen = Merchant.open(MerPTypeManagerActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // With no categories, the list has a single row, which carries the add-main-category
        // button.
        Merchant.until(() -> list.getChildCount() == 1);
        // The screen loads its list on opening and again at the end of its enter transition: both
        // answers are let in before the add, so a late first answer can't replace the new list.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("+新增主分类", Merchant.text(screen, R.id.add));

        // The add button in that single row opens the edit sheet under its tag.
        list.getChildAt(0).findViewById(R.id.add).performClick();
        android.view.View sheet = Merchant.sheet(screen, "EditCategorySheetFragment");
        ((android.widget.EditText) sheet.findViewById(R.id.edit)).setText("饮料");
        sheet.findViewById(R.id.submit).performClick();
        // After submit, the list reloads to two rows and the screen toasts that the category was
        // added.
        Merchant.until(() -> list.getChildCount() == 2);
        assertEquals("新增成功", Merchant.toast());
        assertEquals("饮料", Merchant.text(screen, R.id.name));

        // A main category's row opens to its sub-categories; one added there shows under it, still open.
        Merchant.row(list, R.id.name, "饮料").findViewById(R.id.item_layout).performClick();
        // The tap opens the 饮料 row's nested list. The wait is for its add-sub-category row to
        // appear.
        Merchant.until(() -> Merchant.texts(subs(list), R.id.add).contains("+新增子分类"));
        Merchant.row(subs(list), R.id.add, "+新增子分类").findViewById(R.id.add).performClick();
        sheet = Merchant.sheet(screen, "EditCategorySheetFragment");
        ((android.widget.EditText) sheet.findViewById(R.id.edit)).setText("果汁");
        sheet.findViewById(R.id.submit).performClick();
        Merchant.until(() -> Merchant.texts(subs(list), R.id.name).contains("果汁"));
        // Only the new sub-category is listed under 饮料.
        assertEquals(List.of("果汁"), Merchant.texts(subs(list), R.id.name));
    }

    /**
     * Needs the 饮料 row to be on screen, since row gives null when no row shows that name.
     */
    private static RecyclerView subs(RecyclerView categories) {
        return Merchant.row(categories, R.id.name, "饮料").findViewById(R.id.child_recyleView);
    }

    @Test
    public void aScannedDeviceIdIsBoundAfterConfirmingAndTheSettingsShowIt() throws Exception {
        Merchant.settle("17660000003", "播报小店");
        SjBindShebeiActivity bind = Merchant.open(SjBindShebeiActivity.class);
        assertEquals("立即绑定", Merchant.text(bind, R.id.save));
        // The scan button starts the capture screen for a result, with isForBind set.
        bind.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra("isForBind", false));
        // Returning DEV-7 as the scan result makes the screen ask in a dialog before it binds
        // anything.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "DEV-7"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否绑定播报设备ID：\nDEV-7", ((TextView) confirm.findViewById(R.id.dialogContent)).getText().toString());
        confirm.findViewById(R.id.confirmBtn).performClick();
        // After confirming, the button turns to unbind, and the backend then holds DEV-7 for this
        // store's mer_id.
        Merchant.until(() -> Merchant.text(bind, R.id.save).equals("解除绑定"));
        int merId = Api.me().getServiceBean().getMer_id();
        assertEquals("DEV-7", Api.ok(c -> MallApi.getBindingDevice("" + merId, c)).json().getString("devid"));

        SjSettingActivity settings = Merchant.open(SjSettingActivity.class);
        // The figures cached by an earlier screen show until the screen's own reload answers.
        Merchant.until(() -> Merchant.text(settings, R.id.shebei).equals("已绑定") && Merchant.text(settings, R.id.bili).equals("0%"));
        assertEquals("0%", Merchant.text(settings, R.id.bili));
        settings.findViewById(R.id.voiceset_layout).performClick();
        // The voice settings row passes the bound device id on in the deviceid extra.
        assertEquals("DEV-7", shadowOf(settings).getNextStartedActivity().getStringExtra("deviceid"));
    }
}
