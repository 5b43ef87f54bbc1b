/*
 * Reloads the rebate page by calling loadRebateData on each refresh or retry; the LoadStatus
 * argument is ignored.
 */
package rebate;

import androidx.annotation.NonNull;

import com.shop.kt.ui.rebate.RebateActivity;

import kt.retry.RetryListener;
import kt.status.LoadStatus;

/**
 * 下拉刷新返利页
 */
public class RebateRefreshListener implements RetryListener {
    public final RebateActivity activity;

    public RebateRefreshListener(RebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(@NonNull LoadStatus status) {
        activity.loadRebateData();
    }
}
