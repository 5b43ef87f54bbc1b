package com.rentavan.integral.beans;

import java.io.Serializable;

/**
 * One activity task of the integral home page; the list shows its name.
 */
public class IntegralTaskBean implements Serializable {
    private static final long serialVersionUID = -2385126609317021094L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
