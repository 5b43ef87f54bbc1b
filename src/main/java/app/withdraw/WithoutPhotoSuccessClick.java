/*
 * Dialog button listener used after a successful withdrawal from the binding screen without
 * photos; a click posts CodeResult(8) on the shared EventDispatcher.
 */
package app.withdraw;

import android.view.View;

import com.shop.kt.ui.withdraw.BindAlipayWithoutPhotoActivity;

import event.EventDispatcher;
import app.model.CodeResult;

public class WithoutPhotoSuccessClick implements View.OnClickListener {
    public WithoutPhotoSuccessClick(BindAlipayWithoutPhotoActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.getInstance().post(new CodeResult(8));
    }
}
