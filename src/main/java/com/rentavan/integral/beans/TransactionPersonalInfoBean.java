/*
 * Serializable payload for the personal page. It holds a MyTransactionBalanceBean with user and
 * balance data, plus the exchange ratio and the exchangeable amounts of the two integral kinds as
 * BigDecimal.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 个人页面基础信息
 *
 */
public class TransactionPersonalInfoBean implements Serializable {
	private static final long serialVersionUID = 2939584401258857742L;
	
	//用户信息和余额
	private MyTransactionBalanceBean balance;
	//兑换比
	private BigDecimal ratio;
	//可兑换当贴积分
	private BigDecimal usableIntegralDt;
	//可兑换睿积分
	private BigDecimal usableIntegralJt;

	public MyTransactionBalanceBean getBalance() {
		return balance;
	}

	/**
	 * These raw BigDecimal getters have no null fallback, unlike the Str getters on
	 * MyTransactionBalanceBean, so callers check for null themselves.
	 */
	public BigDecimal getRatio() {
		return ratio;
	}

	public BigDecimal getUsableIntegralDt() {
		return usableIntegralDt;
	}

	public BigDecimal getUsableIntegralJt() {
		return usableIntegralJt;
	}

	/**
	 * Stores the given balance object itself, so changes made to it after setting show through
	 * getBalance. Null is accepted.
	 */
	public void setBalance(MyTransactionBalanceBean balance) {
		this.balance = balance;
	}

	public void setRatio(BigDecimal ratio) {
		this.ratio = ratio;
	}

	public void setUsableIntegralDt(BigDecimal usableIntegralDt) {
		this.usableIntegralDt = usableIntegralDt;
	}

	public void setUsableIntegralJt(BigDecimal usableIntegralJt) {
		this.usableIntegralJt = usableIntegralJt;
	}
	
	
}
