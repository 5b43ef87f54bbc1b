/*
 * Callback handed the refreshable layout when a refresh or retry is triggered.
 */
package kt.retry;

import androidx.annotation.NonNull;

import kt.status.LoadStatus;

/**
 * 下拉刷新（或点击重试）回调
 */
public interface RetryListener {
    void onRetry(@NonNull LoadStatus status);
}
