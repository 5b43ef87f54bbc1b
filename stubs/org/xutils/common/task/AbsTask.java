package org.xutils.common.task;

/**
 * Stands in for xUtils' background task (not served): {@code x.task().start(task)} runs
 * doBackground off the main thread, then onSuccess or onError on it.
 */
public abstract class AbsTask<ResultType> {

    public abstract ResultType doBackground() throws Throwable;

    public abstract void onSuccess(ResultType result);

    public abstract void onError(Throwable ex, boolean isOnCallback);
}
