/*
 * Forwards a rewarded video error to the caller's onerror on the UI thread, with no tracking or
 * logging.
 */
package app.ads;

class RewardVideoErrorTask implements Runnable {
    private final ChuanshanjiaRewardInteractionListener outer;

    public RewardVideoErrorTask(ChuanshanjiaRewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.errorListener.onerror();
    }
}
