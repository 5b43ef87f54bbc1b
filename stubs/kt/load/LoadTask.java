package kt.load;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import kt.imageload.ImageLoadProgressListener;
import kt.io.IoUtils;

/**
 * Stand-in for a package-private part of Universal Image Loader, which kt.io.IoUtils reaches
 * (the library itself loads the SDK's images).
 * One load as IoUtils.copyStream sees it: it stops copying when the load is interrupted or its
 * view has moved on to another image, and reports progress to its listener.
 */
public class LoadTask implements IoUtils.CopyTask {
    public final String uri;
    public final View view;
    public final Handler handler;
    public final Executor dispatcher;
    public final boolean forceLoad;
    public final ImageLoadProgressListener progressListener;
    private final BooleanSupplier outdated;

    public LoadTask(String uri, View view, Handler handler, Executor dispatcher, ImageLoadProgressListener progressListener, BooleanSupplier outdated) {
        this.uri = uri;
        this.view = view;
        this.handler = handler;
        this.dispatcher = dispatcher;
        this.forceLoad = view == null;
        this.progressListener = progressListener;
        this.outdated = outdated;
    }

    public boolean isInterrupted() {
        return Thread.currentThread().isInterrupted();
    }

    public boolean isOutdated() {
        return outdated.getAsBoolean();
    }

    /** Runs r at once when sync, else on the handler's thread, else on the dispatcher. */
    public static void runTask(Runnable r, boolean sync, Handler handler, Executor dispatcher) {
        if (sync) {
            r.run();
        } else if (handler != null) {
            handler.post(r);
        } else {
            dispatcher.execute(r);
        }
    }
}
