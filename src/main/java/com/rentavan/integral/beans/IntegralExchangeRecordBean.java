/*
 * Serializable record of one integral exchange application, extending BaseBean. It holds the
 * applying user and the handling admin, the amount and ratio as BigDecimal, a numeric state and
 * source code, a failure message and two dates kept as strings. The accessors do no validation, so
 * any int can reach state or source.
 */
package com.rentavan.integral.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

public class IntegralExchangeRecordBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -984780824043290279L;

	private long adminId;//管理员id
	
	private long uid;//用户id
	
	private long convertId;//兑换记录id
	
	private BigDecimal integral;//兑换金额
	
	private BigDecimal ratio;//兑换比例
	
	/**
	 * The values 1, 2 and 3 match TAB_UNDER_REVIEW, TAB_ACCEPTED and TAB_REFUSED in
	 * RecordTabTypeBean. A record that is never filled in reads 0, which matches none of the
	 * listed states.
	 */
	private int state;//申请状态1:待审核;2:通过;3:拒绝
	
	/**
	 * Unlike state, 0 is one of the listed codes here, so a record left at its default reads as
	 * the bank card method.
	 */
	private int source;//兑换方式0:银行卡;1:支付宝
	
	private String failMsg;
	
	/**
	 * Both dates are plain strings, so the code that fills them decides the format, and readers
	 * parse it if they need to.
	 */
	private String createTime;//申请日期
	
	private String updateTime;//审核日期


	public long getAdminId() {
		return adminId;
	}

	public long getConvertId() {
		return convertId;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	
	public String getFailMsg() {
		return failMsg;
	}
	
	public BigDecimal getIntegral() {
		return integral;
	}
	
	public BigDecimal getRatio() {
		return ratio;
	}
	
	public int getSource() {
		return source;
	}
	
	public int getState() {
		return state;
	}
	
	public long getUid() {
		return uid;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}

	public void setAdminId(long adminId) {
		this.adminId = adminId;
	}
	
	public void setConvertId(long convertId) {
		this.convertId = convertId;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFailMsg(String failMsg) {
		this.failMsg = failMsg;
	}

	public void setIntegral(BigDecimal integral) {
		this.integral = integral;
	}
	
	public void setRatio(BigDecimal ratio) {
		this.ratio = ratio;
	}

	public void setSource(int source) {
		this.source = source;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public void setUid(long uid) {
		this.uid = uid;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	
}
