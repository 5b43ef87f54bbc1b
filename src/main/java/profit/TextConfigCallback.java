/*
 * Once cloud config is loaded, shows the first TEXT entry's intro as the profit tip, falling back
 * to the bundled string, and counts one part loaded.
 */
package profit;

import android.text.TextUtils;

import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.bean.TextBean;
import com.shop.kt.ui.profit.ProfitActivity;

import kt.cache.DoneCallback;

/**
 * 收益说明文字（云控文案），未配置时用默认文字
 */
public class TextConfigCallback implements DoneCallback {
    public final ProfitActivity activity;

    public TextConfigCallback(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        TextBean text = activity.dataStore.getFirst(CloudConfigType.TEXT);
        // A missing entry and an empty intro both fall back to kt_profit_tip.
        if (text != null && !TextUtils.isEmpty(text.getIntro())) {
            activity.tipText.setText(text.getIntro());
        } else {
            activity.tipText.setText(R.string.kt_profit_tip);
        }
        activity.onPartLoaded();
    }
}
