/*
 * Describes one tab of an application record list: its label, an int index and whether it belongs
 * to the merchant view. The constructor sets all three, and setters can still change them
 * afterwards.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;

public class AcceptApplyRecordTabTypeBean implements Serializable {

    /**
     * The TAB_ constants are distinct ints from -1 to 6, and nothing here checks that tabIndex
     * holds one of them.
     */
    public static final int TAB_MERCHANT_ALL = -1;

    public static final int TAB_ALL = 0;
    public static final int TAB_SHZ = 1;
    public static final int TAB_YCX = 2;
    public static final int TAB_CDZ = 3;
    public static final int TAB_YJJ = 4;
    public static final int TAB_DCD = 5;
    public static final int TAB_YWC = 6;

    private static final long serialVersionUID = -6420401721262868710L;
    private String tabName;
    private int    tabIndex;
    /**
     * The false initializer is always overwritten, because the only constructor assigns isMerchant
     * after field initializers run.
     */
    private boolean isMerchant = false;

    public AcceptApplyRecordTabTypeBean(String name, int index, boolean isMerchant)    {
        tabName = name;
        tabIndex = index;
        this.isMerchant = isMerchant;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isMerchant() {
        return isMerchant;
    }

    public void setMerchant(boolean merchant) {
        isMerchant = merchant;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
