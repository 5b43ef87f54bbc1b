/*
 * Holds a button's type, its buy text and commerce text, the tip variants of both texts, and a
 * flag for showing tips. Every field is written through a setter, and the class has no getters.
 */
package app.model;

public class ButtonConfig {
    /**
     * 按钮类型
     */
    private int type;

    /**
     * 购买按钮文案
     */
    private String buyText;

    /**
     * 是否展示提示文案
     */
    private boolean showTips;

    /**
     * 电商文案
     */
    private String commerceText;

    /**
     * 提示购买文案
     */
    private String tipBuyText;

    /**
     * 提示电商文案
     */
    private String tipCommerceText;

    /**
     * The type is a bare int, and no value is checked here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setBuyText(String buyText) {
        this.buyText = buyText;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setCommerceText(String commerceText) {
        this.commerceText = commerceText;
    }

    public void setTipBuyText(String tipBuyText) {
        this.tipBuyText = tipBuyText;
    }

    public void setTipCommerceText(String tipCommerceText) {
        this.tipCommerceText = tipCommerceText;
    }
}
