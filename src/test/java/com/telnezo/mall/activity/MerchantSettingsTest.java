package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdminStaicsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;
import server.Api;

/** The merchant's small settings screens: the rebate share, the notice switch, the profile form, the scan result. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSettingsTest {

    @Test
    public void rebateShareSnapsToWholePercentsAndIsSaved() throws Exception {
        Merchant.settle("17660000001", "让利小店");
        SjRangliBiliActivity screen = Merchant.open(SjRangliBiliActivity.class);
        Merchant.until(() -> Merchant.text(screen, R.id.title_right).equals("0%"));
        assertEquals("0%", Merchant.text(screen, R.id.title_right));

        SeekBar bar = screen.findViewById(R.id.seekbar);
        bar.setProgress(37);
        assertEquals(35, bar.getProgress());
        assertEquals("7%", Merchant.text(screen, R.id.title_right));
        screen.findViewById(R.id.save).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("设置成功"));
        AdminStaicsBean figures = JSON.parseObject(Api.ok(MallApi::getStatistics).data(), AdminStaicsBean.class);
        assertEquals(7, figures.getCrate().getCrate());
    }

    @Test
    public void noticeSwitchAndProfileFormTakeInput() {
        SjNoticeActivity notice = Merchant.open(SjNoticeActivity.class);
        SwitchCompat voice = notice.findViewById(R.id.switchbtn);
        voice.performClick();
        assertTrue(voice.isChecked());

        SjZiliaoActivity profile = Merchant.open(SjZiliaoActivity.class);
        assertTrue(profile.findViewById(R.id.title_edit).isEnabled());
        profile.findViewById(R.id.choice_address_layout).performClick();
    }

    @Test
    public void scanResultShowsTheScannedText() {
        CaptrureResultActivity screen = Merchant.open(CaptrureResultActivity.class, new Intent().putExtra("resultString", "DEV-2024-0001"));
        assertEquals("DEV-2024-0001", Merchant.text(screen, R.id.content));
    }

    @Test
    public void aNewMainCategoryIsAddedFromTheSheetAndListed() throws Exception {
        Merchant.settle("17660000002", "分类小店");
        MerPTypeManagerActivity screen = Merchant.open(MerPTypeManagerActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Merchant.until(() -> list.getChildCount() == 1);
        assertEquals("+新增主分类", Merchant.text(screen, R.id.add));

        list.getChildAt(0).findViewById(R.id.add).performClick();
        android.view.View sheet = Merchant.sheet(screen, "EditCategorySheetFragment");
        ((android.widget.EditText) sheet.findViewById(R.id.edit)).setText("饮料");
        sheet.findViewById(R.id.submit).performClick();
        Merchant.until(() -> list.getChildCount() == 2);
        assertEquals("新增成功", Merchant.toast());
        assertEquals("饮料", Merchant.text(screen, R.id.name));
    }
}
