package com.telnezo.common.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller for the banner's pager.
 */
public class BannerScroller extends Scroller {
    public BannerScroller(Context context) {
        super(context);
    }
}
