package com.telnezo.common.http;

/**
 * The envelope of every answer of the mall's server: status and code, the message, and the data
 * (an object, kept as its JSON text) or the list data ("datas", also as text).
 */
public class JsonBean {
    private int status;
    private int code;
    private String message;
    private String data;
    private String datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
