/*
 * Tests the order confirmation, pay result, order detail, parcel tracking and shipping-template
 * screens. The buyer tests sign in and build orders with ShopTestSupport. The template tests set
 * up a shop with Merchant.settle and open screens with Merchant.open. The confirm test checks that
 * submitting needs an address, hands one back through receiveResult, then pays. The tracking test
 * draws the step list into a bitmap to check where its first dot falls. The template test fills
 * fee rows, a free-shipping rule, a unit and a city region, saves, and reads the template back
 * through MallApi.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rentavan.IntegralTestSupport;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.api.MallApi;
import server.Api;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @Test
    public void confirmingAnOrderWantsAnAddressThenPaysItFromTheBalance() throws Exception {
        IntegralTestSupport.signIn();
        // One cart line for product 101 is quoted, and the quote is set as the order in
        // IntentCacheUtils before the confirm screen starts.
        List<Integer> cart = List.of(ShopTestSupport.cartLine("101"));
        IntentCacheUtils.getInstance().setOrder(ShopTestSupport.quote(cart, 0));
        ConfirmOrderActivity page = IntegralTestSupport.start(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class));
        assertEquals("¥199.00", ((TextView) page.findViewById(R.id.total_price)).getText().toString());
        // Submitting before any address is set gives the toast checked next.
        page.findViewById(R.id.submit).performClick();
        assertEquals("请先设置收货地址", ShadowToast.getTextOfLatestToast());

        // A tap on the address opens the address list, which hands back the address picked.
        AddressBean address = ShopTestSupport.address("张三");
        ((View) page.findViewById(R.id.name).getParent()).performClick();
        // The parent of the name view is the tappable address area, and the intent it starts must
        // be the address list.
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(ManagerAddressActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult hands the address back as a RESULT_OK pick. After settle its name shows on
        // the form.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", address));
        IntegralTestSupport.settle();
        assertEquals("张三", ((TextView) page.findViewById(R.id.name)).getText().toString());
        RecyclerView payTypes = page.findViewById(R.id.recyclerView);
        // Pay type 0 is chosen, and submit then leads to a successful pay result.
        payTypes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemRootLayout).performClick();
        page.findViewById(R.id.submit).performClick();
        IntegralTestSupport.settle();
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("result", false));
    }

    @Test
    public void anUnpaidResultAsksToPayAndLeadsToTheOrder() throws Exception {
        // The orderid is the string "7" and result is false, which the screen shows as an unpaid
        // order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("orderid", "7").putExtra("result", false);
        PayResultActivity page = IntegralTestSupport.start(PayResultActivity.class, intent);
        assertEquals("订单未支付", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("请尽快完成支付", ((TextView) page.findViewById(R.id.hint)).getText().toString());
        page.findViewById(R.id.view_order).performClick();
        // The view-order button opens the order detail with the same id, under the key id, and
        // type 0.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));
        assertEquals(0, detail.getIntExtra("type", -1));
    }

    @Test
    public void aPaidOrderShowsItWaitsForShippingAndWhereItGoes() throws Exception {
        IntegralTestSupport.signIn();
        int order = ShopTestSupport.paidOrder("103");
        // Type 1 with the paid order's id; the detail then shows it waiting to ship, with the
        // receiver's name and the balance pay type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
                .putExtra("id", String.valueOf(order)).putExtra("type", 1);
        MyOrderDetailActivity page = IntegralTestSupport.start(MyOrderDetailActivity.class, intent);
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        assertEquals("待发货", ((TextView) page.findViewById(R.id.orderStatusView)).getText().toString());
        assertEquals("李四", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("余额支付", ((TextView) page.findViewById(R.id.pay_type)).getText().toString());
    }

    @Test
    public void aParcelIsTrackedOnlyWithAWaybill() throws Exception {
        IntegralTestSupport.signIn();
        // Started without a logisticsId, the screen toasts at once, before any onAnitionEnd.
        IntegralTestSupport.start(OrderLogisticsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsDetailActivity.class));
        assertEquals("暂无物流信息！", ShadowToast.getTextOfLatestToast());
        // Waybill SF404 has no tracking. After onAnitionEnd and settle it gives a similar toast
        // without the exclamation mark.
        OrderLogisticsDetailActivity page = IntegralTestSupport.start(OrderLogisticsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsDetailActivity.class).putExtra("logisticsId", "SF404"));
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics mode is used so that drawing into a Bitmap gives real pixels for getPixel to
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShippedParcelsStepStandsOnTheTimelineWithItsFirstDot() throws Exception {
        // ShopTestSupport.receivedOrder makes the order with waybill SF300, which the screen is
        // then opened with.
        ShopTestSupport.receivedOrder("SF300");
        OrderLogisticsDetailActivity page = IntegralTestSupport.start(OrderLogisticsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsDetailActivity.class).putExtra("logisticsId", "SF300"));
        page.onAnitionEnd();
        RecyclerView steps = page.findViewById(R.id.recyclerView);
        // The list must hold more than one row, since position 1 is the shipped step.
        Merchant.until(() -> steps.getAdapter().getItemCount() > 1);
        ShopTestSupport.laidOut(steps);
        View shipped = steps.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("商家已发货", ((TextView) shipped.findViewById(R.id.content)).getText().toString());

        // The step is set in by the timeline's width; its first dot, orange, stands in the middle of that.
        int inset = (int) page.getResources().getDimension(R.dimen.dp_44);
        // dp_44, converted to whole pixels, is the left offset of each step row.
        assertEquals(inset, shipped.getLeft());
        // The whole list is drawn, because the sampled x (half the inset) lies left of the row, so
        // the dot is drawn outside the row's own bounds.
        Bitmap drawn = Bitmap.createBitmap(steps.getWidth(), steps.getHeight(), Bitmap.Config.ARGB_8888);
        steps.draw(new Canvas(drawn));
        // The dot's y is the row's top plus its top padding plus dp_5 and dp_4, each cut to int.
        // For example, top 100, padding 10, dp_5 of 5 and dp_4 of 4 gives y 119.
        int dotY = shipped.getTop() + shipped.getPaddingTop() + (int) page.getResources().getDimension(R.dimen.dp_5)
                + (int) page.getResources().getDimension(R.dimen.dp_4);
        // The pixel must match the orange colour exactly, alpha included.
        assertEquals(0xFFFFA216, drawn.getPixel(inset / 2, dotY));
    }

    @Test
    public void aShippingTemplateWantsAName() throws Exception {
        // With no name typed, save gives the toast asking for the template name.
        EditShipActivity page = IntegralTestSupport.start(EditShipActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditShipActivity.class));
        page.findViewById(R.id.save).performClick();
        assertEquals("请先输入模板名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTemplatesRowsTakeItsUnitAndTheCitiesTickedForThemAndAreSaved() throws Exception {
        // Sets up the merchant and shop the template is saved for.
        Merchant.settle("17660000091", "运费小店");
        EditShipActivity page = Merchant.open(EditShipActivity.class);
        // One add yields two rows, the nationwide row at 0 and an added row at 1, and both are
        // typed into next.
        page.findViewById(R.id.add_shipitem).performClick();
        RecyclerView regions = ShopTestSupport.laidOut(page.findViewById(R.id.shipitem_recyleView));
        type(regions, 0, R.id.first_yunfei_edit, "8");
        // second_edit on the nationwide row is the extra-item count, saved as the integer continue
        // 2.
        type(regions, 0, R.id.second_edit, "2");
        // The nationwide row shows its extra-item fee too, though not its 删除.
        View nationwide = regions.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(nationwide.findViewById(R.id.second_yunfei_edit).isShown() && !nationwide.findViewById(R.id.delete).isShown());
        type(regions, 0, R.id.second_yunfei_edit, "3");
        type(regions, 1, R.id.first_yunfei_edit, "12");
        type(regions, 1, R.id.second_yunfei_edit, "5");
        // A second add appends a third row whose first fee starts at 0, while the typed rows keep
        // 8 and 12.
        page.findViewById(R.id.add_shipitem).performClick();
        ShopTestSupport.laidOut(regions);
        assertEquals(List.of("8", "12", "0"), Merchant.texts(regions, R.id.first_yunfei_edit));
        // Turning free shipping on shows its add button. One free rule is then added with minimum
        // 3 and price 99.
        page.findViewById(R.id.baoyou_on).performClick();
        assertTrue(page.findViewById(R.id.add_baoyouitem).isShown());
        page.findViewById(R.id.add_baoyouitem).performClick();
        RecyclerView frees = ShopTestSupport.laidOut(page.findViewById(R.id.baoyou_recyleView));
        type(frees, 0, R.id.min_edit, "3");
        type(frees, 0, R.id.min_price_edit, "99");
        page.findViewById(R.id.choice_type_layout).performClick();
        // The unit sheet's second choice is picked, which relabels the first-item and minimum
        // titles checked below.
        RecyclerView units = ShopTestSupport.laidOut(Merchant.sheet(page, "SingleChoiceFragment").findViewById(R.id.recyclerView));
        units.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textview).performClick();
        ShopTestSupport.laidOut(regions);
        // Deleting the third row leaves the nationwide row and the added row, still holding their
        // typed fees.
        regions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        ShopTestSupport.laidOut(regions);
        assertEquals(List.of("全国区域", "请选择添加地区"), Merchant.texts(regions, R.id.quyu_text));
        assertEquals(List.of("首件(Kg)", "首件(Kg)"), Merchant.texts(regions, R.id.first_title));
        assertEquals(List.of("8", "12"), Merchant.texts(regions, R.id.first_yunfei_edit));
        assertEquals(List.of("最低购买(Kg)"), Merchant.texts(ShopTestSupport.laidOut(frees), R.id.min_title));

        // The added row's region: the cities ticked on the area sheet after their province.
        regions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.quyu_text).performClick();
        View picker = Merchant.sheet(page, "AddressChoiceFragment");
        // rvList may not exist yet when the sheet is first found, so the test waits for it.
        Merchant.until(() -> picker.findViewById(R.id.rvList) != null);
        RecyclerView areas = picker.findViewById(R.id.rvList);
        // Each place is clicked only once it shows among the titles: the province first, then two
        // of its cities, so the row reports two cities.
        for (String place : new String[]{"浙江省", "杭州市", "宁波市"}) {
            Merchant.until(() -> Merchant.texts(ShopTestSupport.laidOut(areas), R.id.itemTvTitle).contains(place));
            Merchant.row(areas, R.id.itemTvTitle, place).findViewById(R.id.itemTvTitle).performClick();
        }
        picker.findViewById(R.id.tvSure).performClick();
        // Confirming writes the count of ticked cities into the added row's region text.
        Merchant.until(() -> Merchant.texts(ShopTestSupport.laidOut(regions), R.id.quyu_text).contains("已选择2个城市"));
        assertEquals("已选择2个城市", Merchant.texts(regions, R.id.quyu_text).get(1));
        ((EditText) page.findViewById(R.id.name_edit)).setText("江浙");
        page.findViewById(R.id.save).performClick();
        Merchant.until(() -> "新增成功".equals(Merchant.toast()));
        // The saved template is read at index 1, the second entry of the shipping list.
        JSONObject saved = JSON.parseArray(Api.ok(MallApi::getShippingList).data()).getJSONObject(1);
        assertEquals("江浙", saved.getString("name"));
        // The added region keeps the two ticked cities as its city_id entries.
        assertEquals(2, saved.getJSONArray("region").getJSONObject(1).getJSONArray("city_id").size());
        // The fees and the free-shipping rule typed into the rows.
        assertEquals(List.of("8", 2, "3", "12", "5"), List.of(saved.getJSONArray("region").getJSONObject(0).getString("first_price"),
                saved.getJSONArray("region").getJSONObject(0).getIntValue("continue"),
                saved.getJSONArray("region").getJSONObject(0).getString("continue_price"),
                saved.getJSONArray("region").getJSONObject(1).getString("first_price"),
                saved.getJSONArray("region").getJSONObject(1).getString("continue_price")));
        // appoint reads 1 after free shipping was switched on. The free rule keeps number 3 and
        // price "99".
        assertEquals(List.of(1, 3, "99"), List.of(saved.getIntValue("appoint"), saved.getJSONArray("free").getJSONObject(0).getIntValue("number"),
                saved.getJSONArray("free").getJSONObject(0).getString("price")));
    }

    /** Types the text into the field with the id in the list's row at the position. */
    private static void type(RecyclerView list, int position, int id, String text) {
        ((EditText) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).setText(text);
    }
}
