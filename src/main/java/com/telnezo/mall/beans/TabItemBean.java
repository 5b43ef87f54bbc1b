/*
 * Pairs a tab label with its index, set together in the constructor and changeable later through
 * setters.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class TabItemBean implements Serializable {

    private static final long serialVersionUID = 4983159478900518695L;
    private String tabName;
    private int tabIndex;

    /**
     * This is the only constructor, so every tab is built with both a name and an index, and
     * neither value is checked.
     */
    public TabItemBean(String tabName, int tabIndex) {
        this.tabName = tabName;
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
