/*
 * Carries a set of independent on/off flags, one boolean per feature, read through is-getters and
 * written through setters. Nothing ties one flag to another. Each starts as false, the primitive
 * boolean default, until its setter runs.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

/**
 * @desc： 服务显示实体类
 */
public class MyServiceShowBean extends BaseBean{

    private static final long serialVersionUID = 1115680492251220922L;

    /**
     * Under JavaBeans naming, the pair isAccept()/setAccept() exposes this field as property
     * accept, not isAccept. Tools that go by accessors and tools that go by field names therefore
     * see different names for it.
     */
    private boolean isAccept;//服务相关的权限
    private boolean xxskm;//线下收款码
    private boolean wdtg;//我的团购
    private boolean wtfk;
    private boolean dzgl;//地址管理
    private boolean xfjl;//消费记录
    private boolean wdyhk;//我的银行卡
    private boolean sjrz;//事件日志

    public boolean isAccept() {
        return isAccept;
    }

    public boolean isXxskm() {
        return xxskm;
    }

    public boolean isWdtg() {
        return wdtg;
    }

    public boolean isWtfk() {
        return wtfk;
    }

    public boolean isDzgl() {
        return dzgl;
    }

    public boolean isXfjl() {
        return xfjl;
    }

    public boolean isWdyhk() {
        return wdyhk;
    }

    public boolean isSjrz() {
        return sjrz;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public void setXxskm(boolean xxskm) {
        this.xxskm = xxskm;
    }

    public void setWdtg(boolean wdtg) {
        this.wdtg = wdtg;
    }

    public void setWtfk(boolean wtfk) {
        this.wtfk = wtfk;
    }

    public void setDzgl(boolean dzgl) {
        this.dzgl = dzgl;
    }

    public void setXfjl(boolean xfjl) {
        this.xfjl = xfjl;
    }

    public void setWdyhk(boolean wdyhk) {
        this.wdyhk = wdyhk;
    }

    public void setSjrz(boolean sjrz) {
        this.sjrz = sjrz;
    }
}
