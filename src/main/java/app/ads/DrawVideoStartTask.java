/*
 * Forwards a draw-feed video start to the caller's onVideoAdStartPlay on the UI thread.
 */
package app.ads;

class DrawVideoStartTask implements Runnable {
    private final DrawVideoListener outer;

    public DrawVideoStartTask(DrawVideoListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onVideoAdStartPlay();
    }
}
