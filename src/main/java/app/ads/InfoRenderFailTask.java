/*
 * Logs an info ad render failure and passes the failed view to onRenderFail on the UI thread.
 * Unlike the banner path, it calls neither onItemError nor onerror and tracks nothing.
 */
package app.ads;

import android.view.View;

import util.Logger;

class InfoRenderFailTask implements Runnable {
    private final InfoInteractionListener outer;
    private int code;
    private String message;
    private View view;

    public InfoRenderFailTask(InfoInteractionListener outer, int code, String message, View view) {
        this.outer=outer;
        this.code=code;
        this.message=message;
        this.view=view;
    }

    @Override
    public void run() {
        Logger.error("showInformationError","code:B"+code+"---message--"+message);
        outer.listener.onRenderFail(view);
    }
}
