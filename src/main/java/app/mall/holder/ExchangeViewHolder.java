/*
 * Shows, on the order confirmation page, the exchange value the signed-in user has and the amount
 * the order needs.
 */
package app.mall.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.OrderBean;

/**
 * The exchange value an order pays with: what the signed-in user holds and what the order needs.
 */
public class ExchangeViewHolder extends BaseViewHolder {

    private TextView totalView;
    private TextView requiredView;

    public ExchangeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confrim_order_duihuanzhi_holder_layout;
    }

    @Override
    public void init() {
        totalView = findViewById(R.id.total);
        requiredView = findViewById(R.id.suoxu);
    }

    public void setOrderDetail(OrderBean.OrderDetail orderDetail) {
        // With no signed-in user, the available value shows as 0 rather than failing.
        User user = CommonAppContext.sInstance.getLoginUser();
        totalView.setText("可用兑换值：" + (user != null ? user.getBrokerage_duihuan() : "0"));
        // Only the order's pay amount is read, so orderDetail and its order must not be null here.
        requiredView.setText("所需兑换值：" + orderDetail.getOrder().getPay_duihuan());
    }
}
