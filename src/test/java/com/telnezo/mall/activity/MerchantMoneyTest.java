/*
 * Settles a store and has a buyer receive one goods so the store earns from it, then drives the
 * money screens under Robolectric. One test goes from assets to the funds screen, where a
 * withdrawal is refused until real-name authentication is done. The other registers a default bank
 * card through the API, withdraws part of the takings, and checks the remaining money and the
 * record list. Each test uses its own phone numbers, so it works with a new merchant and buyer.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.beans.BankBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;
import server.Api;

/** The store's money: its assets, the funds it can withdraw, a withdrawal to a bank card and the records. */
@RunWith(RobolectricTestRunner.class)
public class MerchantMoneyTest {

    @Test
    public void assetsOpenTheFundsWhichAskForRealNameBeforeAWithdrawal() throws Exception {
        Merchant.settle("17660000051", "资产小店");
        // earn has the buyer take two at 15.00, so 30.00 reaches the store once the order is
        // received. That is the total_in the funds screen must show.
        Merchant.earn(Merchant.addGoods("蒲扇", "15.00"), "17660000052");
        SJzcActivity assets = Merchant.open(SJzcActivity.class);
        assets.findViewById(R.id.zijin_manager_layout).performClick();
        Intent funds = shadowOf(assets).getNextStartedActivity();
        assertEquals(ZJManagerActivity.class.getName(), funds.getComponent().getClassName());

        ZJManagerActivity screen = Merchant.open(ZJManagerActivity.class, funds);
        Merchant.until(() -> Merchant.text(screen, R.id.total_in).equals("30.00"));
        assertEquals("资产小店", Merchant.text(screen, R.id.name));
        screen.findViewById(R.id.tixian).performClick();
        // The withdraw button is refused with a toast asking for real-name authentication. The
        // screen then starts the authentication screen.
        Merchant.until(() -> "请先完成实名认证".equals(Merchant.toast()));
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWithdrawalOfTheStoresMoneyGoesToTheDefaultCardAndIsRecorded() throws Exception {
        Merchant.settle("17660000053", "提现小店");
        Merchant.earn(Merchant.addGoods("草帽", "15.00"), "17660000054");
        BankBean card = new BankBean();
        card.setReal_name("林小");
        card.setBank_code("6222000011112222");
        card.setBank_address("工商银行");
        card.setIs_default(1);
        Api.ok(c -> MallApi.createBankAddress(card, c));
        SjTTixianActivity screen = Merchant.open(SjTTixianActivity.class);
        // The card number is masked down to its last four digits, 2222. The holder's name is
        // masked down to its last character.
        Merchant.until(() -> Merchant.text(screen, R.id.bank_name).equals("工商银行(**** 2222)"));
        assertEquals("持卡人：*小", Merchant.text(screen, R.id.time));

        EditText amount = screen.findViewById(R.id.tixian_edit);
        // Both a zero amount and a lone dot must be rejected with the same toast.
        for (String wrong : new String[]{"0", "."}) {
            amount.setText(wrong);
            screen.findViewById(R.id.tixian).performClick();
            assertEquals("请输入正确的提现金额", Merchant.toast());
        }
        amount.setText("10");
        screen.findViewById(R.id.tixian).performClick();
        // The 30.00 earned minus the 10 withdrawn leaves 20.00 of merchant money in the
        // statistics.
        Merchant.until(() -> Merchant.text(screen, R.id.tixian).equals("提交成功"));
        AdminStaicsBean figures = JSON.parseObject(Api.ok(MallApi::getStatistics).data(), AdminStaicsBean.class);
        assertEquals("20.00", figures.getMer_money());

        SjTixianDetailActivity records = Merchant.open(SjTixianDetailActivity.class, new Intent().putExtra("dataType", 1));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The withdrawal shows as a -10.00 row whose one status is under review.
        Merchant.until(() -> Merchant.texts(list, R.id.money).contains("-10.00"));
        assertEquals(List.of("审核中"), Merchant.texts(list, R.id.status));
    }
}
