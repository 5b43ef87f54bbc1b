/*
 * Holds three String values, best, count and rate, with plain getters and setters; none is parsed
 * or checked, so a value like "4.5" stays text, and unset fields read as null.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class ReplayData implements Serializable {

    private String best;
    private String count;
    private String rate;

    public String getBest() {
        return best;
    }

    public String getCount() {
        return count;
    }

    public String getRate() {
        return rate;
    }

    public void setBest(String best) {
        this.best = best;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    private static final long serialVersionUID = -1813451898829375329L;
}
