/*
 * When interstitial playback ends, calls only onVideoEnd with an empty string on the UI thread; no
 * tracking event is sent.
 */
package app.ads;

public class InterstitialPlayEndRunnable implements Runnable {
    public final InterstitialAdListener interstitialAdListener;

    public InterstitialPlayEndRunnable(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    @Override
    public void run() {
        interstitialAdListener.listener.onVideoEnd("");
    }
}
