/*
 * Holds one record with an id, a uid, an amount, a state code and two time strings, as a plain
 * serializable BaseBean with no logic of its own.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class GetCommissionRecordBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1520372732261121366L;

	private String createTime;
	/**
	 * Held as a double, so the amount carries binary floating-point rounding; format it before
	 * showing it rather than printing the raw value.
	 */
	private double extractMoney;
	private int extractState;
	private String extractTime;
	private String merMark;
	private int rebateExtractId;
	/**
	 * A long, unlike the int uid in GZStoreBean, so values above the int range fit here.
	 */
	private long uid;

	public String getCreateTime() {
		return createTime;
	}

	public double getExtractMoney() {
		return extractMoney;
	}

	public int getExtractState() {
		return extractState;
	}

	public String getExtractTime() {
		return extractTime;
	}

	public String getMerMark() {
		return merMark;
	}

	public int getRebateExtractId() {
		return rebateExtractId;
	}

	public long getUid() {
		return uid;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setExtractMoney(double extractMoney) {
		this.extractMoney = extractMoney;
	}

	public void setExtractState(int extractState) {
		this.extractState = extractState;
	}

	public void setExtractTime(String extractTime) {
		this.extractTime = extractTime;
	}

	public void setMerMark(String merMark) {
		this.merMark = merMark;
	}

	public void setRebateExtractId(int rebateExtractId) {
		this.rebateExtractId = rebateExtractId;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
