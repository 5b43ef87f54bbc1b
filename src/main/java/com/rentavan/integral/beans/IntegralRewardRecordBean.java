/*
 * Serializable record of one integral detail entry, extending BaseBean. It holds an integral
 * amount and a balance as BigDecimal, inout, source and status codes, title and mark text, the
 * owning uid and a creation time string. The accessors are plain, with no checks or derived
 * values.
 */
package com.rentavan.integral.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

public class IntegralRewardRecordBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 3605336677779827285L;

	private BigDecimal balance;
	/**
	 * The accessor pair is spelled Createtime with a lower-case t, unlike createTime in the other
	 * beans. Property-name mapping has to use this exact spelling.
	 */
	private String createtime;
	private long detailId;
	/**
	 * inout, source and status are bare ints with no constants defined in this class, so the code
	 * that produces them fixes their meaning. All three default to 0.
	 */
	private int inout;
	private BigDecimal integral;
	private String mark;
	private int source;
	private int status;
	private String title;
	private long uid;
	
	
	/**
	 * Both BigDecimal fields start as null, and this class has no string getter that falls back to
	 * a default as MyTransactionBalanceBean does.
	 */
	public BigDecimal getBalance() {
		return balance;
	}
	public String getCreatetime() {
		return createtime;
	}
	public long getDetailId() {
		return detailId;
	}
	public int getInout() {
		return inout;
	}
	public BigDecimal getIntegral() {
		return integral;
	}
	public String getMark() {
		return mark;
	}
	public int getSource() {
		return source;
	}
	public int getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public long getUid() {
		return uid;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDetailId(long detailId) {
		this.detailId = detailId;
	}
	public void setInout(int inout) {
		this.inout = inout;
	}
	public void setIntegral(BigDecimal integral) {
		this.integral = integral;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	
}
