/*
 * Runs on the UI thread after a banner renders and replaces whatever the banner container holds
 * with the rendered ad view.
 */
package app.ads;

import android.view.View;

class BannerAttachTask implements Runnable {
    private final BannerInteractionListener outer;
    private View view;

    public BannerAttachTask(BannerInteractionListener outer, View view) {
        this.outer=outer;
        this.view=view;
    }

    @Override
    public void run() {
        outer.container.removeAllViews();
        outer.container.addView(view);
    }
}
