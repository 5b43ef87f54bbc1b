package app.withdraw;

import android.view.View;

import com.shop.kt.ui.withdraw.BindAlipayWithoutPhotoActivity;

import event.EventBus;
import app.model.CodeResult;

public class WithoutPhotoSuccessClick implements View.OnClickListener {
    public WithoutPhotoSuccessClick(BindAlipayWithoutPhotoActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new CodeResult(8));
    }
}
