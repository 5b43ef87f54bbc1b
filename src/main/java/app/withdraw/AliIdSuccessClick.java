/*
 * Dialog button listener used after a successful withdrawal from the Alipay-account screen. A
 * click posts CodeResult(8) on the shared EventDispatcher and changes no other state.
 */
package app.withdraw;

import android.view.View;

import com.shop.kt.ui.withdraw.BindAlipayAliIdActivity;

import event.EventDispatcher;
import app.model.CodeResult;

public class AliIdSuccessClick implements View.OnClickListener {
    public AliIdSuccessClick(BindAlipayAliIdActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.getInstance().post(new CodeResult(8));
    }
}
