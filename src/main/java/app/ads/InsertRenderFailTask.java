/*
 * Reports an interstitial render failure on the UI thread. It logs under the "showBannerError"
 * tag, sends "csj"+code to onItemError and calls onerror; nothing goes to ERROR_TRACK_URL.
 */
package app.ads;

import util.Logger;

class InsertRenderFailTask implements Runnable {
    private final InsertInteractionListener outer;
    private int code;
    private String message;

    public InsertRenderFailTask(InsertInteractionListener outer, int code, String message) {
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
