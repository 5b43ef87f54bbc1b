/*
 * Reloads the profit page through ProfitActivity.refreshData whenever a refresh or retry fires;
 * the LoadStatus passed in is not looked at.
 */
package profit;

import androidx.annotation.NonNull;

import com.shop.kt.ui.profit.ProfitActivity;

import kt.retry.RetryListener;
import kt.status.LoadStatus;

/**
 * 下拉刷新收益页
 */
public class ProfitRefreshListener implements RetryListener {
    public final ProfitActivity activity;

    public ProfitRefreshListener(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(@NonNull LoadStatus status) {
        ProfitActivity.refreshData(activity);
    }
}
