/*
 * Reports the end of a full-screen video to onVideoEnd with an empty string; the rewarded path
 * passes parsed data instead.
 */
package app.ads;

class FullScreenVideoEndTask implements Runnable {
    private final ChuanshanjiaFullScreenInteractionListener outer;

    public FullScreenVideoEndTask(ChuanshanjiaFullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.listener.onVideoEnd("");
    }
}
