/*
 * Reports a banner render failure on the UI thread by logging it, passing the code to onItemError
 * with the "csj" prefix and calling onerror; unlike BannerErrorTask, it sends nothing to
 * ERROR_TRACK_URL.
 */
package app.ads;

import util.Logger;

class BannerRenderFailTask implements Runnable {
    private final BannerInteractionListener outer;
    private int code;
    private String message;

    public BannerRenderFailTask(BannerInteractionListener outer, int code, String message) {
        this.outer=outer;
        this.code=code;
        this.message=message;

    }

    @Override
    public void run() {
        Logger.error("showBannerError","code:B"+code+"---message--"+message);
        outer.listener.onItemError("csj"+code,message);
        outer.errorListener.onerror();
    }
}
