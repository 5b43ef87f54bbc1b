/*
 * Holds the poster content for sharing: the image address of the mini-program code.
 */
package com.shop.kt.bean;

/**
 * 分享海报内容：小程序码图片地址
 */
public class PosterContentBean {
    private String miniCode;

    public String getMiniCode() {
        return miniCode;
    }
}
