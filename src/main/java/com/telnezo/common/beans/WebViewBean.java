/*
 * Serializable holder for the settings of one web page screen: the URL, top bar text, JSON
 * content, order fields and display flags. Values are set through setters and read back through
 * getters. The public static ints are shared numeric codes, and this class applies none of them
 * itself.
 */
package com.telnezo.common.beans;

import java.io.Serializable;

public class WebViewBean implements Serializable {
    /**
     * 1 仅显示的一个web页面 不显示js
     * 2 仅显示的一个web页面 显示js
     *
     * 3 进入抽奖
     * 4 签到
     * 6 7 自动抓取
     * */
    public static int SHOW_WEBPAGE = 1;
    public static int SHOW_WEBPAGE_WITHJS = 2;
    public static int SHOW_CHOUJIANG = 3;
    public static int SHOW_SIGN = 4;
    /**
     * Codes 5 and 8 have no entry in the list above.
     */
    public static int SHOW_SIGN1 = 5;
    public static int ZHUAQU_HTML = 6;
    public static int ZHUAQU_HTML1 = 7;
    public static int SHOW_FULL_SCREEN_WEB_PAGE = 8;
    /**
     * Fixed so that serialized instances keep matching this class after its fields change.
     */
    private static final long serialVersionUID = 8456766195897555857L;
    private int convenienceOrderId;
    private int convenienceType;
    private String orderId;
    private String topBarString;
    private String contentJson;
    /**
     * Defaults to 0, which matches none of the SHOW_ or ZHUAQU_ codes (1 to 8).
     */
    private int type=0;
    private String url;
    /**
     * Defaults to 0, the same value as GREEN.
     */
    private int theme=0;
    private boolean isDilogStyle;//是否是dilog样式

    private int payType;
    private boolean isShowBottom = false;
    private boolean isShowDownload = false;

    public String getContentJson() {
        return contentJson;
    }

    public int getConvenienceOrderId() {
        return convenienceOrderId;
    }

    public int getConvenienceType() {
        return convenienceType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayType() {
        return payType;
    }

    public int getTheme() {
        return theme;
    }

    public String getTopBarString() {
        return topBarString;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDilogStyle() {
        return isDilogStyle;
    }

    public boolean isShowBottom() {
        return isShowBottom;
    }

    public boolean isShowDownload() {
        return isShowDownload;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public void setConvenienceOrderId(int convenienceOrderId) {
        this.convenienceOrderId = convenienceOrderId;
    }

    public void setConvenienceType(int convenienceType) {
        this.convenienceType = convenienceType;
    }

    public void setDilogStyle(boolean dilogStyle) {
        isDilogStyle = dilogStyle;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
    }

    public void setShowDownload(boolean showDownload) {
        isShowDownload = showDownload;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTopBarString(String topBarString) {
        this.topBarString = topBarString;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Being static, SERACH_NUMBER and the codes below are not written out when an instance is
     * serialized.
     */
    public static int SERACH_NUMBER = 0;
    /**
     * Public fields with no getters or setters; both default to true and are written out with the
     * object when it is serialized.
     */
    public boolean isEnableZoom =  true;
    public boolean isEnableScroll = true;
    public static int CONVENIENCE_ORDER = 2;

    public static int GOODS_ORDER = 0;

    public static int PHONE_ORDER = 1;

    public static int ORANGE = 1;

    public static int GREEN = 0;

}
