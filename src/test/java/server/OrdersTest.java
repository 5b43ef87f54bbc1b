/*
 * Each test signs up its own account and works on goods shipped in the data file: product 101 with
 * its sku 101_1, and product 102. Every new account is expected to start with a balance of 500.00.
 * Stock is read before and compared after, not fixed in advance, because the backend is shared
 * across the JVM's tests. The helpers parse answers into the same beans the app's screens use.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.CartStore;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.beans.CreateOrderResult;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.OrderBean;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;

/** The cart and orders: buying from the cart with the balance, refunds, unpaid orders cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * This reads product 101's detail and searches its skus by unique. It fails the test with the
     * unique as the message if none matches.
     */
    private static int stockOf(String unique) throws InterruptedException {
        Goods goods = JSON.parseObject(Api.ok(c -> MallApi.getStoreProductDetail("101", c)).data(), Goods.class);
        for (Goods.skuBean sku : goods.getSkuBeans()) {
            if (sku.getUnique().equals(unique)) {
                return Integer.parseInt(sku.getStock());
            }
        }
        throw new AssertionError(unique);
    }

    /**
     * The answer is a list of stores, each holding its own list of cart lines.
     */
    private static CartStore cart() throws InterruptedException {
        return JSON.parseObject(Api.ok(MallApi::getCartList).data(), CartStore.class);
    }

    /** The first line of the first store in the cart, as the cart tab reads it. */
    private static CartStore.CartStoreBean.CartGoodsBean firstCartLine() throws InterruptedException {
        // This throws IndexOutOfBoundsException if the cart or its first store is empty.
        return cart().getList().get(0).getList().get(0);
    }

    /** Puts two white earphones in the cart, with an address, and returns the cart line's id. */
    private static int cartWithAddress() throws InterruptedException {
        AddressBean address = new AddressBean();
        address.setReal_name("Ann");
        address.setPhone("13800000000");
        address.setProvince("浙江省");
        address.setCity("杭州市");
        address.setDistrict("西湖区");
        address.setDetail("文三路1号");
        Api.ok(c -> MallApi.createAddress(address, c));
        // The arguments add two of product 101's sku 101_1. The check below relies on that sku
        // being the white one.
        Api.ok(c -> MallApi.addToCart("101", "2", "101_1", 562, 0, 0, c));
        CartStore.CartStoreBean.CartGoodsBean line = firstCartLine();
        assertEquals("白色", line.getActiveSku().getSku());
        return line.getCart_id();
    }

    @Test
    public void cartIsBoughtWithTheBalanceThenRefunded() throws Exception {
        Api.signUp("13810000001");
        int stock = stockOf("101_1");
        int cartId = cartWithAddress();
        // The expected 418.00 is 2 × 209.00, the white sku's price that ShopTest checks.
        OrderBean check = JSON.parseObject(Api.ok(c -> MallApi.checkOrder(List.of(cartId), 0, c)).data(), OrderBean.class);
        assertEquals("418.00", check.getOrder_price());

        // The address is taken from the check answer, so the order is placed to the address that
        // the check resolved.
        CreateOrderResult created = JSON.parseObject(Api.ok(c -> MallApi.createOrder(new String[]{"" + cartId},
                check.getAddress().getAddress_id(), 0, new HashMap<>(), 0, "balance", c)).data(), CreateOrderResult.class);
        assertEquals("success", created.getStatus());
        // After paying, 500.00 − 418.00 leaves 82.00.
        assertEquals("82.00", Api.me().getNow_money());
        assertEquals(stock - 2, stockOf("101_1"));
        // A line bought from the cart is removed from it, leaving no store in the cart.
        assertEquals(0, cart().getList().size());

        List<CommOrderBean> toShip = JSON.parseArray(Api.ok(c -> MallApi.getOrderList(1, 20, 0, c)).json().getString("list"), CommOrderBean.class);
        CommOrderBean order = toShip.get(0);
        int line = order.getOrderProduct().get(0).getOrder_product_id();
        // The refund is expected to take effect at once: the balance is back to 500.00, the two
        // units return to stock and the order's status becomes -1.
        Api.ok(c -> MallApi.applyRefund(order.getOrder_id(), "" + line, "", 2, "不想要了", "", 1, 1, c));
        assertEquals("500.00", Api.me().getNow_money());
        assertEquals(stock, stockOf("101_1"));
        CommOrderBean refunded = JSON.parseObject(Api.ok(c -> MallApi.getOrderDetail("" + order.getOrder_id(), c)).data(), CommOrderBean.class);
        assertEquals(-1, refunded.getStatus());
    }

    @Test
    public void orderPaidOutsideStaysUnpaidUntilCancelled() throws Exception {
        Api.signUp("13810000002");
        int stock = stockOf("101_1");
        int cartId = cartWithAddress();
        CreateOrderResult created = JSON.parseObject(Api.ok(c -> MallApi.createOrder(new String[]{"" + cartId}, 0, 0,
                new HashMap<>(), 0, "alipay", c)).data(), CreateOrderResult.class);
        // With "alipay" the order is created but left unpaid. The balance is unchanged, and the
        // unpaid order is counted in pay_count.
        assertEquals("alipay", created.getStatus());
        assertEquals("500.00", Api.me().getNow_money());
        assertEquals(1, Api.me().getPay_count());

        // Cancelling the unpaid order is expected to restore the stock and leave no group order.
        // Afterwards, paying it with the balance must be refused.
        Api.ok(c -> MallApi.cancelOrder(created.getResult().getOrder_id(), c));
        assertEquals(stock, stockOf("101_1"));
        assertEquals(0, Api.ok(c -> MallApi.getGroupOrderList(1, 20, c)).json().getIntValue("count"));
        // payOrder takes the order id as an int, while cancelOrder took it as a string.
        assertFalse(Api.call(c -> MallApi.payOrder(Integer.parseInt(created.getResult().getOrder_id()), "balance", c)).ok);
    }

    @Test
    public void moreThanTheBalanceIsNotPaid() throws Exception {
        Api.signUp("13810000003");
        AddressBean address = new AddressBean();
        address.setReal_name("Bo");
        Api.ok(c -> MallApi.createAddress(address, c));
        Api.ok(c -> MallApi.addToCart("102", "2", "102_0", 562, 0, 0, c));
        int cartId = firstCartLine().getCart_id();
        // The call itself counts as a success. The refusal is reported in data's status "error"
        // and in the message, and the balance must be left untouched.
        Api.Answer answer = Api.ok(c -> MallApi.createOrder(new String[]{"" + cartId}, 0, 0, new HashMap<>(), 0, "balance", c));
        assertEquals("error", JSON.parseObject(answer.data(), CreateOrderResult.class).getStatus());
        assertEquals("余额不足", answer.message());
        assertEquals("500.00", Api.me().getNow_money());
    }
}
