package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 web view's client (the X5 SDK is not served): WebView hands the
 * platform web view's page events on to it.
 */
public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
