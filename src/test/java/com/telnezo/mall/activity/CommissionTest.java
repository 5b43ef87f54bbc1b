package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.ProductPostBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import app.api.MallApi;
import server.Api;

/** A store's income and the claims on it, as the commission screens list them. */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    /** A settled store sells a 12.50 goods to a buyer who receives it; the merchant is signed in again. */
    private static void storeWithIncome() throws InterruptedException {
        String merchant = newPhone();
        Merchant.settle(merchant, "补贴小店");
        String merchantToken = CommonAppContext.sInstance.getUserToken();
        ProductPostBean goods = new ProductPostBean();
        goods.setStore_name("竹篮");
        goods.setCate_id(564);
        goods.setUnit_name("只");
        ProductPostBean.AttrValueBean sku = new ProductPostBean.AttrValueBean();
        sku.setSku("");
        sku.setPrice("12.50");
        sku.setStock("5");
        goods.setAttrValue(List.of(sku));
        int productId = Api.ok(c -> MallApi.createProduct(goods, c)).json().getIntValue("product_id");

        signIn();
        String buyer = CommonAppContext.sInstance.getUserToken();
        AddressBean address = new AddressBean();
        address.setReal_name("买家");
        Api.ok(c -> MallApi.createAddress(address, c));
        int cartId = Api.ok(c -> MallApi.addToCart("" + productId, "1", productId + "_0", 564, 1, 0, c)).json().getIntValue("cart_id");
        Api.ok(c -> MallApi.createOrder(new String[]{"" + cartId}, 0, 0, new HashMap<>(), 0, "balance", c));
        CommonAppContext.sInstance.setUserToken(merchantToken);
        String orderId = Api.ok(c -> MallApi.getAdminOrderList(1, 20, 2, c)).json().getJSONArray("list").getJSONObject(0).getString("order_id");
        Api.ok(c -> MallApi.shipOrder(orderId, "SF1", "顺丰速运", 1, c));
        CommonAppContext.sInstance.setUserToken(buyer);
        Api.ok(c -> MallApi.takeOrder(orderId, c));
        CommonAppContext.sInstance.setUserToken(merchantToken);
    }

    private static String firstRow(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void myCommissionListShowsTheStoresIncome() throws Exception {
        storeWithIncome();
        MyCommissionListActivity screen = start(MyCommissionListActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals("订单收入", firstRow(screen.findViewById(R.id.recyclerView), R.id.sourceTitleView));
    }

    @Test
    public void commissionWithdrawalRecordListsTheClaimsByState() throws Exception {
        storeWithIncome();
        Api.ok(c -> MallApi.createStoreExtract("10", "6222020000000001", "林", "工商银行", c));
        CommissionWithdrawalRecordActivity screen = start(CommissionWithdrawalRecordActivity.class, new Intent());
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("审核中", tabs.getTabAt(1).getText().toString());
        RecyclerView all = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        assertTrue(firstRow(all, R.id.getMoneyView).contains("10"));
    }

    @Test
    public void myCommissionShowsTheSubsidyAndTheTeamThatEarnedIt() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        MyCommissionActivity screen = start(MyCommissionActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals("19.90", ((TextView) screen.findViewById(R.id.showMoneyView)).getText().toString());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shareListLayout).getVisibility());
        assertEquals("买家", firstRow(screen.findViewById(R.id.recyclerView), R.id.userNameView));
    }

    @Test
    public void mySubsidySendsAnUnverifiedUserToRealNameFirst() throws Exception {
        User user = signIn();
        earnFromAFan(user);
        MySubsidyActivity screen = start(MySubsidyActivity.class, new Intent());
        assertEquals("19.90", ((TextView) screen.findViewById(R.id.showMoneyView)).getText().toString());
        // The task page: one of one recommended user.
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.userValueView)).getText().toString());
        screen.findViewById(R.id.toTiXianView).performClick();
        settle();
        assertEquals("请先完成实名认证", Merchant.toast());
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
