/*
 * Holds one tracking entry as text fields and an Integer state, and derives a short label from
 * context by keyword matching on every getTitle call.
 */
package com.telnezo.mall.beans;

import android.text.TextUtils;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class OrderWuLiuItemBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = -5409846217845358798L;
    /**
     * time and ftime are both plain text; nothing here parses or orders them.
     */
    private String time;
    private String ftime;
    private String context;
    private String logo;
    private String logisticsId;
    private String companyName;
    private String title;
    /**
     * May be null; unboxing it into an int throws NullPointerException.
     */
    private Integer state;

    public String getCompanyName() {
        return companyName;
    }

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    // Derives the title from keywords in the tracking text; the stored title is not used.
    public String getTitle() {

        // A null or empty context skips every check, so the result is never null.
        if (!TextUtils.isEmpty(context)) {
            // Checks run in this fixed order and the first match wins: a context containing both
            // 已签收 and 已揽收 returns 已签收, so reordering the blocks changes results for texts that
            // contain several keywords.
            if (context.contains("已签收")) {
                return "已签收";
            }
            if (context.contains("已暂存")) {
                return "已暂存";
            }
            if (context.contains("派件中")) {
                return "派件中";
            }
            // Two keywords map to one label here: a context containing only 已收入 returns 已到达, and
            // likewise below, 已发出 alone returns 已发往.
            if (context.contains("已收入") || context.contains("已到达")) {
                return "已到达";
            }
            if (context.contains("已发出") || context.contains("已发往")) {
                return "已发往";
            }
            if (context.contains("已揽收")) {
                return "已揽收";
            }
        }

        // Also reached when a non-empty context matches none of the keywords.
        return "";
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * setTitle("x") followed by getTitle() with an empty context still returns the empty string.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
