package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * A banner picture. type 1 shows the local drawable localDrawableId instead of pic.
 */
public class BannerBean extends HomeBean.BannerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int localDrawableId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLocalDrawableId() {
		return localDrawableId;
	}

	public void setLocalDrawableId(int localDrawableId) {
		this.localDrawableId = localDrawableId;
	}
}
