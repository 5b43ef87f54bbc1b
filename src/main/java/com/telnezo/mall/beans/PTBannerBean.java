/*
 * Holds two names and two long times, set and read through plain accessors with no checks.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class PTBannerBean implements Serializable {

    private static final long serialVersionUID = -7990924431420297290L;
    private String name1;
    private String name2;
    /**
     * Held as long, so values above Integer.MAX_VALUE (2147483647) fit; no unit is fixed here, and
     * an unset time reads 0.
     */
    private long time1;
    private long time2;

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public long getTime1() {
        return time1;
    }

    public long getTime2() {
        return time2;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setTime1(long time1) {
        this.time1 = time1;
    }

    public void setTime2(long time2) {
        this.time2 = time2;
    }
}
