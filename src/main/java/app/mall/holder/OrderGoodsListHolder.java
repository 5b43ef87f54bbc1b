/*
 * Builds the goods area of an order detail: for a regular or an unpaid order it creates one
 * OrderGoodsItemHolder per product inside content_layout, showing the store name only on the
 * first. setCommOrder and setNoPayOrder store the order and run loadData, and the unpaid item
 * takes priority whenever it is set. A tap on the contact layout dials a fixed service number,
 * first asking for the CALL_PHONE permission at runtime if it has not been granted.
 */
package app.mall.holder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import permission.PermissionUtils;

import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * 订单中商品显示的区域
 */
public class OrderGoodsListHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Parent for the item holders created in loadData; assigned in init.
     */
    private LinearLayout contentLayout;
    private RelativeLayout contactLayout;

    private CommOrderBean commOrder;

    //未付款
    private NoPayOrderBean noPayOrder;
    private NoPayOrderBean.OrderListBean noPayOrderItem;

    public OrderGoodsListHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Opens an ACTION_DIAL intent with a tel: URI for the fixed number, started through mContext
     * with the tapped view supplying the animation.
     */
    private void dialService(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000000"));

        mContext.startActivityWithAnimotion(view, intent);
    }

    /**
     * Runs loadData right away, so init must already have bound contentLayout.
     */
    public void setCommOrder(CommOrderBean commOrder) {
        this.commOrder = commOrder;
        loadData();
    }

    public void setNoPayOrder(NoPayOrderBean noPayOrder, NoPayOrderBean.OrderListBean orderItem) {
        this.noPayOrder = noPayOrder;
        this.noPayOrderItem = orderItem;
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_goods_holer_layout;
    }

    @Override
    public void init() {
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        contactLayout = (RelativeLayout) findViewById(R.id.contactKeFuLayout);
        contactLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();

        // commOrder is read only when noPayOrderItem is null, and in that branch it must be
        // non-null.
        if(noPayOrderItem != null) {
            List<NoPayOrderBean.OrderListBean.OrderProductBean> orderProduct = noPayOrderItem.getOrderProduct();
            if(orderProduct != null) {
                orderProduct.get(0).getCart_info().getProduct().getCate_parid();
                // Example: with three products, three holders are added in list order and only the
                // one at index 0 shows the store name, so the store heading appears once per
                // order.
                for(int i = 0; i < orderProduct.size(); i ++) {
                    OrderGoodsItemHolder holder1 = new OrderGoodsItemHolder(mContext, contentLayout);
                    if(i == 0) {
                        holder1.setStoreNameVisible(true);
                    }
                    else {
                        holder1.setStoreNameVisible(false);
                    }
                    // Attaching and lifecycle subscription come before the data setter, which
                    // binds the child's views at once through its loadData.
                    holder1.addToParent();
                    holder1.subscribeActivityLifeCycle();
                    holder1.setNoPayOrder(noPayOrderItem, orderProduct.get(i), orderProduct.get(i).getCart_info());
                }
            }
        }
        else {
            List<CommOrderBean.OrderProductBean> orderProduct = commOrder.getOrderProduct();
            if(orderProduct != null) {
                orderProduct.get(0).getCart_info().getProduct().getCate_parid();
                for(int i = 0; i < orderProduct.size(); i ++) {
                    OrderGoodsItemHolder holder1 = new OrderGoodsItemHolder(mContext, contentLayout);
                    if(i == 0) {
                        holder1.setStoreNameVisible(true);
                    }
                    else {
                        holder1.setStoreNameVisible(false);
                    }
                    holder1.addToParent();
                    holder1.subscribeActivityLifeCycle();
                    holder1.setCommOrder(commOrder, orderProduct.get(i), orderProduct.get(i).getCart_info());
                }
            }
        }
        // Marked shown only after every child holder has been added.
        setShowed(true);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.contactKeFuLayout) {//联系客服
            // With the permission already granted the number is dialed at once; otherwise a
            // runtime request is made, a denial shows the permission-denied dialog and a grant
            // dials.
            if(PermissionUtils.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                dialService(v);
            }
            else {
                PermissionUtils.with(mContext)
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                DialogUitl.showPermissionDeniedDialog(mContext, permissions, "拨打电话的", null);
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                dialService(v);
                            }
                        }).start();
            }
        }
    }
}
