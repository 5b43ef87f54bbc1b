/*
 * Shows the delivery address on the order confirmation page and keeps it for the order. The screen
 * sets it through setAddress and reads it back with getAddress.
 */
package app.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnezo.mall.R;
import com.telnezo.mall.activity.ManagerAddressActivity;
import com.telnezo.mall.beans.AddressBean;

/**
 * The delivery address of the order being confirmed. A tap opens the address list to pick
 * another one; the pick comes back to the screen's onActivityResult as request 1000.
 */
public class AddressViewHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private AddressBean address;

    public AddressViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confirm_order_address_holder_layout;
    }

    @Override
    public void init() {
        nameView = findViewById(R.id.name);
        phoneView = findViewById(R.id.phone);
        addressView = findViewById(R.id.address);
        // The whole holder is the tap target, not just one of its texts.
        mContentView.setOnClickListener(this);
    }

    public void setAddress(AddressBean address) {
        this.address = address;
        // With no address, the name line prompts to add one and the other two lines are cleared,
        // so an earlier address does not stay on screen. getAddress then returns null.
        if (address == null) {
            nameView.setText("请添加收货地址");
            phoneView.setText("");
            addressView.setText("");
        } else {
            nameView.setText(address.getReal_name());
            phoneView.setText(address.getPhone());
            // The full address is province, city, district and detail joined with no separator.
            addressView.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getDetail());
        }
    }

    public AddressBean getAddress() {
        return address;
    }

    @Override
    public void onClick(View view) {
        // Request code 1000 is what the screen's onActivityResult must match. The result is not
        // read here; this holder only changes through setAddress.
        mContext.startActivityWithAnimotionForSelectResult(ManagerAddressActivity.class, view, 1000);
    }
}
