package com.zj.zjsdk.ad;

import convert.MessageTextConverter;

/** 广告返回错误类 */
public class ZjAdError {
    /** 返回码 */
    private int errorCode;

    /** 返回错误消息 */
    private String errorMsg;

    /**
     * Leaves the code at 0 and the message null.
     */
    public ZjAdError() {
    }

    /**
     * Construct.
     *
     * @param errorcode Result code.
     * @param msg Result message.
     */
    public ZjAdError(int errorcode, String msg) {
        errorCode = errorcode;
        errorMsg = msg;
        errorMsg = new MessageTextConverter().convert(errorMsg);

    }

    /**
     * Get result code.
     *
     * @return Result code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Get result message.
     *
     * @return Result message.
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
