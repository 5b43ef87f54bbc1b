/*
 * Tests the order and refund lists with their status tabs, asking for a refund, and paying an
 * unpaid order from its row through the pay sheet. Orders are made beforehand with
 * ShopTestSupport, then screens are opened with IntegralTestSupport.start and driven by clicks,
 * with settle after each step that sets work going. tabs walks a ViewPager's tabs in order and
 * collects each tab's ids, which the tab tests compare with the ids of the orders they made. The
 * pay-sheet tests share paySheetOfTheFirstUnpaidOrder to reach the sheet's pay types.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.rentavan.IntegralTestSupport;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.RefundListBean;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.MallApi;
import event.EventBusHelper;

/** The order and refund lists, with their tabs, and asking for a refund. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    /** The ids of the orders each tab of a tabbed order page shows (its pages are its children, in order), the tabs opened one after another. */
    private static String text(View row, int id) {
        // Reads the text of the TextView with this id inside a row; a missing view or one of
        // another type fails the test.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Selects each tab from 0 to count-1, settles, and reads that tab's rows from the pager child
     * at the same index, so the pager's children must be its pages in tab order. Each row's id
     * comes from whichever of the three bean types it is. Any other type gives 0 and is dropped,
     * as the empty-list row is.
     */
    private static List<List<Integer>> tabs(ViewPager pager, int count) throws Exception {
        List<List<Integer>> tabs = new ArrayList<>();
        for (int tab = 0; tab < count; tab++) {
            // Settling after setCurrentItem lets the newly shown page fill before its rows are
            // read.
            pager.setCurrentItem(tab);
            IntegralTestSupport.settle();
            List<Integer> ids = new ArrayList<>();
            for (BaseBean row : ShopTestSupport.rows(pager.getChildAt(tab))) {
                int id = row instanceof CommOrderBean ? ((CommOrderBean) row).getOrder_id()
                        : row instanceof NoPayOrderBean ? ((NoPayOrderBean) row).getGroup_order_id()
                        : row instanceof RefundListBean ? ((RefundListBean) row).getRefund_order_id() : 0;
                // The row an empty list shows carries no id.
                if (id != 0) {
                    ids.add(id);
                }
            }
            tabs.add(ids);
        }
        return tabs;
    }

    @Test
    public void theOrderTabsSortTheOrdersByWhatTheyWaitFor() throws Exception {
        IntegralTestSupport.signIn();
        // One order, for 101, is paid. The other, for 103 with alipay, is left unpaid.
        int paid = ShopTestSupport.paidOrder("101");
        int unpaid = ShopTestSupport.order("103", "alipay");
        MyOrderActivity page = IntegralTestSupport.start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        page.onAnitionEnd();
        // Five tabs are read. Tab 0 has only its first id compared, which must be the paid order.
        // Tab 1 holds the unpaid order, tab 2 the paid one, and tabs 3 and 4 are empty.
        List<List<Integer>> tabs = tabs(page.findViewById(R.id.viewPager), 5);
        assertEquals(List.of(paid), tabs.get(0).subList(0, 1));
        assertEquals(List.of(unpaid), tabs.get(1));
        assertEquals(List.of(paid), tabs.get(2));
        assertEquals(List.of(), tabs.get(3));
        assertEquals(List.of(), tabs.get(4));
    }

    @Test
    public void aRefundAskedWithAReasonIsShownAndListed() throws Exception {
        IntegralTestSupport.signIn();
        int order = ShopTestSupport.paidOrder("102");
        // The order detail gives the order_product_id of the first bought line, which the refund
        // screen needs beside the order id.
        CommOrderBean detail = JSON.parseObject(IntegralTestSupport.call(c -> MallApi.getOrderDetail(String.valueOf(order), c)), CommOrderBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRefundActivity.class).putExtra("orderid", order)
                .putExtra("orderproductid", detail.getOrderProduct().get(0).getOrder_product_id());
        AddRefundActivity ask = IntegralTestSupport.start(AddRefundActivity.class, intent);
        ask.onAnitionEnd();
        IntegralTestSupport.settle();
        // Tapping the reason row opens a dialog of reasons. The loop below keeps the last
        // DialogFragment among the shown fragments.
        ask.findViewById(R.id.reason_layout).performClick();
        IntegralTestSupport.settle();
        DialogFragment reasons = null;
        for (Fragment shown : ask.getSupportFragmentManager().getFragments()) {
            reasons = shown instanceof DialogFragment ? (DialogFragment) shown : reasons;
        }
        RecyclerView list = reasons.getView().findViewById(R.id.recyclerView);
        // The reason at position 1 is picked, and its text is kept to compare on the form and
        // later on the refund detail.
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textview);
        String reason = second.getText().toString();
        second.performClick();
        assertEquals(reason, ((TextView) ask.findViewById(R.id.reason)).getText().toString());
        ask.findViewById(R.id.save).performClick();
        IntegralTestSupport.settle();

        // Saving starts the refund detail screen, and its intent is passed to start so that screen
        // can be checked.
        Intent shown = shadowOf(ask).getNextStartedActivity();
        RefundDetailActivity refund = IntegralTestSupport.start(RefundDetailActivity.class, shown);
        refund.onAnitionEnd();
        IntegralTestSupport.settle();
        // The stand-in pays refunds back at once.
        assertEquals("已退款", ((TextView) refund.findViewById(R.id.title)).getText().toString());
        assertEquals(reason, ((TextView) refund.findViewById(R.id.reasonView)).getText().toString());

        MyRefundActivity refunds = IntegralTestSupport.start(MyRefundActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyRefundActivity.class));
        refunds.onAnitionEnd();
        List<List<Integer>> tabs = tabs(refunds.findViewById(R.id.viewPager), 3);
        // The refund's id arrives as the string extra orderid, so it is parsed to compare with the
        // int ids that tabs returns.
        int id = Integer.parseInt(shown.getStringExtra("orderid"));
        // Of the three refund tabs, the first and third list this refund and the second is empty,
        // matching a refund already paid back.
        assertEquals(List.of(id), tabs.get(0));
        assertEquals(List.of(), tabs.get(1));
        assertEquals(List.of(id), tabs.get(2));
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsRowThroughThePaySheet() throws Exception {
        IntegralTestSupport.signIn();
        int unpaid = ShopTestSupport.order("103", "alipay");
        // With startpage 1 the page opens on the unpaid tab; its list is then read from the
        // pager's first child.
        MyOrderActivity page = IntegralTestSupport.start(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("startpage", 1));
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        ViewPager pager = page.findViewById(R.id.viewPager);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recyclerView);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row is laid out on the screen, with a height, as the window lays out the page.
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() > 0 && row.getHeight() == shown.height());
        // The total price, item count and contribution points are joined with spaces and compared
        // in one string.
        assertEquals("¥59.90 共1件 得6贡献值", text(row, R.id.goodsTotalPrice) + " " + text(row, R.id.goodsBuyAmount)
                + " " + text(row, R.id.goodsGongXianZhi));
        // An unpaid row offers cancel and pay; bottom_btn2 is the pay button clicked below.
        assertEquals("取消订单 立即付款", text(row, R.id.bottom_btn1) + " " + text(row, R.id.bottom_btn2));
        // The row's order, sub-orders and all, can be handed on to another screen.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(ShopTestSupport.rows(pager.getChildAt(0)).get(0));
        // Paying from the row opens the sheet that is then found by its PayFragment tag.
        row.findViewById(R.id.bottom_btn2).performClick();
        IntegralTestSupport.settle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PayFragment");
        RecyclerView payTypes = ShopTestSupport.laidOut(sheet.getView().findViewById(R.id.recyclerView));
        // Pay type 0 is chosen before submit. The result screen then reports success, and the
        // server's order status has paid set to 1.
        payTypes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemRootLayout).performClick();
        sheet.getView().findViewById(R.id.submitPayBtn).performClick();
        IntegralTestSupport.settle();
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(true, result.getBooleanExtra("result", false));
        assertEquals(1, JSON.parseObject(IntegralTestSupport.call(c -> MallApi.getOrderStatus(unpaid, c))).getIntValue("paid"));
    }

    /** Opens the unpaid tab of the order page and the pay sheet of its first order. */
    private static DialogFragment paySheetOfTheFirstUnpaidOrder() throws Exception {
        MyOrderActivity page = IntegralTestSupport.start(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("startpage", 1));
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        RecyclerView list = ((ViewPager) page.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        // bottom_btn2 on the first row is the pay button. If the sheet never opened, the tag
        // lookup returns null and the caller fails on it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom_btn2).performClick();
        IntegralTestSupport.settle();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PayFragment");
    }

    @Test
    public void aPayOnTheSheetThatLeavesTheOrderUnpaidShowsItUnpaid() throws Exception {
        IntegralTestSupport.signIn();
        int unpaid = ShopTestSupport.order("103", "alipay");
        DialogFragment sheet = paySheetOfTheFirstUnpaidOrder();
        // The order page is taken from the sheet, because it is the activity whose started intents
        // are read.
        MyOrderActivity page = (MyOrderActivity) sheet.requireActivity();
        RecyclerView payTypes = ShopTestSupport.laidOut(sheet.getView().findViewById(R.id.recyclerView));
        // 微信 is paid outside the app: its answer has no QR data and the order stays unpaid.
        payTypes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemRootLayout).performClick();
        sheet.getView().findViewById(R.id.submitPayBtn).performClick();
        IntegralTestSupport.settle();
        Intent result = shadowOf(page).getNextStartedActivity();
        // A result of false, with the unpaid order's id as a string, is what the result screen
        // receives when the order stays unpaid.
        assertEquals(false, result.getBooleanExtra("result", true));
        assertEquals(String.valueOf(unpaid), result.getStringExtra("orderid"));
    }

    @Test
    public void anUnpaidOrderIsPaidWithTheCardAddedFromThePaySheet() throws Exception {
        IntegralTestSupport.signIn();
        ShopTestSupport.order("103", "alipay");
        DialogFragment sheet = paySheetOfTheFirstUnpaidOrder();
        MyOrderActivity page = (MyOrderActivity) sheet.requireActivity();
        RecyclerView payTypes = ShopTestSupport.laidOut(sheet.getView().findViewById(R.id.recyclerView));
        // The card row, with no card yet, opens the add-card screen, which binds one and asks for a refresh.
        payTypes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.bankInfoLayout).performClick();
        // The bind call's message carries the verification code. replaceAll keeps only its digits,
        // which verifyBankCode then takes with the same card number.
        String code = IntegralTestSupport.message(c -> MallApi.bindBankCard(true, "110101199001011234", "张三", "13800138000",
                "6222020200112233445", "", "", "工商银行", c)).replaceAll("\\D", "");
        IntegralTestSupport.call(c -> MallApi.verifyBankCode(code, "6222020200112233445", c));
        // The refresh_bank_list event is posted here so the sheet picks up the card just bound
        // before pay is pressed.
        EventBusHelper.getDefault().post("refresh_bank_list");
        IntegralTestSupport.settle();
        sheet.getView().findViewById(R.id.submitPayBtn).performClick();
        IntegralTestSupport.settle();
        // Paying with the bound card opens a code-input sheet, tagged MsgValidInputSheetFragment,
        // instead of going straight to a result.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("MsgValidInputSheetFragment") != null);
    }
}
