/*
 * Pairs a channel name and an optional id with the Fragment that shows the channel's page. The
 * three constructors set nothing, the name and fragment, or all three, and getters read the values
 * back.
 */
package app.model;

import androidx.fragment.app.Fragment;

/**
 * 渠道Tab
 *
 */
public class ChannelTab {
    /**
     * 渠道名称
     */
    private String channelName;

    /**
     * 渠道页面Fragment
     */
    private Fragment fragment;

    /**
     * 渠道id
     */
    private String id;

    public ChannelTab() {
    }

    /**
     * The id stays null with this constructor.
     */
    public ChannelTab(String channelName, Fragment fragment) {
        this.channelName = channelName;
        this.fragment = fragment;
    }

    public ChannelTab(String channelName, Fragment fragment, String id) {
        this.channelName = channelName;
        this.fragment = fragment;
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getId() {
        return id;
    }
}
