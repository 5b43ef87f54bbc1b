package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the Tencent X5 web view's chrome-client types (the X5 SDK is not served). */
public interface IX5WebChromeClient {

    /** Told when the page's full-screen view is to be closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
