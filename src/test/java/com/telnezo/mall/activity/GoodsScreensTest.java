/*
 * Robolectric tests that drive the shop's goods page, store page, search page, cart and spec sheet
 * through their views, then check what each one shows or starts. Six of the eight tests sign in
 * with IntegralTestSupport.signIn and start a screen from an Intent that carries ids such as
 * goodsid or merid. They then click views, call IntegralTestSupport.settle and read texts, adapter
 * lists, toasts or the next started activity. The two spec-sheet tests need no sign-in: they show
 * ChoiceGoodsBottomSheetFragment on HomeDialogTest.Host with a Goods built inside the test. Some
 * checks read app-wide holders rather than views, such as IntentCacheUtils.getInstance() and the
 * AppCacheHelper cache.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.rentavan.IntegralTestSupport;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.adapter.CartAdapter;
import com.telnezo.mall.adapter.SearchResultAdapter;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.dialog.HomeDialogTest;
import com.telnezo.mall.fragment.ChoiceGoodsBottomSheetFragment;
import com.telnezo.mall.utils.IntentCacheUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.MallApi;
import app.util.AppCacheHelper;

@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    @Test
    public void aGoodsPageShowsTheGoodsAndTakesASpecIntoTheCartTheFavouritesAndAnOrderAndOpensTheCart() throws Exception {
        IntegralTestSupport.signIn();
        // The page opens for goods id 101, the same id the cart test later adds through
        // MallApi.addToCart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsid", "101").putExtra("contentViewType", "nm");
        GoodsDetailActivity page = IntegralTestSupport.start(GoodsDetailActivity.class, intent);
        assertEquals("星河无线耳机", ((TextView) page.findViewById(R.id.name)).getText().toString());

        // Adding to the cart without a spec opens the spec sheet, which starts on the first colour.
        page.findViewById(R.id.add_cart).performClick();
        IntegralTestSupport.settle();
        // The sheet is looked up by the tag GoodsChoiceFragment, the same tag the spec-sheet tests
        // pass to show(). It is cast to DialogFragment so that its own view can be searched for
        // the chip group.
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("GoodsChoiceFragment");
        ChipGroup colours = sheet.getView().findViewById(R.id.chip_group);
        ((Chip) colours.getChildAt(1)).setChecked(true);
        // Tapping the chosen colour again keeps it chosen.
        colours.getChildAt(1).performClick();
        assertTrue(((Chip) colours.getChildAt(1)).isChecked());
        // Choosing the second colour updates two places: the sheet's stock text and the page's
        // choice_text, which joins the colour with the quantity of 1.
        assertEquals("库存：20", ((TextView) sheet.getView().findViewById(R.id.kucun)).getText().toString());
        assertEquals("白色 1件", ((TextView) page.findViewById(R.id.choice_text)).getText().toString());
        sheet.getView().findViewById(R.id.add_cart).performClick();
        IntegralTestSupport.settle();
        // The count comes from MallApi.getCartCount, parsed as a JSON array whose first object
        // must hold count "1". This checks the stored cart rather than any counter on screen.
        assertEquals("1", new JSONArray(IntegralTestSupport.call(MallApi::getCartCount)).getJSONObject(0).getString("count"));

        page.findViewById(R.id.store_icon).performClick();
        IntegralTestSupport.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.buy).performClick();
        IntegralTestSupport.settle();
        // getNextStartedActivity removes the intent it returns, so this call takes the
        // ConfirmOrderActivity start made by buy. The order itself is read from IntentCacheUtils,
        // not from the intent, and its first item must be priced 209.00.
        assertEquals(ConfirmOrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("209.00", IntentCacheUtils.getInstance().getOrder().getOrder().get(0).getList().get(0).getProductAttr().getPrice());

        page.findViewById(R.id.cart_icon).performClick();
        // The ConfirmOrderActivity intent was already taken above, so the next started activity
        // here is the one from the cart_icon click.
        CartActivity cart = IntegralTestSupport.start(CartActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(MallMainActivityTest.waitForText(cart, "已选择：白色").contains("星河数码旗舰店"));
    }

    @Test
    public void aStorePageShowsTheStoreAndItsGoodsAndIsFollowed() throws Exception {
        IntegralTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class).putExtra("merid", "1");
        StoreMainActivity page = IntegralTestSupport.start(StoreMainActivity.class, intent);
        // The tests call onAnitionEnd themselves, then settle, before any check on the store's
        // data.
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        assertEquals("星河数码旗舰店", ((TextView) page.findViewById(R.id.name)).getText().toString());
        RecyclerView goods = page.findViewById(R.id.recyclerView);
        // The store's goods are read from the SearchResultAdapter list; getStore_name on each
        // Goods holds the goods' name, as the expected 星河无线耳机 shows.
        assertEquals("星河无线耳机", ((Goods) ((SearchResultAdapter) goods.getAdapter()).getList().get(0)).getStore_name());
        page.findViewById(R.id.guanzhu).performClick();
        IntegralTestSupport.settle();
        // Following the store turns the guanzhu button's own text into 已关注.
        assertEquals("已关注", ((TextView) page.findViewById(R.id.guanzhu)).getText().toString());
    }

    @Test
    public void aStorePageNamesTheGoodsOfAStoreThatIsNoTrader() throws Exception {
        IntegralTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class).putExtra("merid", "2");
        StoreMainActivity page = IntegralTestSupport.start(StoreMainActivity.class, intent);
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        // The list is laid out first, because findViewHolderForAdapterPosition returns null for
        // rows that a RecyclerView has not bound.
        RecyclerView goods = ShopTestSupport.laidOut(page.findViewById(R.id.recyclerView));
        String name = ((Goods) ((SearchResultAdapter) goods.getAdapter()).getList().get(0)).getStore_name();
        // The row text is compared with the adapter's own store_name for store 2, not with a fixed
        // string.
        assertEquals(name, ((TextView) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_left)).getText().toString());
    }

    @Test
    public void aWordSearchedShowsItsGoodsAndStaysInTheHistoryBesideTheHotWords() throws Exception {
        IntegralTestSupport.signIn();
        // The home page keeps the hot words it fetched; the search page shows them from there.
        AppCacheHelper.get(RuntimeEnvironment.getApplication()).putString("hotkey_cache", "[{\"keyword\":\"坚果\"}]");
        SearchActivity page = IntegralTestSupport.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ChipGroup hot = page.findViewById(R.id.hotKeyChipGroup);
        assertEquals("坚果", ((Chip) hot.getChildAt(0)).getText().toString());

        ((EditText) page.findViewById(R.id.search_text)).setText("耳机");
        page.findViewById(R.id.search_btn).performClick();
        IntegralTestSupport.settle();
        RecyclerView results = page.findViewById(R.id.recyclerView);
        assertEquals("星河无线耳机", ((Goods) ((SearchResultAdapter) results.getAdapter()).getList().get(0)).getStore_name());

        // A second SearchActivity is started to show that the word searched on the first one is
        // kept, as the first chip of the recent-search group.
        page = IntegralTestSupport.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ChipGroup recent = page.findViewById(R.id.recentSearchChipGroup);
        assertEquals("耳机", ((Chip) recent.getChildAt(0)).getText().toString());
    }

    @Test
    public void theFilterConfirmedBeforeTheBrandsCameInLeavesTheSearchShowing() throws Exception {
        IntegralTestSupport.signIn();
        SearchActivity page = IntegralTestSupport.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ((EditText) page.findViewById(R.id.search_text)).setText("耳机");
        page.findViewById(R.id.search_btn).performClick();
        // Confirm is pressed right after the search click and before settle, so the filter is
        // confirmed before the brands arrive; the results must still appear.
        page.findViewById(R.id.sx_confirm_button).performClick();
        IntegralTestSupport.settle();
        RecyclerView results = page.findViewById(R.id.recyclerView);
        assertEquals("星河无线耳机", ((Goods) ((SearchResultAdapter) results.getAdapter()).getList().get(0)).getStore_name());
    }

    @Test
    public void theCartScreenCountsItsGoodsAndDropsTheDeletedOnes() throws Exception {
        IntegralTestSupport.signIn();
        // Two units of goods 101 with spec 101_1 are put in the cart before the cart screen opens,
        // which gives the expected total of 2.
        IntegralTestSupport.call(c -> MallApi.addToCart("101", "2", "101_1", 562, 0, 0, c));
        CartActivity cart = IntegralTestSupport.start(CartActivity.class);
        MallMainActivityTest.waitForText(cart, "星河数码旗舰店");
        // The row above the stores counts the units.
        assertEquals("2", IntegralTestSupport.text(cart, R.id.totalnum));

        // delete is used only after manager has been pressed, and select-all comes first so that
        // every goods row is chosen.
        IntegralTestSupport.click(cart, R.id.selectall);
        IntegralTestSupport.click(cart, R.id.manager);
        IntegralTestSupport.click(cart, R.id.delete);
        // The deleted goods leave the list, and nothing stays selected for checkout.
        RecyclerView rows = cart.findViewById(R.id.cart_recycleView);
        // The check runs on the adapter's base list, so rows that are not laid out count too: no
        // row of content view type 9 may remain.
        assertTrue(((CartAdapter) rows.getAdapter()).getBaseList().stream().noneMatch(row -> row.getContentViewType() == 9));
        // With nothing selected, submit shows 结算 alone.
        assertEquals("结算", IntegralTestSupport.text(cart, R.id.submit));
    }

    @Test
    public void theSpecSheetOfAGoodsWithoutSpecsOpens() throws Exception {
        HomeDialogTest.Host page = Robolectric.buildActivity(HomeDialogTest.Host.class).setup().get();
        Goods goods = new Goods();
        // An empty JSON object as the sku gives a goods with no specs. The sheet is built with a
        // null starting spec and must still show its dialog.
        goods.setSku("{}");
        ChoiceGoodsBottomSheetFragment sheet = new ChoiceGoodsBottomSheetFragment(goods, 1, null);
        sheet.show(page.getSupportFragmentManager(), "GoodsChoiceFragment");
        IntegralTestSupport.settle();
        assertTrue(sheet.getDialog().isShowing());
    }

    @Test
    public void theSpecSheetPicksTheSizeItShowsAndNotALongerOneHoldingItsName() throws Exception {
        HomeDialogTest.Host page = Robolectric.buildActivity(HomeDialogTest.Host.class).setup().get();
        Goods goods = new Goods();
        goods.setAttr("[{\"attr_name\":\"尺码\",\"attr_values\":[\"XL\",\"L\"]}]");
        // XL comes first, with stock 5; L comes second, with stock 3. Because "XL" contains "L",
        // matching L by substring would land on XL and show 5.
        goods.setSku("{\"XL\":{\"sku\":\"XL\",\"price\":\"20.00\",\"stock\":\"5\"},\"L\":{\"sku\":\"L\",\"price\":\"10.00\",\"stock\":\"3\"}}");
        // getSkuBeans().get(0) is the starting spec; the check below expects it to be XL.
        ChoiceGoodsBottomSheetFragment sheet = new ChoiceGoodsBottomSheetFragment(goods, 1, goods.getSkuBeans().get(0));
        sheet.setChoiceCheckResourceLisenter(new ChoiceGoodsBottomSheetFragment.IChoiceCheckResourceLisenter() {
            public void getResource(Goods.skuBean skuBean) {}
            public void getNum(int num) {}
            public void onClickBottom(int type, View view) {}
        });
        sheet.show(page.getSupportFragmentManager(), "GoodsChoiceFragment");
        IntegralTestSupport.settle();
        // Opened on the size XL, the sheet keeps XL chosen, though "XL" holds "L".
        ChipGroup sizes = sheet.getView().findViewById(R.id.chip_group);
        // The chosen size is read through getCheckedChipId, so the check fails if no chip, or more
        // than the XL chip, matches the starting spec.
        assertEquals("XL", ((Chip) sizes.findViewById(sizes.getCheckedChipId())).getText().toString());
        // Picking L shows L's stock, not the stock of XL, the first SKU holding "L".
        ((Chip) sizes.getChildAt(1)).setChecked(true);
        // 3 is L's stock, so this passes only if picking L matched the L entry rather than XL.
        assertEquals("库存：3", ((TextView) sheet.getView().findViewById(R.id.kucun)).getText().toString());
    }
}
