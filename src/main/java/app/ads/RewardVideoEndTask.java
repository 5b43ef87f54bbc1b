package app.ads;

import util.OsetExtraParser;

class RewardVideoEndTask implements Runnable {
    private final RewardInteractionListener outer;

    public RewardVideoEndTask(RewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Passes the parsed placement, as the close callback does.
        outer.listener.onVideoEnd(OsetExtraParser.parse(outer.placement));
    }
}
