package app.ads;

import util.OsetExtraParser;

class RewardVerifyTask implements Runnable {
    private final RewardInteractionListener outer;

    public RewardVerifyTask(RewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Forwards the reward with the parsed placement.
        outer.listener.onReward(OsetExtraParser.parse(outer.placement));
    }
}
