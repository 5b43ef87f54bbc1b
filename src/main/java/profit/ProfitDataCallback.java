/*
 * Fills the profit page's total, settled-this-month and pending amounts when the stats arrive, and
 * reports one loaded part to the activity on success and on error alike.
 */
package profit;

import android.content.Context;

import com.shop.kt.ui.profit.ProfitActivity;

import app.kt.util.PriceUtils;
import app.model.ApiResponse;
import app.model.PromotionStats;
import kt.base.DataCallback;

/**
 * 收益汇总：累计、本月已结算、待结算
 */
public class ProfitDataCallback extends DataCallback<PromotionStats> {
    public final ProfitActivity activity;

    public ProfitDataCallback(ProfitActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PromotionStats data) {
        // Null data leaves the texts as they were but still counts as loaded.
        if (data != null) {
            activity.profitText.setText(PriceUtils.formatPrice(activity, data.getTotalPromotionAmount(), 14));
            activity.thisMonthPassedText.setText(PriceUtils.formatPrice(activity, data.getCurrentMonthAuditSuccessPromotionAmount(), 10));
            activity.waitPassedText.setText(PriceUtils.formatPrice(activity, data.getUnAuditPromotionAmount(), 10));
        }
        activity.onPartLoaded();
    }

    @Override
    public void onError(ApiResponse<PromotionStats> response) {
        // Errors show nothing here; the activity only gets the part counted.
        activity.onPartLoaded();
    }
}
