/*
 * Holds the recharge-account field for a virtual-product order and reads its text back; getAccount
 * gives an empty string if the field was never found.
 */
package app.mall.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnezo.mall.R;

public class VirtualAccountHolder extends BaseViewHolder {

    private EditText accountInput;

    public VirtualAccountHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_confirm_order_virtual_products;
    }

    @Override
    public void init() {
        accountInput = (EditText) findViewById(R.id.rechargeAccountET);
    }

    public String getAccount() {
        return null != accountInput ? accountInput.getText().toString() : "";
    }
}
