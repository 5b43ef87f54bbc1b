package com.kc.openset;

/**
 * Told what happens to a splash, banner or insert ad. onItemError reports one agency's failure
 * while the sequence goes on; onError ends the load.
 */
public interface OSETListener {
    void onShow();

    void onClick();

    void onClose();

    void onItemError(String code, String message);

    void onError(String code, String message);

    /** Told when a guangdiantong insert ad that is a video has been received. */
    default void onVideoComplete() {
    }
}
