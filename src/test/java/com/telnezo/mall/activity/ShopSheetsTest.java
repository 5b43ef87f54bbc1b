/*
 * Robolectric tests for the bottom sheets that the recharge, store order and goods editing screens
 * open. Each test reaches a sheet through its real screen, finds it by fragment tag with
 * Merchant.sheet, works its views, then checks a toast, the screen or the backend record.
 * paidOrderDetail makes a paid store order and puts it in IntentCacheUtils; the order detail
 * screen, storeOrder and the deliver sheet all read it from there, so it must run first. tapFirst
 * and payOnThe wait out a click throttle and for layout before they tap, and listedUnpaid follows
 * the order button to the order list. One test rebuilds a host activity to check that sheets
 * restored without their constructor data close.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rentavan.IntegralTestSupport;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.beans.CategoryBean;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.ProductPostBean;
import com.telnezo.mall.beans.ShipDetailBean;
import com.telnezo.mall.beans.SjOrderBean;
import com.telnezo.mall.dialog.HomeDialogTest;
import com.telnezo.mall.fragment.ChoiceGoodsBottomSheetFragment;
import com.telnezo.mall.fragment.DeliverOrderSheetFragment;
import com.telnezo.mall.fragment.EditCategorySheetFragment;
import com.telnezo.mall.fragment.PayOrderNewSheetFragment;
import com.telnezo.mall.fragment.PayOrderSheetFragment;
import com.telnezo.mall.utils.IntentCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.api.MallApi;
import server.Api;

/** The sheets the buying and selling screens pick and pay on, opened from those screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopSheetsTest {

    /** A store's order paid by a new buyer, opened on the store's order detail screen. */
    private static SJOrderDetailActivity paidOrderDetail(String merchantPhone, String buyerPhone) throws InterruptedException {
        // A new store lists one goods and a new buyer buys it, which leaves an order awaiting
        // shipment.
        Merchant.settle(merchantPhone, "备货小店");
        Merchant.sell(Merchant.addGoods("竹篮", "26.00"), buyerPhone);
        // The first entry of the store's admin order list is taken as the order just paid.
        JSONObject order = Api.ok(c -> MallApi.getAdminOrderList(1, 20, 2, c)).json().getJSONArray("list").getJSONObject(0);
        // The detail screen reads its order from IntentCacheUtils, not from extras, so the order
        // is stored there before the screen opens; a JSON round trip turns it into an SjOrderBean.
        IntentCacheUtils.getInstance().setSjOrder(JSON.parseObject(order.toJSONString(), SjOrderBean.class));
        SJOrderDetailActivity screen = Merchant.open(SJOrderDetailActivity.class);
        // Waits until the detail has loaded and shows the order as awaiting shipment (待发货).
        Merchant.until(() -> Merchant.text(screen, R.id.status).equals("待发货"));
        return screen;
    }

    private static JSONObject storeOrder() throws InterruptedException {
        // Reads the order id that paidOrderDetail stored, so this works only after that has run;
        // the id is passed to getAdminOrder as a string.
        String id = IntentCacheUtils.getInstance().getSjOrder().getOrder_id() + "";
        return Api.ok(c -> MallApi.getAdminOrder(id, c)).json();
    }

    @Test
    public void aPhoneRechargeIsOrderedWithTheWayPickedOnItsPaySheet() throws Exception {
        IntegralTestSupport.signIn();
        ConvenienceServiceActivity page = Merchant.open(ConvenienceServiceActivity.class);
        // Settling lets the amount list load before a tile is tapped.
        IntegralTestSupport.settle();
        ((EditText) page.findViewById(R.id.phoneNumEditView)).setText("13700005555");
        // Tapping an amount opens the pay sheet tagged HuaFeiPayDirectRecharge.
        tapFirst(page.findViewById(R.id.rechargeAmountRecyclerView));
        View sheet = Merchant.sheet(page, "HuaFeiPayDirectRecharge");
        IntegralTestSupport.settle();
        assertEquals("正在给13700005555充值话费", ((TextView) sheet.findViewById(R.id.tipsView)).getText().toString());
        // The sheet shows the price charged for the first amount, 49.50.
        assertEquals("¥49.50", ((TextView) sheet.findViewById(R.id.payPriceView)).getText().toString());
        sheet.findViewById(R.id.submitPayBtn).performClick();
        // Submitting before a way of paying is picked only raises a toast.
        assertEquals("请选择支付方式", Merchant.toast());
        payOnThe(sheet);
        // 订单支付 is handed the replacement's payment page itself, which it shows as HTML.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity1.class.getName(), pay.getComponent().getClassName());
        WebViewBean bean = (WebViewBean) pay.getSerializableExtra("webViewbean");
        assertEquals("订单支付", bean.getTopBarString());
        // The first channel record gives the order number that the payment page must carry.
        String sn = Api.ok(c -> MallApi.getChannelRecords("", 1, 20, c)).json().getJSONArray("list").getJSONObject(0).getString("order_sn");
        // The URL field holds the HTML itself rather than an address, so it is checked as text.
        assertTrue(bean.getUrl().startsWith("<html>"));
        assertTrue(bean.getUrl().contains("订单号 " + sn + "</p><p>充值号码 13700005555"));
        listedUnpaid(page, "13700005555");
    }

    @Test
    public void anElectricityRechargeWantsTheMeterAndItsCityThenIsOrderedOnThePaySheet() throws Exception {
        IntegralTestSupport.signIn();
        ConvenienceServiceActivity page = Merchant.open(ConvenienceServiceActivity.class);
        ViewPager pager = page.findViewById(R.id.viewPager);
        // The tabs come 0.5 s after the screen opens.
        Merchant.until(() -> pager.getAdapter() != null);
        // Moves to the tab at index 1, the one with the meter fields used below.
        pager.setCurrentItem(1);
        IntegralTestSupport.settle();
        View tab = page.findViewById(R.id.meterOwnNumEditView);
        // Climbs from the meter field to the pager's direct child, the tab's root, so the amount
        // list found next belongs to this tab and not to another tab's list with the same id.
        while (tab.getParent() != pager) {
            tab = (View) tab.getParent();
        }
        RecyclerView amounts = tab.findViewById(R.id.rechargeAmountRecyclerView);
        tapFirst(amounts);
        // Checks run in order, the meter number first and then the city; each missing field stops
        // the tap at a toast.
        assertEquals("请填写正确的电表号！", Merchant.toast());
        ((EditText) tab.findViewById(R.id.meterOwnNumEditView)).setText("0571000123");
        tapFirst(amounts);
        assertEquals("请选择户号城市地址！", Merchant.toast());

        tab.findViewById(R.id.meterOwnAddressEditView).performClick();
        // pickArea fills the city through the area picker that the tap opens.
        Merchant.pickArea(page);
        tapFirst(amounts);
        View sheet = Merchant.sheet(page, "DianFeiPayDirectRecharge");
        IntegralTestSupport.settle();
        assertEquals("正在给电表号0571000123充值电费", ((TextView) sheet.findViewById(R.id.tipsView)).getText().toString());
        payOnThe(sheet);
        listedUnpaid(page, "0571000123");
    }

    /** Taps a list's first row; its rows take one tap in 500 ms (ViewUtils.allowClick), once it is laid out. */
    private static void tapFirst(RecyclerView list) throws InterruptedException {
        // The sleep lets the 500 ms click window pass since any earlier tap, so this tap is not
        // dropped.
        Thread.sleep(500);
        // laidOut gives the list back after layout, so the first row's view holder exists.
        ShopTestSupport.laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Pays on a recharge's pay sheet the first way it offers, which 关闭 and 立即支付 leave uncovered. */
    private static void payOnThe(View sheet) throws InterruptedException {
        View list = sheet.findViewById(R.id.recyclerView);
        // The ways list must have a height and sit below the close button and above the pay
        // button, so neither covers it.
        assertTrue(list.getHeight() > 0 && list.getTop() >= sheet.findViewById(R.id.closeBtn).getBottom()
                && sheet.findViewById(R.id.submitPayBtn).getTop() >= list.getBottom());
        RecyclerView ways = ShopTestSupport.laidOut(sheet.findViewById(R.id.recyclerView));
        // The click goes to the row's root layout, which is where a way is picked.
        ways.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemRootLayout).performClick();
        sheet.findViewById(R.id.submitPayBtn).performClick();
        IntegralTestSupport.settle();
    }

    /** The screen's 我的订单 lists the order of the number first, unpaid (the pay services are outside). */
    private static void listedUnpaid(ConvenienceServiceActivity page, String number) throws InterruptedException {
        page.findViewById(R.id.orderBtn).performClick();
        // The order button starts the order list; its intent is taken from the shadow and opened
        // through Merchant.open.
        ConvenienceServiceOrderListActivity orders = Merchant.open(ConvenienceServiceOrderListActivity.class, shadowOf(page).getNextStartedActivity());
        IntegralTestSupport.settle();
        // The first tab's list, first row: the order just made.
        View row = ((RecyclerView) ((ViewPager) orders.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("未支付", ((TextView) row.findViewById(R.id.orderStatusView)).getText().toString());
        // The row's tips text begins with the number that was charged.
        assertTrue(((TextView) row.findViewById(R.id.orderTipsView)).getText().toString().startsWith(number));
    }

    @Test
    public void aSheetTheSystemRebuildsWithoutTheDataItWasOpenedWithCloses() throws Exception {
        // The paid order puts an order in IntentCacheUtils for the deliver sheet below.
        paidOrderDetail("17660000087", "17660000088");
        // HomeDialogTest.Host serves as a plain activity to host the sheets.
        ActivityController<HomeDialogTest.Host> screen = Robolectric.buildActivity(HomeDialogTest.Host.class).setup();
        FragmentManager sheets = screen.get().getSupportFragmentManager();
        Goods goods = new Goods();
        goods.setSku("{}");
        // Each sheet is shown with the data its constructor takes and under its own tag, which
        // makes the five fragments counted below.
        new ChoiceGoodsBottomSheetFragment(goods, 1, null).show(sheets, "GoodsChoiceFragment");
        new DeliverOrderSheetFragment(IntentCacheUtils.getInstance().getSjOrder()).show(sheets, "DeliverFragment");
        new EditCategorySheetFragment(new CategoryBean(), true).show(sheets, "EditCategorySheetFragment");
        new PayOrderSheetFragment(1, new ArrayList<>(), new NoPayOrderBean()).show(sheets, "PayOrderSheet");
        new PayOrderNewSheetFragment(screen.get(), 1, new ArrayList<>(), new NoPayOrderBean()).show(sheets, "PayFragment");
        IntegralTestSupport.settle();
        assertEquals(5, sheets.getFragments().size());
        // Rebuilt, as after turning the phone, each comes back through its empty constructor:
        // with no goods, order or category it closes, rather than crash or pay order 0.
        screen.recreate();
        IntegralTestSupport.settle();
        // An empty list shows that every restored sheet dismissed itself.
        assertEquals(List.of(), screen.get().getSupportFragmentManager().getFragments());
    }

    @Test
    public void aStoreOrderIsRemarkedOnTheRemarkSheet() throws Exception {
        SJOrderDetailActivity screen = paidOrderDetail("17660000081", "17660000082");
        screen.findViewById(R.id.bottom_remark).performClick();
        View sheet = Merchant.sheet(screen, "remarFragment");
        ((EditText) sheet.findViewById(R.id.edit)).setText("周末送达");
        sheet.findViewById(R.id.submit).performClick();
        // until polls because the remark request answers some time after the tap.
        Merchant.until(() -> "备注成功".equals(Merchant.toast()));
        // storeOrder reads the backend's record, so the remark is checked as saved and not only as
        // shown.
        assertEquals("周末送达", storeOrder().getString("remark"));
    }

    @Test
    public void anOrderIsShippedByTheExpressPickedOnItsSheet() throws Exception {
        SJOrderDetailActivity screen = paidOrderDetail("17660000083", "17660000084");
        screen.findViewById(R.id.bottom_status).performClick();
        View deliver = Merchant.sheet(screen, "DeliverFragment");
        // Waits for the deliver sheet to load and show 顺丰速运 as its company before another is
        // picked.
        Merchant.until(() -> ((TextView) deliver.findViewById(R.id.name_value)).getText().toString().equals("顺丰速运"));
        deliver.findViewById(R.id.name_value).performClick();
        // Tapping the company name opens the express list, and the row reading 中通快递 is picked from
        // it.
        RecyclerView express = Merchant.sheet(screen, "ExpressChoiceFragment").findViewById(R.id.recyclerView);
        Merchant.until(() -> Merchant.texts(express, R.id.textview).contains("中通快递"));
        Merchant.row(express, R.id.textview, "中通快递").findViewById(R.id.textview).performClick();
        // The pick is written back into the deliver sheet that is still open.
        assertEquals("中通快递", ((TextView) deliver.findViewById(R.id.name_value)).getText().toString());
        ((EditText) deliver.findViewById(R.id.number_value_edit)).setText("ZT300");
        deliver.findViewById(R.id.submit).performClick();
        // Shipping moves the order to awaiting receipt (待收货).
        Merchant.until(() -> Merchant.text(screen, R.id.status).equals("待收货"));
        assertEquals("2", storeOrder().getString("delivery_name"));
    }

    @Test
    public void aGoodsGetsTheBrandAndShippingTemplatePickedOnTheirSheets() throws Exception {
        Merchant.settle("17660000085", "品牌小店");
        ShipDetailBean template = new ShipDetailBean();
        template.setName("偏远加价");
        // The shipping template is made through the API, and its id is what temp_id must hold
        // after the save.
        int templateId = Api.ok(c -> MallApi.createShipping(template, c)).json().getIntValue("shipping_template_id");
        // The goods gets a category from Merchant.category before it is created.
        ProductPostBean hat = Merchant.goods("草帽", "18.00", Merchant.category("夏装"));
        int id = Api.ok(c -> MallApi.createProduct(hat, c)).json().getIntValue("product_id");
        GoodsEditActivity screen = Merchant.open(GoodsEditActivity.class, new Intent().putExtra("goodsid", id));
        // Waits until the edit screen has loaded the goods' title.
        Merchant.until(() -> Merchant.text(screen, R.id.title_edit).equals("草帽"));

        screen.findViewById(R.id.choice_brand_layout1).performClick();
        RecyclerView brands = Merchant.sheet(screen, "BrandChoiceItemFragment").findViewById(R.id.recyclerView);
        // The brand rows load after the sheet opens, so until polls the row texts.
        Merchant.until(() -> Merchant.texts(brands, R.id.textview).contains("田园"));
        Merchant.row(brands, R.id.textview, "田园").findViewById(R.id.textview).performClick();
        screen.findViewById(R.id.choice_wuliu_layout).performClick();
        RecyclerView templates = Merchant.sheet(screen, "ShipChoiceItemFragment").findViewById(R.id.recyclerView);
        Merchant.until(() -> Merchant.texts(templates, R.id.textview).contains("偏远加价"));
        Merchant.row(templates, R.id.textview, "偏远加价").findViewById(R.id.textview).performClick();
        // Both picks are shown in their fields on the edit screen.
        assertEquals("田园 偏远加价", Merchant.text(screen, R.id.brand_value) + " " + Merchant.text(screen, R.id.wuliu_value));
        screen.findViewById(R.id.save).performClick();
        // The save button's own text turns to 提交成功 once the save has answered.
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("提交成功"));
        JSONObject saved = Api.ok(c -> MallApi.getMerchantProductDetail(id, c)).json();
        assertEquals(2, saved.getIntValue("brand_id"));
        assertEquals(templateId, saved.getIntValue("temp_id"));
        // Opening the screen again shows that the template is read back from the saved goods, not
        // just kept by the first screen.
        GoodsEditActivity again = Merchant.open(GoodsEditActivity.class, new Intent().putExtra("goodsid", id));
        Merchant.until(() -> Merchant.text(again, R.id.wuliu_value).equals("偏远加价"));
        assertEquals("偏远加价", Merchant.text(again, R.id.wuliu_value));
    }
}
