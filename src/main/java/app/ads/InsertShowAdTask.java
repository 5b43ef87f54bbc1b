/*
 * Shows the rendered interstitial over the stored activity; it is posted to the UI thread only
 * after rendering succeeds.
 */
package app.ads;

class InsertShowAdTask implements Runnable {
    private final InsertInteractionListener outer;

    public InsertShowAdTask(InsertInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.ad.showInteractionExpressAd(outer.activity);
    }
}
