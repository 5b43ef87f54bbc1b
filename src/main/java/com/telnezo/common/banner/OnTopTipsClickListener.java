/*
 * Callback that receives the real item index of a tapped banner page.
 */
package com.telnezo.common.banner;

public interface OnTopTipsClickListener {
    /**
     * 点击item
     * @param position
     */
    void OnTopTipsClick(int position);
}
