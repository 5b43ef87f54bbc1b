/*
 * Forwards a draw-feed video completion to the caller's onVideoAdComplete on the UI thread.
 */
package app.ads;

class DrawVideoCompleteTask implements Runnable {
    private final DrawVideoListener outer;

    public DrawVideoCompleteTask(DrawVideoListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onVideoAdComplete();
    }
}
