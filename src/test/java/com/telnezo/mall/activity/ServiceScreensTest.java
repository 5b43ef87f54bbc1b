/*
 * Robolectric tests that drive the convenience-service screens against the backend behind MallApi
 * and Api. Each test signs in or sets up a store, makes its data through the API, opens a screen,
 * and waits with IntegralTestSupport.settle or Merchant.until for the screen's requests to answer.
 * It then checks views and, where that matters, the record the backend keeps. The of and shown
 * helpers build the launch intent and take a list screen past onAnitionEnd. The user token and uid
 * live in CommonAppContext.sInstance and are shared by every call, so the shares test saves the
 * sender's token and restores it around the receiver's turn.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.rentavan.IntegralTestSupport;
import com.shop.kt.KtFragment;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.beans.ConvenienceOrderBean;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.ProductPostBean;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.MallApi;
import server.Api;

/** Recharge orders and the older recharge pages, the gift and channel lists, the web page, the rebate SDK page and the shares transfer. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    /**
     * Explicit intent for the screen class on the Robolectric application, so it can go to
     * IntegralTestSupport.start or have extras added by the caller.
     */
    private static Intent of(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A screen started and through its opening animation, with the backend's answers in. */
    private static <T extends AbsActivity> T shown(Class<T> screen) throws InterruptedException {
        // The screen's intent carries no extras, so this suits screens that need nothing passed
        // in.
        T page = IntegralTestSupport.start(screen, of(screen));
        // The animation end is signalled directly instead of waited for.
        page.onAnitionEnd();
        // Settling after that call lets whatever the screen asks the backend for at that point
        // answer before the caller reads views.
        IntegralTestSupport.settle();
        return page;
    }

    @Test
    public void aRechargeOrderIsListedAndShownInDetail() throws Exception {
        IntegralTestSupport.signIn();
        // The order is made through the API, not the form, so this test depends only on the list
        // and detail screens; the id in the reply is what the first row must carry.
        String made = IntegralTestSupport.call(c -> MallApi.rechargePrepaid("13700001111", "湖南", "长沙", 49.5, 50, 1, 1, c));
        int id = JSON.parseObject(made).getIntValue("id");
        ConvenienceServiceOrderListActivity list = shown(ConvenienceServiceOrderListActivity.class);
        // The pager's first child is the first tab's page; ShopTestSupport.rows reads the beans
        // its list holds, and the order just made must be the first of them.
        View firstPage = ((ViewPager) list.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(id, ((ConvenienceOrderBean) ShopTestSupport.rows(firstPage).get(0)).getId());
        // The row shows on the screen, unpaid (the payment service is outside).
        View row = ((RecyclerView) firstPage.findViewById(R.id.recyclerView)).getChildAt(0);
        // A positive height shows the row was laid out on screen, not only bound in the adapter.
        assertTrue(row.getHeight() > 0);
        assertEquals("未支付", ((TextView) row.findViewById(R.id.orderStatusView)).getText().toString());

        // The detail screen gets the order's id and type 1 as extras and is started directly,
        // without the animation step that shown adds.
        Intent intent = of(ConvenienceOrderDetailActivity.class).putExtra("convenience_order_id", id).putExtra("convenience_order_type", 1);
        ConvenienceOrderDetailActivity detail = IntegralTestSupport.start(ConvenienceOrderDetailActivity.class, intent);
        IntegralTestSupport.settle();
        assertEquals("话费充值", ((TextView) detail.findViewById(R.id.rechargeNameView)).getText().toString());
        assertEquals("13700001111", ((TextView) detail.findViewById(R.id.accountValueView)).getText().toString());
    }

    @Test
    public void aPhoneRechargeWantsTheNumber() throws Exception {
        IntegralTestSupport.signIn();
        // Merchant.open clears the last toast, which ToastUtils would not show again within 2 s.
        Merchant.open(MyHuaFeiChongZhiActivity.class).findViewById(R.id.chongZhiBtn).performClick();
        // Both older recharge forms reject an empty number with the same message before any
        // request is sent.
        assertEquals("请先输入手机号码", Merchant.toast());
        Merchant.open(HuafeiChongzhiActivity.class).findViewById(R.id.chongzhi).performClick();
        assertEquals("请先输入手机号码", Merchant.toast());
    }

    @Test
    public void aPhoneRechargeOpensItsPaymentPageAndIsListedUnpaid() throws Exception {
        IntegralTestSupport.signIn();
        HuafeiChongzhiActivity form = Merchant.open(HuafeiChongzhiActivity.class);
        // Typing the number sets off a lookup of its region and carrier, and until polls until
        // that label is filled.
        IntegralTestSupport.type(form, R.id.edit, "13912345678");
        Merchant.until(() -> Merchant.text(form, R.id.yunyingshang).length() > 0);
        assertEquals("江苏南京 移动", Merchant.text(form, R.id.yunyingshang));
        View tile = form.findViewById(R.id.price_layout100);
        // The tile must have a height, so the tap below goes to a view that is actually shown.
        assertTrue(tile.getHeight() > 0);
        tile.performClick();
        form.findViewById(R.id.chongzhi).performClick();
        // A one-element array lets the lambda given to until keep the intent it finds;
        // peekNextStartedActivity leaves that intent queued.
        Intent[] pay = {null};
        Merchant.until(() -> (pay[0] = shadowOf(form).peekNextStartedActivity()) != null);
        WebViewBean bean = (WebViewBean) pay[0].getSerializableExtra("webViewbean");
        assertEquals("订单支付", bean.getTopBarString());
        // The payment page's address is fetched for real, and its HTML must show the amount due.
        try (InputStream page = new URL(bean.getUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("应付 ¥98.00"));
        }

        ChongzhiHisActivity history = shown(ChongzhiHisActivity.class);
        // The history screen lists the new recharge first, named from the city and carrier that
        // the lookup returned.
        assertEquals("南京移动话费充值", IntegralTestSupport.rowText(history, R.id.recyclerView, 0, R.id.name));
        assertEquals("13912345678", IntegralTestSupport.rowText(history, R.id.recyclerView, 0, R.id.des));
        assertEquals("未支付", IntegralTestSupport.rowText(history, R.id.recyclerView, 0, R.id.status));
        // The row's date, number, amount and status lie on the screen.
        View row = ((RecyclerView) history.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        // getGlobalVisibleRect returns false for a view that is clipped away or not shown, so each
        // field must have a visible area that is not empty.
        for (int id : new int[]{R.id.date, R.id.des, R.id.money, R.id.status}) {
            Rect seen = new Rect();
            assertTrue(row.findViewById(id).getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
        }
    }

    @Test
    public void theGiftListShowsTheGiftArea() throws Exception {
        IntegralTestSupport.signIn();
        LiPinActivity page = shown(LiPinActivity.class);
        // The test adds no goods itself, so the first gift comes from the data the backend already
        // holds.
        assertEquals("贡献值兑换保温杯", ((Goods) ShopTestSupport.rows(page.getWindow().getDecorView()).get(0)).getStore_name());
    }

    @Test
    public void theChannelPacksListShowsAStoresGiftPack() throws Exception {
        // Merchant.settle prepares the store that the pack belongs to.
        Merchant.settle("17660000086", "礼包小店");
        ProductPostBean pack = Merchant.goods("新人礼包", "99.00", null);
        // The product is marked a gift pack before it is created, so the channel list picks it up.
        pack.setIs_gift_bag(1);
        Api.ok(c -> MallApi.createProduct(pack, c));
        QudaoLibaoActivity page = shown(QudaoLibaoActivity.class);
        // The rows are turned into JSON, so the name is found whatever bean type the list holds.
        assertTrue(JSON.toJSONString(ShopTestSupport.rows(page.getWindow().getDecorView())).contains("新人礼包"));
    }

    @Test
    public void theWebPageLoadsTheAddressGiven() throws Exception {
        WebViewBean bean = new WebViewBean();
        // SHOW_WEBPAGE makes the screen load the address set in the bean.
        bean.setType(WebViewBean.SHOW_WEBPAGE);
        bean.setUrl("http://127.0.0.1/help.html");
        bean.setTopBarString("帮助");
        WebViewActivity1 page = IntegralTestSupport.start(WebViewActivity1.class, of(WebViewActivity1.class).putExtra("webViewbean", bean));
        page.onAnitionEnd();
        // Robolectric's WebView shadow records the last URL handed to it without fetching
        // anything.
        assertEquals("http://127.0.0.1/help.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Plain-HTTP parts of a secure page stay out of the page that the script bridge serves.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) page.findViewById(R.id.webview)).getSettings().getMixedContentMode());
    }

    @Test
    public void theSignPageOpensWithNoAddressGiven() throws Exception {
        WebViewBean bean = new WebViewBean();
        // With SHOW_SIGN and no address set in the bean, the shadow reports that no address was
        // loaded.
        bean.setType(WebViewBean.SHOW_SIGN);
        WebViewActivity1 page = IntegralTestSupport.start(WebViewActivity1.class, of(WebViewActivity1.class).putExtra("webViewbean", bean));
        assertEquals("", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theRebatePageHostsTheSdksHome() throws Exception {
        // setup runs create, start and resume, so the fragment is attached before the screen is
        // recreated.
        ActivityController<KTTJPActivity> controller = Robolectric.buildActivity(KTTJPActivity.class, of(KTTJPActivity.class)).setup();
        // Recreated, as after a configuration change, it still hosts the one home.
        controller.recreate();
        IntegralTestSupport.settle();
        KTTJPActivity page = controller.get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof KtFragment);
        // Counting the fragments in the container catches a second KtFragment added on top of the
        // restored one.
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.contentLayout).count());
    }

    @Test
    public void sharesGoWithThePasswordToTheUserWhoseIdIsGiven() throws Exception {
        // earnFromAFan gives the signed-in user the promotion value that the exchange below
        // spends.
        AccountTestSupport.earnFromAFan(AccountTestSupport.signIn());
        // 19.90 promotion value buys one share.
        Api.ok(MallApi::exchangeStockRatio);
        // The transaction password 112233 is set here; its six digits are typed into the boxes
        // further down.
        Api.ok(c -> MallApi.insertTransactionCode("112233", "110101199001011234", "q", "a", c));
        String toPhone = AccountTestSupport.newPhone();
        // The receiver registers separately, and its uid is the id typed as the other party.
        int to = Api.ok(c -> MallApi.register(toPhone, "接收人", "pw", c)).json().getIntValue("uid");
        YuanShiPiaoActivity page = Merchant.open(YuanShiPiaoActivity.class);
        page.findViewById(R.id.zhuanChuBtn).performClick();
        // Confirming the dialog runs the transfer; with no receiver id it stops at a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals("请输入对端用户的ID号", Merchant.toast());

        IntegralTestSupport.type(page, R.id.oppositeIdNum, "" + to);
        IntegralTestSupport.type(page, R.id.zhuanChuValueEdit, "1");
        int[] boxes = {R.id.pwdEdit1, R.id.pwdEdit2, R.id.pwdEdit3, R.id.pwdEdit4, R.id.pwdEdit5, R.id.pwdEdit6};
        // Each box takes one character of the password, in order.
        for (int i = 0; i < boxes.length; i++) {
            IntegralTestSupport.type(page, boxes[i], "" + "112233".charAt(i));
        }
        // Each box shows a dot for its digit.
        assertTrue(((TextView) page.findViewById(R.id.pwdEdit6)).getTransformationMethod() instanceof PasswordTransformationMethod);
        page.findViewById(R.id.zhuanChuBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        IntegralTestSupport.settle();
        assertEquals("转出成功", Merchant.toast());
        // With its one share sent, the sender's count drops to 0.
        assertEquals(0, Api.ok(MallApi::getStockCount).json().getIntValue("stockNum"));

        // The receiver sends it back with the SMS code instead, and the sender has it again.
        String sender = CommonAppContext.sInstance.getUserToken();
        // The sender's uid is kept as the id the receiver sends back to.
        int from = CommonAppContext.sInstance.getUid();
        // The receiver's login token replaces the sender's, so the screen now acts as the
        // receiver.
        CommonAppContext.sInstance.setUserToken("Bearer " + Api.ok(c -> MallApi.login(toPhone, "pw", c)).json().getString("token"));
        // Api.me then fetches the user for the new token.
        Api.me();
        page = Merchant.open(YuanShiPiaoActivity.class);
        // Switches the form from the six-digit password to paying with an SMS code.
        page.findViewById(R.id.yanZhengMaZhiFu).performClick();
        IntegralTestSupport.type(page, R.id.oppositeIdNum, "" + from);
        IntegralTestSupport.type(page, R.id.zhuanChuValueEdit, "1");
        // smsCode gets the code through the form's get-code button.
        IntegralTestSupport.type(page, R.id.code_edit, AccountTestSupport.smsCode(page, R.id.getcode));
        page.findViewById(R.id.zhuanChuBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        IntegralTestSupport.settle();
        assertEquals("转出成功", Merchant.toast());
        // The sender's token is restored before counting, so the count is the sender's: 1 again
        // once the share has come back.
        CommonAppContext.sInstance.setUserToken(sender);
        assertEquals(1, Api.ok(MallApi::getStockCount).json().getIntValue("stockNum"));
    }
}
