/*
 * The catalogue is read from goods shipped in the data file, all with ids below 1000. The first
 * two tests need no account, only the running backend from TestBackend.url. The last test signs up
 * two users to check that favourites and history follow the signed-in user.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.Shoucangbean;
import com.telnezo.mall.beans.StoreBean;
import com.telnezo.mall.beans.ViewHistoryBean;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;

/** The catalogue: goods lists by category, keyword and price, the detail, stores by distance, favourites and history. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** The ids of the listed goods that the data file ships (other tests add goods of their own). */
    private static List<Integer> goods(String pid, String cateId, String order, String keyword) throws InterruptedException {
        // Only the first page of 20 is read. Ids of 1000 and above are dropped so that goods
        // created by MerchantsTest on the shared backend cannot change the expected lists.
        return Api.ok(c -> MallApi.getProductList(pid, cateId, order, null, null, null, keyword, 1, 20, c)).json()
                .getJSONArray("list").toJavaList(JSONObject.class).stream().map(g -> g.getIntValue("product_id"))
                .filter(id -> id < 1000).collect(Collectors.toList());
    }

    @Test
    public void goodsAreFilteredByCategoryKeywordAndSortedByPrice() throws Exception {
        TestBackend.url();
        // Sorting by price gives 103, 101, 102 ascending, and the descending sort must give
        // exactly the reverse.
        assertEquals(List.of(103, 101, 102), goods("562", "", "price_asc", ""));
        assertEquals(List.of(102, 101, 103), goods("562", "", "price_desc", ""));
        assertEquals(List.of(105), goods(null, "1027", null, ""));
        assertEquals(List.of(101), goods(null, null, null, "耳机"));
        // A keyword that matches nothing gives an empty list rather than an error.
        assertTrue(goods("562", "", null, "不存在的商品").isEmpty());
        // Only the success of the call is checked, not its content.
        Api.ok(MallApi::getHotKeywords);
    }

    @Test
    public void detailCarriesTheSkusAndStoresNearestFirst() throws Exception {
        TestBackend.url();
        Goods detail = JSON.parseObject(Api.ok(c -> MallApi.getStoreProductDetail("101", c)).data(), Goods.class);
        assertEquals("颜色", detail.getAttrBeans().get(0).getAttr_name());
        // The attribute values must keep the order in which the data file lists them.
        assertEquals(List.of("黑色", "白色"), List.of(detail.getAttrBeans().get(0).getAttr_values()));
        // This 209.00 white price is the one OrdersTest relies on for its 418.00 total.
        assertEquals("209.00", detail.getSkuBeans().stream().filter(k -> k.getSku().equals("白色")).findFirst().get().getPrice());
        // An id that does not exist in the catalogue must be refused.
        assertFalse(Api.call(c -> MallApi.getStoreProductDetail("999", c)).ok);

        // The location string is latitude first, then longitude. Stores are expected nearest
        // first, and a store at that exact point shows "0m".
        List<StoreBean> near = JSON.parseArray(Api.ok(c -> MallApi.getMerchantList(null, null, null, null, "30.24,120.17", 1, 20, c))
                .json().getString("list"), StoreBean.class);
        assertEquals("街角小馆", near.get(0).getMer_name());
        assertEquals("0m", near.get(0).getDistance());
    }

    @Test
    public void favouritesAndHistoryBelongToTheUser() throws Exception {
        Api.signUp("13820000001");
        // Opening the detail while signed in records a view, which is the single history entry
        // checked below.
        Api.ok(c -> MallApi.getStoreProductDetail("103", c));
        Api.ok(c -> MallApi.createRelation(1, "103", c));
        // After createRelation, the detail reports isRelation as true for this user.
        assertTrue(Api.ok(c -> MallApi.getStoreProductDetail("103", c)).json().getBooleanValue("isRelation"));
        List<Shoucangbean> saved = JSON.parseArray(Api.ok(c -> MallApi.getRelationProducts(1, 20, c)).json().getString("list"), Shoucangbean.class);
        assertEquals("田园有机大米 5kg", saved.get(0).getProduct().getStore_name());
        List<ViewHistoryBean> seen = JSON.parseArray(Api.ok(c -> MallApi.getHistoryList(1, 20, c)).json().getString("list"), ViewHistoryBean.class);
        assertEquals(1, seen.size());
        assertEquals(1, Api.me().getTotal_collect_product());

        // deleteRelation takes the product id as an int, while createRelation took it as a string.
        Api.ok(c -> MallApi.deleteRelation(1, 103, c));
        assertEquals(0, Api.ok(c -> MallApi.getRelationProducts(1, 20, c)).json().getIntValue("count"));
        // signUp replaces the token, so the new user is expected to see an empty history, not the
        // first user's.
        Api.signUp("13820000002");
        assertEquals(0, Api.ok(c -> MallApi.getHistoryList(1, 20, c)).json().getIntValue("count"));
    }
}
