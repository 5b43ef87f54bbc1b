/*
 * Holds one merchant category as plain fields with getters and setters, nothing computed.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 商家行业分类: a category of merchants (the community tab's menu and the settling form's choice).
 */
public class CateBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int merchant_category_id;
	private String category_name;
	private String pic;
	/**
	 * isSelect is the only field not about the category itself: it records whether the entry is
	 * chosen, and changes only through setSelect.
	 */
	private boolean isSelect;

	public int getMerchant_category_id() {
		return merchant_category_id;
	}

	public void setMerchant_category_id(int merchant_category_id) {
		this.merchant_category_id = merchant_category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
