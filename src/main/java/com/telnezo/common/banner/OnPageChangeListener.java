package com.telnezo.common.banner;

/**
 * Receives a banner's page changes, with positions already turned into item indexes.
 */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
