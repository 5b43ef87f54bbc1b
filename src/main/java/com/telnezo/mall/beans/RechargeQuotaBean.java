/*
 * Holds the recharge amount suggestions and notice texts as two string lists, exposed through
 * plain accessors with no copying or checks.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class RechargeQuotaBean implements Serializable {

	private static final long serialVersionUID = -2997176004028941774L;
	
	/**
	 * Both lists stay null until set and are returned by reference.
	 */
	private List<String> recharge_quota;//充值金额推荐
	private List<String> recharge_attention;//充值须知
	
	public List<String> getRecharge_attention() {
		return recharge_attention;
	}
	public List<String> getRecharge_quota() {
		return recharge_quota;
	}
	
	public void setRecharge_attention(List<String> recharge_attention) {
		this.recharge_attention = recharge_attention;
	}
	public void setRecharge_quota(List<String> recharge_quota) {
		this.recharge_quota = recharge_quota;
	}
}
