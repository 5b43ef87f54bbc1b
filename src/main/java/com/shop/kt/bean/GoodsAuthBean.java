/*
 * Holds the result of converting a goods link: a share command, several forms of the link, a
 * mini-program target and poster content, exposed through getters only.
 */
package com.shop.kt.bean;

/**
 * 商品转链/授权结果：口令、链接、唤起方式与海报内容
 */
public class GoodsAuthBean {
    private String command;
    private String mobileShortUrl;
    private String mobileUrl;
    private String schemaUrl;
    private String url;
    /**
     * Holds the mini-program id and the page path.
     */
    private WeAppInfo weAppInfo;
    private PosterContentBean posterContent;

    public String getCommand() {
        return command;
    }

    public String getMobileShortUrl() {
        return mobileShortUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public String getUrl() {
        return url;
    }

    public WeAppInfo getWeAppInfo() {
        return weAppInfo;
    }

    public PosterContentBean getPosterContent() {
        return posterContent;
    }
}
