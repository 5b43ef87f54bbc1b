/*
 * Each constant pairs a request code with the class its value is read into and a flag for keeping
 * it locally; the withdraw screens pass TEXT to AllCloudConfigCache.fetchConfig to get their intro
 * and agreement text.
 */
package com.shop.kt.bean;

import app.model.BannerItem;
import app.model.ChannelLink;
import app.model.HomeFunctionSort;
import app.model.RowInfo;
import app.model.TabGroup;
import app.model.TeamInfo;
import app.model.VersionedRandom;

/**
 * 云控配置：code为接口参数，clazz为配置项的类型，diskCache为是否存到本地
 */
public enum CloudConfigType {
    /**
     * Several items (the home banner, the function area and functionA to functionG) share
     * BannerItem, so only the code tells them apart.
     */
    MAIN_CHANNELS("mainChannels", TabGroup.class, true),
    HOME_PUSH_SORT("homePushSort", HomeFunctionSort.class, true),
    HOME_BANNER("homeBanner", BannerItem.class, true),
    HOME_FUNCTION_AREA("homeFunctionArea", BannerItem.class, true),
    FUNCTION_AREA_CONFIG("functionAreaConfig", RowInfo.class, true),
    FUNCTION_A("functionA", BannerItem.class, true),
    FUNCTION_B("functionB", BannerItem.class, true),
    FUNCTION_C("functionC", BannerItem.class, true),
    FUNCTION_D("functionD", BannerItem.class, true),
    FUNCTION_E("functionE", BannerItem.class, true),
    FUNCTION_F("functionF", BannerItem.class, true),
    FUNCTION_G("functionG", BannerItem.class, true),
    SEARCH_TAB("searchTab", SearchTabBean.class, true),
    SEARCH_KEYWORD_HOST("searchKeywordHost", ChannelLink.class, true),
    TEXT("text", TextBean.class, true),
    /**
     * This is the one item with diskCache false, so it is not stored locally.
     */
    IS_HAS_TEAM("isHasTeam", TeamInfo.class, false),
    REPORT("report", VersionedRandom.class, true);

    private final String code;
    private final Class<?> clazz;
    private final boolean diskCache;

    CloudConfigType(String code, Class<?> clazz, boolean diskCache) {
        this.code = code;
        this.clazz = clazz;
        this.diskCache = diskCache;
    }

    public String getCode() {
        return code;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public boolean isDiskCache() {
        return diskCache;
    }
}
