/*
 * Covers a store's goods screens against the backend: the list by sale state, adding a goods
 * through the form, and editing one through the category sheet. Each test settles a merchant,
 * creates the categories and goods it needs through Merchant and MallApi, then drives the screen.
 * The helpers open bottom sheets by tag and tap rows by their shown text. openCategories waits on
 * the form's private category lists read by reflection, because a tap made before these load shows
 * an empty sheet. Results are checked on the screen's texts and toasts, then read back from the
 * server with MallApi.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.telnezo.common.CommonAppContext;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ProductPostBean;

import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.api.MallApi;
import server.Api;
import util.JsonUtils;

/** The store's goods: the list by state, adding a goods through the form, and editing one with the category sheet. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagingTest {

    /**
     * String.valueOf keeps a tab with no text from failing here and gives "null" instead.
     */
    private static String tab(TabLayout tabs, int index) {
        return String.valueOf(tabs.getTabAt(index).getText());
    }

    /** Opens the category sheet from the form's row, taps the names level by level and confirms. */
    private static void pickCategory(GoodsEditActivity screen, int row, String... names) throws InterruptedException {
        openCategories(screen, row);
        View sheet = Merchant.sheet(screen, "ChoiceProductMainTypeBottomSheetFragment");
        int[] levels = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3};
        for (int i = 0; i < names.length; i++) {
            RecyclerView level = sheet.findViewById(levels[i]);
            String name = names[i];
            // The wait is per level, because a deeper level fills only after a row above it is
            // tapped.
            Merchant.until(() -> Merchant.texts(level, R.id.name).contains(name));
            Merchant.row(level, R.id.name, name).findViewById(R.id.item_layout).performClick();
        }
        sheet.findViewById(R.id.confirm).performClick();
        // The pick is complete once the sheet's fragment is gone by its tag, so the form's value
        // is read only after that.
        Merchant.until(() -> screen.getSupportFragmentManager().findFragmentByTag("ChoiceProductMainTypeBottomSheetFragment") == null);
    }

    /** Taps a category row once the form's opening load of its list has answered (a tap before it shows an empty sheet). */
    private static void openCategories(GoodsEditActivity screen, int row) throws InterruptedException {
        // The platform category row waits on categoryBeans, and any other row waits on the store's
        // categoryMerBeans.
        String loaded = row == R.id.choice_type_layout ? "categoryBeans" : "categoryMerBeans";
        Merchant.until(() -> !((List<?>) ReflectionHelpers.getField(screen, loaded)).isEmpty());
        screen.findViewById(row).performClick();
    }

    /** Opens the single-choice sheet from the form's row and taps the name in it. */
    private static void choose(GoodsEditActivity screen, int row, String tag, String name) throws InterruptedException {
        screen.findViewById(row).performClick();
        RecyclerView list = Merchant.sheet(screen, tag).findViewById(R.id.recyclerView);
        // The sheet's list fills after it opens, so the tap waits until the name is present.
        Merchant.until(() -> Merchant.texts(list, R.id.textview).contains(name));
        Merchant.row(list, R.id.textview, name).findViewById(R.id.textview).performClick();
    }

    @Test
    public void aGoodsAddedThroughTheFormIsKeptInItsThirdLevelCategoryAndItsZone() throws Exception {
        Merchant.settle("17660000044", "新品小店");
        // Merchant.category returns the new store category's id, which is later compared with the
        // saved merCateId.
        int daily = Merchant.category("日用");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GoodsEditActivity screen = Merchant.open(GoodsEditActivity.class);
        for (int slot : new int[]{R.id.banner_image, R.id.fengmian_image, R.id.detail_image}) {
            // Each image slot gets its own name, built from its view id, so the three picks stay
            // distinct.
            Merchant.pick(screen, screen.findViewById(slot).findViewById(R.id.add_layout), "goods" + slot);
        }
        // The form's lists (categories, brands, shipping templates) arrive meanwhile.
        Merchant.until(() -> Stream.of("categoryBeans", "categoryMerBeans", "brandBeans", "shippingBeans")
                .noneMatch(list -> ReflectionHelpers.<List<?>>getField(screen, list).isEmpty()));
        // Three names walk the platform category down to its third level, and the form then shows
        // the last one.
        pickCategory(screen, R.id.choice_type_layout, "普通区", "日用百货", "洗护清洁");
        assertEquals("洗护清洁", Merchant.text(screen, R.id.type_value));
        // The store category sheet has a single level, so one name is enough.
        pickCategory(screen, R.id.choice_type_layout1, "日用");
        choose(screen, R.id.choice_brand_layout1, "BrandChoiceItemFragment", "田园");
        choose(screen, R.id.choice_wuliu_layout, "ShipChoiceItemFragment", "包邮");
        // The ten fields and the ten values are paired by index, so both arrays must stay the same
        // length and order.
        int[] fields = {R.id.title_edit, R.id.key_edit, R.id.danwei_edit, R.id.des_edit, R.id.miaoshu_edit,
                R.id.price_edit, R.id.price_edit1, R.id.kucun_edit, R.id.bianhao_edit, R.id.weight_edit};
        String[] values = {"洗衣液", "洗衣液", "瓶", "浓缩洗衣液", "一瓶两升", "25.00", "30.00", "8", "XY-1", "2"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }

        screen.findViewById(R.id.save).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("提交成功"));
        assertEquals("新增成功", Merchant.toast());
        JSONObject saved = Api.ok(c -> MallApi.getMerchantProducts(null, null, "洗衣液", 1, 20, 1, c)).json()
                .getJSONArray("list").getJSONObject(0);
        // The saved record keeps the third-level category and its parent, together with the store
        // category, price, stock, brand and one slider image from the single banner pick.
        assertEquals(556, saved.getIntValue("cate_id"));
        assertEquals(554, saved.getIntValue("cate_parid"));
        assertEquals(daily, saved.getJSONArray("merCateId").getJSONObject(0).getIntValue("mer_cate_id"));
        assertEquals("25.00", saved.getString("price"));
        assertEquals(8, saved.getIntValue("stock"));
        assertEquals(2, saved.getIntValue("brand_id"));
        assertEquals(1, saved.getJSONArray("slider_image").size());
    }

    @Test
    public void takingAGoodsOffSaleMovesItToTheWarehouseTab() throws Exception {
        Merchant.settle("17660000041", "商品小店");
        ProductPostBean soap = Merchant.goods("手工皂", "12.50", Merchant.category("日用"));
        Api.ok(c -> MallApi.createProduct(soap, c));
        // Without a merchant token (as after settling in the app), the screen signs the store in again.
        CommonAppContext.sInstance.setMerToken("");
        GoodsManagerActivity screen = Merchant.open(GoodsManagerActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // The list is read only once all five state tabs exist, because the tab titles carry the
        // counts.
        Merchant.until(() -> tabs.getTabCount() == 5);
        RecyclerView onSale = screen.findViewById(R.id.recyclerView);
        Merchant.until(() -> Merchant.texts(onSale, R.id.name).contains("手工皂"));
        assertEquals("出售中(1)", tab(tabs, 0));

        // Taking the goods off sale moves it between tabs, so both tab counts change: on-sale goes
        // from 1 to 0 and warehouse to 1.
        Merchant.row(onSale, R.id.name, "手工皂").findViewById(R.id.xiajia).performClick();
        Merchant.until(() -> tab(tabs, 1).equals("仓库中(1)"));
        assertEquals("下架成功", Merchant.toast());
        assertEquals("出售中(0)", tab(tabs, 0));
        assertEquals("仓库中(1)", tab(tabs, 1));
    }

    @Test
    public void anEditedGoodsGetsItsNewPriceAndTheCategoryPickedInTheSheet() throws Exception {
        Merchant.settle("17660000042", "编辑小店");
        ProductPostBean goods = Merchant.goods("香薰", "30.00", Merchant.category("日用"));
        // A non-default stock type is set so that an edit can be shown to keep it.
        goods.setStock_type(1);
        int gifts = Merchant.category("礼品");
        int id = Api.ok(c -> MallApi.createProduct(goods, c)).json().getIntValue("product_id");

        // The goods id passed as an extra puts the form in edit mode, and its fields fill from the
        // server.
        GoodsEditActivity screen = Merchant.open(GoodsEditActivity.class, new Intent().putExtra("goodsid", id));
        Merchant.until(() -> Merchant.text(screen, R.id.title_edit).equals("香薰"));
        assertEquals("日用", Merchant.text(screen, R.id.type_value1));
        assertEquals("30.00", Merchant.text(screen, R.id.price_edit));

        pickCategory(screen, R.id.choice_type_layout1, "礼品");
        assertEquals("礼品", Merchant.text(screen, R.id.type_value1));

        ((EditText) screen.findViewById(R.id.price_edit)).setText("19.90");
        screen.findViewById(R.id.save).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("提交成功"));
        assertEquals("修改成功", Merchant.toast());
        JSONObject saved = Api.ok(c -> MallApi.getMerchantProductDetail(id, c)).json();
        assertEquals("19.90", saved.getString("price"));
        // The store categories are replaced by the one picked in the sheet, not added to the old
        // one.
        assertEquals(List.of(gifts), saved.getJSONArray("mer_cate_id").toJavaList(Integer.class));
        // The stock rule stays, and the description is kept once.
        assertEquals(1, saved.getIntValue("stock_type"));
        // Reduced to plain text, the content equals the single title text, so the description is
        // not doubled on save.
        assertEquals("香薰", JsonUtils.htmlToText(saved.getString("content")));
    }

    @Test
    public void aSubCategoryPickedBesideItsMainCategoryIsTheOneTaken() throws Exception {
        Merchant.settle("17660000043", "果汁小店");
        int drinks = Merchant.category("饮料");
        // A sub-category is created under the drinks category, which gives the sheet's second
        // level a row.
        Api.ok(c -> MallApi.createCategory("果汁", 1, drinks, 0, c));
        ProductPostBean goods = Merchant.goods("橙汁", "8.00", drinks);
        int id = Api.ok(c -> MallApi.createProduct(goods, c)).json().getIntValue("product_id");
        GoodsEditActivity screen = Merchant.open(GoodsEditActivity.class, new Intent().putExtra("goodsid", id));
        Merchant.until(() -> Merchant.text(screen, R.id.title_edit).equals("橙汁"));

        openCategories(screen, R.id.choice_type_layout1);
        View sheet = Merchant.sheet(screen, "ChoiceProductMainTypeBottomSheetFragment");
        RecyclerView mains = sheet.findViewById(R.id.recyclerView1);
        RecyclerView subs = sheet.findViewById(R.id.recyclerView2);
        Merchant.until(() -> Merchant.texts(mains, R.id.name).contains("饮料"));
        Merchant.row(mains, R.id.name, "饮料").findViewById(R.id.item_layout).performClick();
        Merchant.until(() -> Merchant.texts(subs, R.id.name).contains("果汁"));
        // The first add-view text in the sub-level list is the entry for adding a new
        // sub-category, ahead of the sub-category rows.
        assertEquals("+新增子分类", Merchant.texts(subs, R.id.add).get(0));
        Merchant.row(subs, R.id.name, "果汁").findViewById(R.id.item_layout).performClick();
        sheet.findViewById(R.id.confirm).performClick();
        // Confirming with both a main category and a sub-category picked puts the sub-category's
        // name on the form.
        assertEquals("果汁", Merchant.text(screen, R.id.type_value1));
    }
}
