package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ProductPostBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;
import server.Api;

/** The store's goods: the list by state, and editing a goods with the category sheet. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagingTest {

    private static String tab(TabLayout tabs, int index) {
        return String.valueOf(tabs.getTabAt(index).getText());
    }

    @Test
    public void takingAGoodsOffSaleMovesItToTheWarehouseTab() throws Exception {
        Merchant.settle("17660000041", "商品小店");
        ProductPostBean soap = Merchant.goods("手工皂", "12.50", Merchant.category("日用"));
        Api.ok(c -> MallApi.createProduct(soap, c));
        GoodsManagerActivity screen = Merchant.open(GoodsManagerActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        Merchant.until(() -> tabs.getTabCount() == 5);
        RecyclerView onSale = screen.findViewById(R.id.recyclerView);
        Merchant.until(() -> Merchant.texts(onSale, R.id.name).contains("手工皂"));
        assertEquals("出售中(1)", tab(tabs, 0));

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
        int gifts = Merchant.category("礼品");
        int id = Api.ok(c -> MallApi.createProduct(goods, c)).json().getIntValue("product_id");

        GoodsEditActivity screen = Merchant.open(GoodsEditActivity.class, new Intent().putExtra("goodsid", id));
        Merchant.until(() -> Merchant.text(screen, R.id.title_edit).equals("香薰"));
        assertEquals("日用", Merchant.text(screen, R.id.type_value1));
        assertEquals("30.00", Merchant.text(screen, R.id.price_edit));

        screen.findViewById(R.id.choice_type_layout1).performClick();
        View sheet = Merchant.sheet(screen, "ChoiceProductMainTypeBottomSheetFragment");
        RecyclerView mine = sheet.findViewById(R.id.recyclerView1);
        Merchant.until(() -> Merchant.texts(mine, R.id.name).contains("礼品"));
        Merchant.row(mine, R.id.name, "礼品").findViewById(R.id.item_layout).performClick();
        sheet.findViewById(R.id.confirm).performClick();
        assertEquals("礼品", Merchant.text(screen, R.id.type_value1));

        ((EditText) screen.findViewById(R.id.price_edit)).setText("19.90");
        screen.findViewById(R.id.save).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("提交成功"));
        assertEquals("修改成功", Merchant.toast());
        JSONObject saved = Api.ok(c -> MallApi.getMerchantProductDetail(id, c)).json();
        assertEquals("19.90", saved.getString("price"));
        assertEquals(List.of(gifts), saved.getJSONArray("mer_cate_id").toJavaList(Integer.class));
    }

    @Test
    public void aSubCategoryPickedBesideItsMainCategoryIsTheOneTaken() throws Exception {
        Merchant.settle("17660000043", "果汁小店");
        int drinks = Merchant.category("饮料");
        Api.ok(c -> MallApi.createCategory("果汁", 1, drinks, 0, c));
        ProductPostBean goods = Merchant.goods("橙汁", "8.00", drinks);
        int id = Api.ok(c -> MallApi.createProduct(goods, c)).json().getIntValue("product_id");
        GoodsEditActivity screen = Merchant.open(GoodsEditActivity.class, new Intent().putExtra("goodsid", id));
        Merchant.until(() -> Merchant.text(screen, R.id.title_edit).equals("橙汁"));

        screen.findViewById(R.id.choice_type_layout1).performClick();
        View sheet = Merchant.sheet(screen, "ChoiceProductMainTypeBottomSheetFragment");
        RecyclerView mains = sheet.findViewById(R.id.recyclerView1);
        RecyclerView subs = sheet.findViewById(R.id.recyclerView2);
        Merchant.until(() -> Merchant.texts(mains, R.id.name).contains("饮料"));
        Merchant.row(mains, R.id.name, "饮料").findViewById(R.id.item_layout).performClick();
        Merchant.until(() -> Merchant.texts(subs, R.id.name).contains("果汁"));
        assertEquals("+新增子分类", Merchant.texts(subs, R.id.add).get(0));
        Merchant.row(subs, R.id.name, "果汁").findViewById(R.id.item_layout).performClick();
        sheet.findViewById(R.id.confirm).performClick();
        assertEquals("果汁", Merchant.text(screen, R.id.type_value1));
    }
}
