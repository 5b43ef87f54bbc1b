/*
 * Forwards a draw-feed video pause to the caller's onVideoAdPaused on the UI thread.
 */
package app.ads;

class DrawVideoPauseTask implements Runnable {
    private final DrawVideoListener outer;

    public DrawVideoPauseTask(DrawVideoListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onVideoAdPaused();
    }
}
