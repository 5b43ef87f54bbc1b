/*
 * Posted to the UI thread by FullScreenVideoListener when the video ends; its run takes no action.
 */
package com.kc.openset.opendsp;

public class FullScreenVideoEndRunnable implements Runnable {
    public final FullScreenVideoListener owner;

    public FullScreenVideoEndRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
