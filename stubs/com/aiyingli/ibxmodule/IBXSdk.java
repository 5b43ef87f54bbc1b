// Stand-in for the com.aiyingli.ibxmodule ad-task SDK: init needs no server; start shows its task page as a plain view over the activity for SHOW_MILLIS.
package com.aiyingli.ibxmodule;

import android.app.Activity;
import android.app.Application;

import adnetworks.PlainAd;

public class IBXSdk {

    private static final IBXSdk INSTANCE = new IBXSdk();
    private static Application application;

    public static IBXSdk getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return application;
    }

    public void initApplication(Application application) {
        IBXSdk.application = application;
    }

    public void setDebug(boolean debug) {
    }

    public void showLog(boolean show) {
    }

    public IBXSdk init(Application application, String channelId, String token, String publishId) {
        return this;
    }

    public void start(Activity activity) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.aiyingli.ibxmodule task page", null), () -> {
        });
    }
}
