/*
 * Two accounts take part: a merchant and a buyer. Both share the app's single user token in
 * CommonAppContext, and that token is swapped before each step. Every call runs as whoever's token
 * was set last, so the order of the swaps is what makes the order flow work. The merchant's side
 * also uses a separate token obtained from reLoginMerchant.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnezo.common.CommonAppContext;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.beans.ProductListBean;
import com.telnezo.mall.beans.ProductPostBean;
import com.telnezo.mall.beans.SJRZPostBean;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;

/** A merchant settles a store, lists a goods, ships a buyer's order and is paid when it is received. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {

    @Test
    public void settledStoreSellsShipsAndIsPaid() throws Exception {
        Api.signUp("13840000001");
        // The merchant token is saved now, because the buyer's signUp later overwrites the app's
        // user token.
        String merchantToken = CommonAppContext.sInstance.getUserToken();
        SJRZPostBean settle = new SJRZPostBean();
        settle.setMer_name("小林杂货");
        settle.setMerchant_category_id("2");
        settle.setProtype("1");
        settle.setName("林");
        settle.setPhone("13840000001");
        Api.ok(c -> MallApi.createIntention(settle, c));
        // Api.me refetches the user, so the service bean carries the mer_id the settlement just
        // created.
        int merId = Api.me().getServiceBean().getMer_id();
        CommonAppContext.sInstance.setMerToken(Api.ok(MallApi::reLoginMerchant).json().getString("token"));

        ProductPostBean goods = new ProductPostBean();
        goods.setStore_name("手工皂");
        goods.setCate_id(564);
        goods.setUnit_name("块");
        ProductPostBean.AttrValueBean sku = new ProductPostBean.AttrValueBean();
        // An empty sku makes a single-spec goods, which is why the buyer adds it below with the
        // unique productId_0.
        sku.setSku("");
        sku.setPrice("12.50");
        sku.setOt_price("20.00");
        sku.setCost("5.00");
        sku.setStock("10");
        goods.setAttrValue(List.of(sku));
        int productId = Api.ok(c -> MallApi.createProduct(goods, c)).json().getIntValue("product_id");
        // The merchant's own goods are searched by the keyword "皂", and the first hit is expected
        // to be the goods just created.
        List<ProductListBean> selling = JSON.parseArray(Api.ok(c -> MallApi.getMerchantProducts(null, null, "皂", 1, 20, 1, c))
                .json().getString("list"), ProductListBean.class);
        assertEquals(Integer.valueOf(productId), selling.get(0).getProduct_id());

        Api.signUp("13840000002");
        AddressBean address = new AddressBean();
        address.setReal_name("Kim");
        Api.ok(c -> MallApi.createAddress(address, c));
        String buyer = CommonAppContext.sInstance.getUserToken();
        // A "buy now" line, as the goods screen makes it, is bought at once and stays out of the cart.
        int cartId = Api.ok(c -> MallApi.addToCart("" + productId, "2", productId + "_0", 564, 1, 0, c)).json().getIntValue("cart_id");
        // The cart list is empty although a line was just added, which confirms that the buy-now
        // line is kept out of the cart.
        assertEquals(0, Api.ok(MallApi::getCartList).json().getJSONArray("list").size());
        Api.ok(c -> MallApi.createOrder(new String[]{"" + cartId}, 0, 0, new HashMap<>(), 0, "balance", c));

        CommonAppContext.sInstance.setUserToken(merchantToken);
        // The third argument 2 filters the admin list to orders waiting to ship. The buyer's new
        // order is expected first and to belong to this merchant.
        JSONObject toShip = Api.ok(c -> MallApi.getAdminOrderList(1, 20, 2, c)).json().getJSONArray("list").getJSONObject(0);
        assertEquals(merId, toShip.getIntValue("mer_id"));
        // Shipping with an empty tracking number must be refused.
        assertFalse(Api.call(c -> MallApi.shipOrder(toShip.getString("order_id"), "", "顺丰速运", 1, c)).ok);
        Api.ok(c -> MallApi.shipOrder(toShip.getString("order_id"), "SF100", "顺丰速运", 1, c));

        CommonAppContext.sInstance.setUserToken(buyer);
        // The buyer confirms receipt, and only after this is the merchant expected to be paid.
        Api.ok(c -> MallApi.takeOrder(toShip.getString("order_id"), c));
        CommonAppContext.sInstance.setUserToken(merchantToken);
        AdminStaicsBean figures = JSON.parseObject(Api.ok(MallApi::getStatistics).data(), AdminStaicsBean.class);
        // The 25.00 is 2 units × 12.50, the price set on the sku above.
        assertEquals("25.00", figures.getMer_money());
        assertEquals(1, figures.getOrder().getUnevaluate());
    }
}
