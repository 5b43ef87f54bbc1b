/*
 * Orders function area config items by ascending sort value. Items with sort 1 and 3 compare as
 * -2, so 1 goes first.
 */
package app.handler;

import android.view.View;

import java.util.Comparator;

import app.model.BannerItem;

/**
 * 首页各功能区的配置项按 sort 升序
 */
public class HomeBannerSortComparator implements Comparator<BannerItem> {
    public final View host;

    public HomeBannerSortComparator(View host) {
        this.host = host;
    }

    @Override
    public int compare(BannerItem o1, BannerItem o2) {
        return o1.getSort() - o2.getSort();
    }
}
