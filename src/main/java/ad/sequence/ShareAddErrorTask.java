/*
 * Runs on the main thread when the share request fails and sends the exception message, which can
 * be null, to the listener's error callback.
 */
package ad.sequence;

import java.io.IOException;

public class ShareAddErrorTask implements Runnable {

    public final ad.sequence.ShareAddCallback callback;
    public final IOException exception;

    public ShareAddErrorTask(ad.sequence.ShareAddCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.listener.addError(exception.getMessage());
    }
}
