/*
 * Holds list-item display state for beans that extend it: an int view type, an empty-state code, a
 * checked flag and two more int codes. Each is a public field that also has a getter and setter,
 * and the int constants are the values to compare them with. Setters store any value unchecked,
 * and fields start at 0 or false, which equals NORMAL, loading and NODATA_NORMAL.
 */
package com.telnezo.common.beans;

import java.io.Serializable;

public class BaseBean implements Serializable {

	public int contentViewType;
	public int nodataType;
	/**
	 * The public field and isCheck/setCheck touch the same value, so a write through either is
	 * seen by both.
	 */
	public boolean isCheck;
	public int tuijianType;
	public int nextpagtType;

	public int getContentViewType() {
		return contentViewType;
	}

	public int getNextpagtType() {
		return nextpagtType;
	}

	public int getNodataType() {
		return nodataType;
	}

	public int getTuijianType() {
		return tuijianType;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setContentViewType(int contentViewType) {
		this.contentViewType = contentViewType;
	}

	public void setNextpagtType(int nextpagtType) {
		this.nextpagtType = nextpagtType;
	}

	public void setNodataType(int nodataType) {
		this.nodataType = nodataType;
	}

	public void setTuijianType(int tuijianType) {
		this.tuijianType = tuijianType;
	}

	/**
	 * Keep this number unchanged; a new value makes instances serialized under the old one fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3127812861842146303L;
	public static final int NEXT = 1;
	public static final int LOADEDALL = 2;
	public static final int NODATA = 17;
	public static final int NORMAL = 0;
	public static final int HOMETOPTYPE = 4;
	public static final int HOMEMIAOSHA = 5;
	public static final int HOMEPITUAN = 6;
	public static final int HOMERANK = 7;
	public static final int HOMETUIJIAN = 8;
	public static final int CARTVIEW = 9;
	public static final int TJHINT = 10;
	public static final int CARTTOP = 11;
	public static final int GOODSH = 12;
	public static final int SXTOP = 13;
	public static final int COMMTOP = 14;
	public static final int ZJTOP = 15;
	public static final int ZJTITLE = 16;
	public static final int CARTSTORE = 18;
	public static final int CARTFAILTIEL = 19;
	public static final int CARTFAILITEM = 20;
	public static final int ADDIMAGE = 21;
	public static final int NOGOODS = 22;
	public static final int HOMESIGN = 23;
	public static final int SOFTHINT = 24;
	public static final int SOFTTITLE = 25;
	public static final int NODATATOP = 26;
	public static final int HOMEHOT = 27;
	public static final int HOME_JIN_GANG_AREA = 28;// 首页金刚区域
	public static final int TJTYPE_HOME = 1;
	/**
	 * Values repeat across groups: 1 is NEXT, TJTYPE_HOME, loaderror and NODATA_ALLDATA alike.
	 * Compare a field only with constants from the group meant for it, or unrelated states will
	 * match.
	 */
	public static final int loading = 0;
	public static final int NODATA_NORMAL = 0,// normal
			NODATA_ALLDATA = 1,// allData
			NODATA_DAIFUKUAN = 2,// daiFk
			NODATA_DAFAHUO = 3,// daifahuo
			NODATA_DAIPJ = 4;// daiPj
	public static final int loaderror = 1;
	public static final int TOPBANNER = 3;
}
