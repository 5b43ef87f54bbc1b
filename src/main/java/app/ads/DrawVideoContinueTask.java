/*
 * Forwards a draw-feed video resume to the caller's onVideoAdContinuePlay on the UI thread.
 */
package app.ads;

class DrawVideoContinueTask implements Runnable {
    private final DrawVideoListener outer;

    public DrawVideoContinueTask(DrawVideoListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onVideoAdContinuePlay();
    }
}
