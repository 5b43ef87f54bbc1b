/*
 * Tells the caller on the UI thread that the full-screen video finished, passing an empty string;
 * no event is tracked for the end.
 */
package app.ads;

public class FullScreenPlayEndTask implements Runnable {
    public final FullScreenInteractionListener outer;

    public FullScreenPlayEndTask(final FullScreenInteractionListener fullScreenInteractionListener) {
        outer = fullScreenInteractionListener;
    }

    @Override
    public void run() {
        outer.outer.listener.onVideoEnd("");
    }
}
