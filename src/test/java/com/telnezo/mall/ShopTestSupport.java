package com.telnezo.mall;

import com.alibaba.fastjson.JSON;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rentavan.IntegralTestSupport;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.OrderBean;

import java.util.HashMap;
import java.util.List;

import app.api.MallApi;

/** Steps the buying screens' tests share, made with the app's own calls on the backend stand-in. */
public final class ShopTestSupport {
    private ShopTestSupport() {
    }

    /** Puts one of the goods' first spec into the signed-in user's cart; returns the cart line's id. */
    public static int cartLine(String productId) throws InterruptedException {
        Goods goods = JSON.parseObject(IntegralTestSupport.call(c -> MallApi.getStoreProductDetail(productId, c)), Goods.class);
        String unique = goods.getSkuBeans().get(0).getUnique();
        String line = IntegralTestSupport.call(c -> MallApi.addToCart(productId, "1", unique, goods.getCate_parid(), goods.getIs_new(), goods.getProduct_type(), c));
        return JSON.parseObject(line).getIntValue("cart_id");
    }

    /** The order of the given cart lines as the server quotes it for the given address (0: none). */
    public static OrderBean quote(List<Integer> cartIds, int addressId) throws InterruptedException {
        return JSON.parseObject(IntegralTestSupport.call(c -> MallApi.checkOrder(cartIds, addressId, c)), OrderBean.class);
    }

    /** A paid order of one of the goods, delivered to a new address; returns the order's id. */
    public static int paidOrder(String productId) throws InterruptedException {
        int group = order(productId, "balance");
        String status = IntegralTestSupport.call(c -> MallApi.getOrderStatus(group, c));
        return JSON.parseObject(status).getJSONArray("orderList").getJSONObject(0).getIntValue("order_id");
    }

    /** An order of one of the goods made with the given pay type; returns its group order's id. */
    public static int order(String productId, String payType) throws InterruptedException {
        AddressBean address = address("李四");
        String[] cart = {String.valueOf(cartLine(productId))};
        String created = IntegralTestSupport.call(c -> MallApi.createOrderWithCard(cart, address.getAddress_id(), 0, new HashMap<>(), 0, payType, "", "", c));
        return JSON.parseObject(created).getJSONObject("result").getIntValue("group_order_id");
    }

    /** The beans a list page shows. */
    public static List<BaseBean> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        return ((BaseRecycleAdapter<?>) list.getAdapter()).getBaseList();
    }

    /** A list on a sheet, laid out as the sheet's window would, so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    public static AddressBean address(String name) throws InterruptedException {
        AddressBean address = new AddressBean();
        address.setReal_name(name);
        address.setPhone("13800000000");
        address.setProvince("湖南省");
        address.setCity("长沙市");
        address.setDistrict("岳麓区");
        address.setDetail("麓山路1号");
        return JSON.parseObject(IntegralTestSupport.call(c -> MallApi.createAddress(address, c)), AddressBean.class);
    }
}
