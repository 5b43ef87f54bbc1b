package app.withdraw;

import android.view.View;

import com.shop.kt.ui.withdraw.BindAlipayAliIdActivity;

import event.EventBus;
import app.model.CodeResult;

public class AliIdSuccessClick implements View.OnClickListener {
    public AliIdSuccessClick(BindAlipayAliIdActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new CodeResult(8));
    }
}
