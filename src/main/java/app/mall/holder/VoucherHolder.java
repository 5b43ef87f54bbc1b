/*
 * Shows the user's available A vouchers next to the number the order needs. loadData fills both
 * labels at once from the personal info UserManager already holds, then asks for a fresh copy.
 * When that copy arrives as a UserEvent, the labels are updated again. setOrderDetail must run
 * before any update, because the required amount is read from orderDetail.
 */
package app.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.OrderBean;
import com.rentavan.exchange.beans.PersonalInfoBean;

import app.user.UserEvent;
import app.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoucherHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView totalView;
    private TextView requiredView;
    private OrderBean.OrderDetail orderDetail;

    public VoucherHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confrim_order_duihuanzhi_holder_layout;
    }

    @Override
    public void init() {
        totalView = (TextView) findViewById(R.id.total);
        requiredView = (TextView) findViewById(R.id.suoxu);
        // Paired with unregister in onDestroy, so personal-info events reach the holder only while
        // it lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);

        // The held info may be null; the labels then keep their layout text until the event
        // arrives.
        PersonalInfoBean pib = UserManager.getInstance().getPersonalInfo();
        updateVoucherInfo(pib);

        UserManager.getInstance().requestPersonalInfo();
    }

    private void updateVoucherInfo(PersonalInfoBean pib) {
        // A null pib skips both labels; otherwise orderDetail and its order must already be set.
        if (pib != null) {
            totalView.setText("可用A抵扣券：" + pib.getAsum());
            requiredView.setText("所需A抵扣券：" + orderDetail.getOrder().getPay_voucher());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setOrderDetail(OrderBean.OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventBusMsgEvent(UserEvent event) {
        // Only the personal-info success type updates the labels; every other type is ignored.
        switch (event.type) {
            case "success_get_personal_info_request": {
                updateVoucherInfo(event.personalInfo);
                break;
            }
        }

    }
}
