/*
 * Delivers the collected draw-feed views to the caller's loadSuccess on the UI thread, in the ads'
 * load order.
 */
package app.ads;

import java.util.List;

class DrawLoadTask implements Runnable {
    private final DrawLoadListener outer;
    private List views;

    public DrawLoadTask(DrawLoadListener outer, List views) {
        this.outer=outer;
        this.views=views;
    }

    @Override
    public void run() {
        outer.listener.loadSuccess(views);
    }
}
