package app.ads;

import util.OsetExtraParser;

/**
 * Ends a rewarded video by passing OsetExtraParser.parse(placement) to onVideoEnd on the UI
 * thread; the full-screen path passes an empty string instead.
 */
class RewardVideoEndTask implements Runnable {
    private final ChuanshanjiaRewardInteractionListener outer;

    public RewardVideoEndTask(ChuanshanjiaRewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.listener.onVideoEnd(OsetExtraParser.parse(outer.placement));
    }
}
