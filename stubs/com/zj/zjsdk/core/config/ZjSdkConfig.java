// Stand-in for the com.zj.zjsdk ad mediation SDK: the placements' configs, which its server sends; there is no such server here, so no placement has one.
package com.zj.zjsdk.core.config;

import org.json.JSONObject;

public class ZjSdkConfig {

    private static final ZjSdkConfig INSTANCE = new ZjSdkConfig();

    public static ZjSdkConfig instance() {
        return INSTANCE;
    }

    /** The config of a placement for an ad type; null: none was sent. */
    public AdConfig getAdConfig(String posId, String adType) {
        return null;
    }

    /** The config to fall back on after the platform platId failed for failedType; null: none was sent. */
    public AdConfig getAdConfig(String posId, String adType, String failedType, String platId) {
        return null;
    }

    /** One placement's config: the network (platform) and its ad id. */
    public static class AdConfig {
        public String platform;
        public String adId;
        public int needInit;
        public int confirmDialog;
        public JSONObject params;

        public boolean isAvailable() {
            return platform != null && adId != null;
        }
    }
}
