/*
 * Each test settles a new store, lists a goods and has a new buyer pay for two of it from their
 * balance. It then opens one of the store's order screens under Robolectric and checks what the
 * test backend returned. The tests cover the list's to-ship page, the detail screen and its
 * shipping sheet, the figures screen, and the income, offline and spending record lists. Screens
 * that load from the backend are waited on with Merchant.until before their views are read.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnezo.common.CommonAppContext;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.XFRDAdapter;
import com.telnezo.mall.beans.SjOrderBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;
import server.Api;

/** The store's orders: the list by status, an order's detail and shipping it. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {

    /**
     * Asks for page 1 with 20 rows and status 2, and returns the first order. In these tests that
     * is the one order the buyer just paid for. Each call reads the backend anew.
     */
    private static JSONObject toShip() throws InterruptedException {
        return Api.ok(c -> MallApi.getAdminOrderList(1, 20, 2, c)).json().getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void theToShipPageListsThePaidOrderAndOpensItsDetail() throws Exception {
        Merchant.settle("17660000021", "订单小店");
        Merchant.sell(Merchant.addGoods("青花碗", "15.00"), "17660000022");
        // startpage 4 opens the list on its to-ship page. The figures screen passes the same
        // value, as checked in a later test.
        SJOrderActivity screen = Merchant.open(SJOrderActivity.class, new Intent().putExtra("startpage", 4));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows are bound after the load answers, so the wait is for a first row whose status view
        // exists, not just for any child.
        Merchant.until(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.status) != null);
        View row = list.getChildAt(0);
        assertEquals("待发货", ((android.widget.TextView) row.findViewById(R.id.status)).getText().toString());
        // Two at 15.00 makes the row's total ¥30.00.
        assertEquals("¥30.00", ((android.widget.TextView) row.findViewById(R.id.total_num)).getText().toString());

        // The buyer's line opens the same detail, for this order.
        row.findViewById(R.id.maijia_layout).performClick();
        // The tap stores the row's order in IntentCacheUtils. Its order number must match the
        // order the API lists as to ship.
        assertEquals(toShip().getString("order_sn"), IntentCacheUtils.getInstance().getSjOrder().getOrder_sn());
        row.performClick();
        // Tapping the row itself starts the detail screen and caches the same order again.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SJOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(toShip().getString("order_sn"), IntentCacheUtils.getInstance().getSjOrder().getOrder_sn());
    }

    @Test
    public void anOrderIsShippedFromItsDetailOnceItHasATrackingNumber() throws Exception {
        Merchant.settle("17660000023", "发货小店");
        Merchant.sell(Merchant.addGoods("紫砂壶", "88.00"), "17660000024");
        JSONObject order = toShip();
        // The detail screen reads its order from IntentCacheUtils rather than from its intent, so
        // the order is cached before the screen opens.
        IntentCacheUtils.getInstance().setSjOrder(JSON.parseObject(order.toJSONString(), SjOrderBean.class));
        SJOrderDetailActivity screen = Merchant.open(SJOrderDetailActivity.class);
        // Balance payment showing in pay_type marks the detail as loaded.
        Merchant.until(() -> Merchant.text(screen, R.id.pay_type).equals("余额支付"));
        assertEquals("待发货", Merchant.text(screen, R.id.status));
        assertEquals("紫砂壶", Merchant.text(screen, R.id.goods_name));

        screen.findViewById(R.id.bottom_status).performClick();
        View sheet = Merchant.sheet(screen, "DeliverFragment");
        // Waits until the sheet shows its order number, so the submits below act on a filled-in
        // sheet.
        Merchant.until(() -> ((android.widget.TextView) sheet.findViewById(R.id.order_number)).length() > 0);
        sheet.findViewById(R.id.submit).performClick();
        // Submitting with no tracking number is refused with a toast, and the order stays
        // unshipped.
        assertEquals("请先填写快递单号", Merchant.toast());

        ((EditText) sheet.findViewById(R.id.number_value_edit)).setText("SF2024001");
        sheet.findViewById(R.id.submit).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.status).equals("待收货"));
        assertEquals("待收货", Merchant.text(screen, R.id.status));
        // The backend holds the entered tracking number and delivery type 1 for the order.
        JSONObject shipped = Api.ok(c -> MallApi.getAdminOrder(order.getString("order_id"), c)).json();
        assertEquals("SF2024001", shipped.getString("delivery_id"));
        assertEquals("1", shipped.getString("delivery_type"));
    }

    @Test
    public void theFiguresPagesCountTheStoresOrdersAndOpenTheirLists() throws Exception {
        Merchant.settle("17660000025", "统计小店");
        Merchant.sell(Merchant.addGoods("木梳", "15.00"), "17660000026");
        SjOrderActivity1 screen = Merchant.open(SjOrderActivity1.class);
        // One paid order counts as one to ship. Two at 15.00 makes 30.00 of today's deals.
        Merchant.until(() -> Merchant.text(screen, R.id.daifahuo).equals("1"));
        assertEquals("30.00", Merchant.text(screen, R.id.today_chengjia));
        screen.findViewById(R.id.daifahuo_layout).performClick();
        Intent toShip = shadowOf(screen).getNextStartedActivity();
        assertEquals(SJOrderActivity.class.getName(), toShip.getComponent().getClassName());
        assertEquals(4, toShip.getIntExtra("startpage", 0));

        ViewPager pages = screen.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        Merchant.until(() -> Merchant.text(screen, R.id.fukuan_num).equals("0"));
        Thread.sleep(500); // the screen takes one animated start each half second
        // The page holding a fukuan_num view is taken as the offline page, whichever child index
        // the pager gave it.
        View offline = pages.getChildAt(0).findViewById(R.id.fukuan_num) != null ? pages.getChildAt(0) : pages.getChildAt(1);
        offline.findViewById(R.id.detail).performClick();
        assertEquals(SjXXXfListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIncomeListShowsEachPayDaysTakingsAndTheOfflineListShowsNone() throws Exception {
        Merchant.settle("17660000027", "流水小店");
        Merchant.sell(Merchant.addGoods("竹篮", "20.00"), "17660000028");
        SjXXSfListActivity online = Merchant.open(SjXXSfListActivity.class);
        RecyclerView days = online.findViewById(R.id.recyclerView);
        // Two at 20.00 gives the pay day a ¥40.00 row, described as one order.
        Merchant.until(() -> Merchant.texts(days, R.id.money).contains("¥40.00"));
        assertEquals(List.of("1笔订单"), Merchant.texts(days, R.id.des));

        SjXXXfListActivity offline = Merchant.open(SjXXXfListActivity.class);
        // With no offline takings, the offline list hides its title bar.
        Merchant.until(() -> offline.findViewById(R.id.flow_title_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, offline.findViewById(R.id.flow_title_layout).getVisibility());
    }

    @Test
    public void theBuyersSpendingRecordsListTheOrderUnderItsMonth() throws Exception {
        Merchant.settle("17660000029", "消费小店");
        // The buyer's token stays signed in here, so the spending records are the buyer's own: two
        // at 12.50 show as -25.00 under goods bought.
        CommonAppContext.sInstance.setUserToken(Merchant.sell(Merchant.addGoods("茶杯", "12.50"), "17660000030"));
        Api.me();
        XiaoFeiRdActivity screen = Merchant.open(XiaoFeiRdActivity.class);
        Merchant.until(() -> screen.findViewById(R.id.recyclerView) != null
                && Merchant.texts(screen.findViewById(R.id.recyclerView), R.id.money).contains("-25.00"));
        RecyclerView online = screen.findViewById(R.id.recyclerView);
        assertEquals(List.of("购买商品"), Merchant.texts(online, R.id.name));
        assertEquals("支出:25.00", Merchant.text(screen, R.id.zhichu));

        // The offline page has no paid pay codes: it shows its no-data row.
        ViewPager pages = screen.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        // Both pages must exist before child 1 is read. The image view marks that page's row as
        // drawn.
        Merchant.until(() -> pages.getChildCount() == 2 && pages.getChildAt(1).findViewById(R.id.image) != null);
        assertTrue(((RecyclerView) pages.getChildAt(1).findViewById(R.id.recyclerView)).getAdapter() instanceof XFRDAdapter);
    }
}
