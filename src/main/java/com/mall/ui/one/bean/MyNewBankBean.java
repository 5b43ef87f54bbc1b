/*
 * Data holder for a bound bank card, filled and read only through its getters and setters. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.mall.ui.one.bean;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * A bank card bound for quick payment (/api/order/bankCardList): its id, bank, account number,
 * holder and whether it is the default card (isDefault 1).
 */
public class MyNewBankBean extends BaseBean implements Serializable {
    /**
     * Fixed, so serialized forms made before a compatible field change still read back; change it
     * only when old forms must be rejected.
     */
    private static final long serialVersionUID = -5021968870523913361L;

    private int id;
    private String bankName;
    private String settleAcct;
    private String settleAcctNm;
    /**
     * An int flag rather than a boolean; it stays 0 when the JSON lacks it, so such a card is not
     * the default.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSettleAcct() {
        return settleAcct;
    }

    public String getSettleAcctNm() {
        return settleAcctNm;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSettleAcct(String settleAcct) {
        this.settleAcct = settleAcct;
    }

    public void setSettleAcctNm(String settleAcctNm) {
        this.settleAcctNm = settleAcctNm;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
