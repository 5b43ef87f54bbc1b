/*
 * Runs on the UI thread only for a verified reward and passes the placement through
 * OsetExtraParser. Unlike the close task, it tracks no event.
 */
package app.ads;

import util.OsetExtraParser;

class ChuanshanjiaRewardVerifyTask implements Runnable {
    private final ChuanshanjiaRewardInteractionListener outer;

    public ChuanshanjiaRewardVerifyTask(ChuanshanjiaRewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Forwards the reward with the parsed placement.
        outer.listener.onReward(OsetExtraParser.parse(outer.placement));
    }
}
