// Stand-in for the com.od ad network SDK: feed (information) ads, plain views; each is shown when on screen, a tap clicks it, a long press closes it.
package com.od.information;

import android.app.Activity;
import android.view.View;

import com.od.util.ODInformationListener;

import java.util.ArrayList;
import java.util.List;

import adnetworks.PlainAd;

public class ODInformation {

    private static final ODInformation INSTANCE = new ODInformation();

    public static ODInformation getInstance() {
        return INSTANCE;
    }

    public void showInformation(Activity activity, int width, String adId, int count, ODInformationListener listener) {
        PlainAd.post(() -> {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                View view = PlainAd.view(activity, "com.od feed ad", listener::onClick);
                view.setOnLongClickListener(v -> {
                    listener.onClose(v);
                    return true;
                });
                PlainAd.onShown(view, () -> listener.onShow(view));
                views.add(view);
            }
            listener.loadSuccess(views);
        });
    }
}
