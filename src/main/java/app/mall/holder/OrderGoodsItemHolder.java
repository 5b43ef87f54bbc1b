/*
 * Shows one product line of an order inside the order's goods list, taking its data from either a
 * regular order bean or an unpaid-order bean. A caller hands over the order, product and cart
 * entry through setCommOrder or setNoPayOrder. Each setter stores them and runs loadData, which
 * uses the unpaid set whenever noPayOrderItem is non-null and fills in store name, image, price,
 * quantity, name and reward tip. Views are bound in init, so both setters and setStoreNameVisible
 * need init to have run first. Tapping the row opens the goods detail page for the stored product
 * id.
 */
package app.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.ImageLoader;
import app.image.ResultCodeUtils;

import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.custom.PriceTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * 订单中商品项显示
 */
public class OrderGoodsItemHolder extends BaseViewHolder implements View.OnClickListener {

    private ConstraintLayout itemLayout;

    private TextView storeName;
    private ShapeableImageView goodsPic;
    private PriceTextView totalPrice;
    private TextView buyAmount;
    private TextView goodsName;
    private TextView goodsTips;

    /**
     * Fields for a regular order, read whenever noPayOrderItem is null, so in that case they must
     * all be set or binding dereferences null.
     */
    private CommOrderBean commOrder;
    private CommOrderBean.OrderProductBean commProduct;
    private CommOrderBean.OrderProductBean.CartInfoBean commCartInfo;

    /**
     * Fields for an unpaid order; a non-null noPayOrderItem makes loadData bind from this set,
     * while onClick separately picks it by testing noPayProduct.
     */
    private NoPayOrderBean.OrderListBean noPayOrderItem;
    private NoPayOrderBean.OrderListBean.OrderProductBean noPayProduct;
    private NoPayOrderBean.OrderListBean.OrderProductBean.CartInfoBean noPayCartInfo;

    public OrderGoodsItemHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Prefers the selected attribute's image; when that image is null or empty, the product's own
     * image is used instead.
     */
    private String getCommCartImage(CommOrderBean.OrderProductBean.CartInfoBean cartInfo) {
        String ret = "";
        if(!TextUtils.isEmpty(cartInfo.getProductAttr().getImage())) {
            ret = cartInfo.getProductAttr().getImage();
        }
        else {
            ret = cartInfo.getProduct().getImage();
        }
        return ret;
    }

    /**
     * Same attribute-then-product image fallback as getCommCartImage, applied to the unpaid-order
     * cart entry types.
     */
    private String getNoPayCartImage(NoPayOrderBean.OrderListBean.OrderProductBean.CartInfoBean cartInfo) {
        String ret = "";
        if(!TextUtils.isEmpty(cartInfo.getProductAttr().getImage())) {
            ret = cartInfo.getProductAttr().getImage();
        }
        else {
            ret = cartInfo.getProduct().getImage();
        }
        return ret;
    }

    /**
     * Looks up each view once from the inflated layout; goodsTips is the view with id
     * goodsGongXianZhi, and only itemLayout receives the click listener.
     */
    private void bindViews() {
        itemLayout = (ConstraintLayout) findViewById(R.id.goodsItemLayout);

        storeName = (TextView) findViewById(R.id.storeName);
        goodsPic = (ShapeableImageView) findViewById(R.id.goodsPic);
        totalPrice = (PriceTextView) findViewById(R.id.goodsTotalPrice);
        buyAmount = (TextView) findViewById(R.id.goodsBuyAmount);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsTips = (TextView) findViewById(R.id.goodsGongXianZhi);
        itemLayout.setOnClickListener(this);
    }

    /**
     * Quantity here comes from the order-wide total_num, whereas the unpaid variant reads the
     * product line's own product_num.
     */
    private void bindCommOrder() {
        //店家名称
        storeName.setText(commOrder.getMerchant().getMer_name());
        //商品图片
        ImageLoader.getInstance(mContext).loadImage(goodsPic, getCommCartImage(commCartInfo), false);
        //商品价格
        int cateId = commCartInfo.getProduct().getCate_parid();
        // The parent category id picks the currency mark: a true result from
        // ResultCodeUtils.isLoginExpired prints 贡, otherwise ¥ is used.
        boolean isConsume = ResultCodeUtils.isLoginExpired(cateId);
        String priceFlag = isConsume ? "贡" : "¥";
        // The shown price is taken from the selected attribute entry.
        totalPrice.setNewPriceText(commCartInfo.getProductAttr().getPrice(), priceFlag);
        //商品数量
        buyAmount.setText("共"+commOrder.getTotal_num()+"件");
        //商品名称
        goodsName.setText(commCartInfo.getProduct().getStore_name());
        //商品提示文字
        if(cateId == 2255) {
            // Parent category 2255 shows the consumption value earned; every other category shows
            // the getGongxian value instead.
            goodsTips.setText("得"+commCartInfo.getProduct().getConsumption_value()+"消费值");
        }
        else {
            goodsTips.setText("得"+commCartInfo.getProduct().getGongxian()+"贡献值");
        }
    }

    /**
     * Mirrors bindCommOrder for unpaid orders, but the item count comes from this product line's
     * product_num.
     */
    private void bindNoPayOrder() {
        //店家名称
        storeName.setText(noPayOrderItem.getMerchant().getMer_name());
        //商品图片
        ImageLoader.getInstance(mContext).loadImage(goodsPic, getNoPayCartImage(noPayCartInfo), false);
        //商品价格
        int cateId = noPayCartInfo.getProduct().getCate_parid();
        boolean isConsume = ResultCodeUtils.isLoginExpired(cateId);
        String priceFlag = isConsume ? "贡" : "¥";
        totalPrice.setNewPriceText(noPayCartInfo.getProductAttr().getPrice(), priceFlag);
        //商品数量
        buyAmount.setText("共"+noPayProduct.getProduct_num()+"件");
        //商品名称
        goodsName.setText(noPayCartInfo.getProduct().getStore_name());
        //商品提示文字
        if(cateId == 2255) {
            goodsTips.setText("得"+noPayCartInfo.getProduct().getConsumption_value()+"消费值");
        }
        else {
            goodsTips.setText("得"+noPayCartInfo.getProduct().getGongxian()+"贡献值");
        }
    }

    /**
     * Fields are set before loadData because binding reads them; the unpaid fields are not cleared
     * here, so after any setNoPayOrder call loadData keeps binding the unpaid data.
     */
    public void setCommOrder(CommOrderBean commOrder, CommOrderBean.OrderProductBean product,
                             CommOrderBean.OrderProductBean.CartInfoBean cartInfo) {
        this.commOrder = commOrder;
        this.commCartInfo = cartInfo;
        this.commProduct = product;
        loadData();
    }

    public void setNoPayOrder(NoPayOrderBean.OrderListBean orderItem, NoPayOrderBean.OrderListBean.OrderProductBean product,
                              NoPayOrderBean.OrderListBean.OrderProductBean.CartInfoBean cartInfo) {
        this.noPayOrderItem = orderItem;
        this.noPayProduct = product;
        this.noPayCartInfo = cartInfo;
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_store_goods_item_layout;
    }

    public void setExpanded(boolean expanded) {

    }

    /**
     * storeName is assigned in bindViews, so this works only once init has run.
     */
    public void setStoreNameVisible(boolean show) {
        storeName.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void init() {
        bindViews();
    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);

        if(noPayOrderItem != null) {
            bindNoPayOrder();
        }
        else {
            bindCommOrder();
        }
    }

    /**
     * The goods id is passed as a string built by concatenation, e.g. product id 57 becomes "57";
     * the unpaid product is used whenever it is set.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.goods_layout || viewId == R.id.goodsItemLayout) {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            if(noPayProduct != null) {
                intent.putExtra("goodsid", ""+noPayProduct.getProduct_id());
            }
            else {
                intent.putExtra("goodsid", ""+commProduct.getProduct_id());
            }
            mContext.startActivityWithAnimotion(v, intent);
        }
    }
}
