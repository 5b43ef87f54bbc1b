package task;

import kt.load.LoadTask;

/**
 * Stand-in for a package-private part of Universal Image Loader, which kt.io.IoUtils reaches
 * (the library itself loads the SDK's images).
 * Tells a load's progress listener how far the copy has come.
 */
public class LoadRunnable implements Runnable {
    private final LoadTask task;
    private final int current;
    private final int total;

    public LoadRunnable(LoadTask task, int current, int total) {
        this.task = task;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        task.progressListener.onLoadProgress(task.uri, task.view, current, total);
    }
}
