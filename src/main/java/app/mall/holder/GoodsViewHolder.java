/*
 * Fills one store's block of the confirmation page. setOrderDetail builds a row per goods line,
 * then shows postage and total through updateOrderDetail. A later quote can call updateOrderDetail
 * alone to refresh the money without rebuilding the rows. The last detail given is kept so that
 * getRemarks can key the typed remark by the store's id.
 */
package app.mall.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.OrderBean;

import java.util.HashMap;

import app.image.ImageLoader;

/**
 * One store's part of the order being confirmed: its goods, postage and total, and the buyer's
 * remark for the store, keyed by the store's id.
 */
public class GoodsViewHolder extends BaseViewHolder {

    private TextView storeNameView;
    private LinearLayout goodsLayout;
    private TextView postageView;
    private TextView totalView;
    private EditText remarkView;
    private OrderBean.OrderDetail orderDetail;

    public GoodsViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confirm_order_goods_holder_layout;
    }

    @Override
    public void init() {
        // init runs from the base constructor, before this class's own field initializers. These
        // fields have none, so what init stores here is kept.
        storeNameView = findViewById(R.id.store_name);
        goodsLayout = findViewById(R.id.goods_layout);
        postageView = findViewById(R.id.postage);
        totalView = findViewById(R.id.total_price);
        remarkView = findViewById(R.id.remark);
    }

    public void setOrderDetail(OrderBean.OrderDetail detail) {
        orderDetail = detail;
        storeNameView.setText(detail.getMer_name());
        // Rows from an earlier call are removed first, so calling this again with a new detail
        // does not stack goods.
        goodsLayout.removeAllViews();
        for (OrderBean.OrderDetail.ListBean item : detail.getList()) {
            // The row is inflated against the list for its layout params but is not attached until
            // addView below.
            View row = LayoutInflater.from(mContext).inflate(R.layout.confirm_order_goods_item_layout, goodsLayout, false);
            OrderBean.OrderDetail.ListBean.ProductBean product = item.getProduct();
            // The attribute's price wins over the product's; with neither, the price shows as a
            // bare ¥. A missing product or attribute leaves the name or sku empty.
            OrderBean.OrderDetail.ListBean.ProductAttrBean attr = item.getProductAttr();
            ((TextView) row.findViewById(R.id.name)).setText(product != null ? product.getStore_name() : "");
            ((TextView) row.findViewById(R.id.sku)).setText(attr != null ? attr.getSku() : "");
            ((TextView) row.findViewById(R.id.price)).setText("¥" + (attr != null ? attr.getPrice() : product != null ? product.getPrice() : ""));
            ((TextView) row.findViewById(R.id.num)).setText("x" + item.getCart_num());
            // No image is loaded for a line without a product.
            if (product != null) {
                ImageLoader.getInstance(mContext).loadImage((ImageView) row.findViewById(R.id.image), product.getImage(), false);
            }
            goodsLayout.addView(row);
        }
        updateOrderDetail(detail);
    }

    /** Shows a new quote of the same store: its postage and total. */
    public void updateOrderDetail(OrderBean.OrderDetail detail) {
        orderDetail = detail;
        OrderBean.OrderDetail.OrderInnerBean order = detail.getOrder();
        // A detail without an order leaves the previous postage and total on screen.
        if (order != null) {
            postageView.setText("¥" + order.getPostage_price());
            totalView.setText("¥" + order.getPay_price());
        }
    }

    /** The remark typed for this store, under its id; empty when none was typed. */
    public HashMap<String, String> getRemarks() {
        HashMap<String, String> remarks = new HashMap<>();
        // Only surrounding whitespace is trimmed, so a remark of spaces alone counts as none.
        String remark = remarkView.getText().toString().trim();
        // Before any setOrderDetail there is no store id, so the remark is dropped and the map
        // stays empty. For example, store id 12 with remark "leave at door" gives {"12": "leave at
        // door"}.
        if (!remark.isEmpty() && orderDetail != null) {
            remarks.put(String.valueOf(orderDetail.getMer_id()), remark);
        }
        return remarks;
    }

    /** No line of an order asks for a remark, so it is never required. */
    public boolean isRemarkRequired() {
        return false;
    }
}
