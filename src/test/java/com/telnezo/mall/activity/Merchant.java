package com.telnezo.mall.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.ProductPostBean;
import com.telnezo.mall.beans.SJRZPostBean;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.MallApi;
import app.util.ToastUtils;
import server.Api;

/** A signed-in merchant with a settled store on the backend stand-in, and the screens they open. */
final class Merchant {
    private Merchant() {
    }

    /** Signs up the phone's user, settles their store as the settling screen sends it, and signs in to it. */
    static void settle(String phone, String storeName) throws InterruptedException {
        Api.signUp(phone);
        SJRZPostBean settle = new SJRZPostBean();
        settle.setMer_name(storeName);
        settle.setMerchant_category_id("2");
        settle.setProtype("1");
        settle.setName("林");
        settle.setPhone(phone);
        Api.ok(c -> MallApi.createIntention(settle, c));
        Api.me();
        CommonAppContext.sInstance.setMerToken(Api.ok(MallApi::reLoginMerchant).json().getString("token"));
    }

    /** Lists a goods in the signed-in merchant's store at the price; gives its product id. */
    static int addGoods(String name, String price) throws InterruptedException {
        ProductPostBean goods = goods(name, price, null);
        return Api.ok(c -> MallApi.createProduct(goods, c)).json().getIntValue("product_id");
    }

    /** A new category of the signed-in merchant's store; gives its id. */
    static int category(String name) throws InterruptedException {
        return Api.ok(c -> MallApi.createCategory(name, 1, 0, 0, c)).json().getIntValue("store_category_id");
    }

    /** A goods as the edit form posts it: brand 1, the store's category, one sku at the price with ten in stock. */
    static ProductPostBean goods(String name, String price, Integer category) {
        ProductPostBean goods = new ProductPostBean();
        goods.setStore_name(name);
        goods.setCate_id(564);
        goods.setMer_cate_id(category == null ? null : List.of(category));
        goods.setBrand_id(1);
        goods.setKeyword(name);
        goods.setUnit_name("件");
        goods.setStore_info(name + "简介");
        goods.setContent("<p><img src=\"/static/detail.png\"></p><p>" + name + "</p>");
        ProductPostBean.AttrValueBean sku = new ProductPostBean.AttrValueBean();
        sku.setSku("");
        sku.setPrice(price);
        sku.setOt_price(price);
        sku.setCost("1.00");
        sku.setStock("10");
        sku.setBar_code("NO-" + name.length());
        sku.setWeight("0.5");
        goods.setAttrValue(List.of(sku));
        return goods;
    }

    /** A new buyer buys two of the goods and pays from their balance; then the merchant is signed in again. Gives the buyer's token. */
    static String sell(int productId, String buyerPhone) throws InterruptedException {
        String merchant = CommonAppContext.sInstance.getUserToken();
        Api.signUp(buyerPhone);
        AddressBean address = new AddressBean();
        address.setReal_name("金");
        Api.ok(c -> MallApi.createAddress(address, c));
        int cartId = Api.ok(c -> MallApi.addToCart("" + productId, "2", productId + "_0", 564, 1, 0, c)).json().getIntValue("cart_id");
        Api.ok(c -> MallApi.createOrder(new String[]{"" + cartId}, 0, 0, new HashMap<>(), 0, "balance", c));
        String buyer = CommonAppContext.sInstance.getUserToken();
        CommonAppContext.sInstance.setUserToken(merchant);
        Api.me();
        return buyer;
    }

    /** A buyer buys two of the goods and receives them once shipped, so their price reaches the store's money. */
    static void earn(int productId, String buyerPhone) throws InterruptedException {
        String buyer = sell(productId, buyerPhone);
        String orderId = Api.ok(c -> MallApi.getAdminOrderList(1, 20, 2, c)).json().getJSONArray("list").getJSONObject(0).getString("order_id");
        Api.ok(c -> MallApi.shipOrder(orderId, "SF1", "顺丰速运", 1, c));
        String merchant = CommonAppContext.sInstance.getUserToken();
        CommonAppContext.sInstance.setUserToken(buyer);
        Api.ok(c -> MallApi.takeOrder(orderId, c));
        CommonAppContext.sInstance.setUserToken(merchant);
    }

    /** Starts the screen from its intent and ends its enter transition, as the window does on a device. */
    static <T extends AbsActivity> T open(Class<T> screen, Intent intent) {
        try {
            lastToast().set(null, null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        activity.onAnitionEnd();
        // Work the screen delays a little (a page's first load) runs as time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    static <T extends AbsActivity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the screen run, its clock moving with real time, until the condition holds (5 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Ticks the agreement box, which opens the agreement page, and comes back from it having agreed. */
    static void agree(Activity screen) {
        screen.findViewById(R.id.checkbox).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a picture slot, picks "from the album" in its menu and returns a picture from the gallery. */
    static void pick(Activity screen, View slot, String name) throws Exception {
        slot.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = list(menu.getContentView());
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The view of the sheet the screen shows under the tag, once it shows. */
    static View sheet(AbsActivity screen, String tag) throws InterruptedException {
        until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Picks 浙江省, 杭州市, 西湖区 on the area sheet the screen shows, and confirms. */
    static void pickArea(AbsActivity screen) throws InterruptedException {
        View picker = sheet(screen, "ChoiceAddressFragment");
        // The sheet adds its picker once the city list it asks for arrives.
        until(() -> picker.findViewById(R.id.rvList) != null);
        RecyclerView areas = picker.findViewById(R.id.rvList);
        for (String place : new String[]{"浙江省", "杭州市", "西湖区"}) {
            until(() -> texts(areas, R.id.itemTvTitle).contains(place));
            row(areas, R.id.itemTvTitle, place).findViewById(R.id.itemTvTitle).performClick();
        }
        picker.findViewById(R.id.tvSure).performClick();
    }

    /** The texts of the views with the id in the list's rows, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The row of the list whose view with the id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The text app.util.ToastUtils showed last. Its one toast is kept across tests (Robolectric
     * then records no new shows), so the text is read from it, and open() clears it.
     */
    static String toast() {
        try {
            return (String) lastToast().get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field lastToast() {
        try {
            Field last = ToastUtils.class.getDeclaredField("lastMessage");
            last.setAccessible(true);
            return last;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the permission prompt that the screen opened as a user who allows it. */
    static void allowOnPrompt() throws InterruptedException {
        Intent[] prompt = {null};
        until(() -> (prompt[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && prompt[0].hasExtra("KEY_PERMISSIONS"));
        String[] permissions = prompt[0].getStringArrayExtra("KEY_PERMISSIONS");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Robolectric.buildActivity(BridgeActivity.class, prompt[0]).setup().get().onRequestPermissionsResult(1, permissions, new int[permissions.length]);
    }
}
