/*
 * Names a mini program by its original id and the page path to open in it.
 */
package com.shop.kt.bean;

/**
 * 小程序：原始id与页面路径
 */
public class WeAppInfo {
    private String userName;
    private String pagePath;

    public String getUserName() {
        return userName;
    }

    public String getPagePath() {
        return pagePath;
    }
}
