/*
 * Runs on the main thread after a chance-add request fails and passes the exception message to the
 * listener's error callback; that message can be null.
 */
package ad.sequence;

import java.io.IOException;

public class ChanceAddErrorTask implements Runnable {

    public final ad.sequence.ChanceAddCallback callback;
    public final IOException exception;

    public ChanceAddErrorTask(ad.sequence.ChanceAddCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.listener.addError(exception.getMessage());
    }
}
