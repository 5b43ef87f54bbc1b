// Stand-in for the com.kwad ad network SDK: the entry to its content feed, a plain view; a tap on it is the feed click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetworks.PlainAd;

public class KsEntryElement {

    KsEntryElement() {
    }

    public View getEntryView(Context context, OnFeedClickListener listener) {
        return PlainAd.view(context, "com.kwad content entry", v -> listener.handleFeedClick(0, 0, v));
    }

    public interface OnFeedClickListener {
        void handleFeedClick(int entryType, int position, View view);
    }
}
