/*
 * Passes a successfully rendered info ad view to the caller's onRenderSuess on the UI thread,
 * without any tracking.
 */
package app.ads;

import android.view.View;

class InfoRenderSuccessTask implements Runnable {
    private final InfoInteractionListener outer;
    private View view;

    public InfoRenderSuccessTask(InfoInteractionListener outer, View view) {
        this.outer=outer;
        this.view=view;
    }

    @Override
    public void run() {
        outer.listener.onRenderSuess(view);
    }
}
