package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * The server's newest app version code and the exchange entry's switches: whether the exchange
 * tab is shown, and whether an app-store review is in progress.
 */
public class VersionBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int newVersionCode;
	private boolean oppoExamining;
	private boolean showYanHuaJYS;

	public int getNewVersionCode() {
		return newVersionCode;
	}

	public void setNewVersionCode(int newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

	public boolean isOppoExamining() {
		return oppoExamining;
	}

	public void setOppoExamining(boolean oppoExamining) {
		this.oppoExamining = oppoExamining;
	}

	public boolean isShowYanHuaJYS() {
		return showYanHuaJYS;
	}

	public void setShowYanHuaJYS(boolean showYanHuaJYS) {
		this.showYanHuaJYS = showYanHuaJYS;
	}
}
