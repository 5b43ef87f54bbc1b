package com.kc.openset.newsfeed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kc.openset.fragment.AdFragment;
import com.kc.openset.listener.OSETNewsClickListener;

/**
 * Builds the news feed page of a slot: the content feed with an ad every interval items.
 */
public class NewsFragmentBuilder {
    private String posId;
    private int interval;

    public NewsFragmentBuilder init(Activity activity, String posId, int interval, String token, String insertId, String bannerId) {
        this.posId = posId;
        this.interval = interval;
        return this;
    }

    public Fragment build(OSETNewsClickListener clickListener) {
        AdFragment fragment = new AdFragment();
        fragment.setAdvertId(posId);
        fragment.setBackNum(interval);
        return fragment;
    }
}
