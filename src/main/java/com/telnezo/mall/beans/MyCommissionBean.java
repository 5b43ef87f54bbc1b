/*
 * Stores config texts, int counters, a long group size, three double rebate amounts and a list of
 * SubsidyShareListItemBean entries. Nothing here derives one from another, so rebateMoney need not
 * equal the list total or rebateMoneyLast plus rebateMoneyThis.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class MyCommissionBean implements Serializable {

	private static final long serialVersionUID = -8264301768707887135L;

	/**
	 * Starts at 5 rather than 0, so a bean whose setter never runs still reports 5.
	 */
	private int numberUsers = 5;
	/**
	 * Likewise starts at 9 until setOrderQuantity runs.
	 */
	private int orderQuantity = 9;
	private String configRemark;
	private String configTow;
	private int consumption;
	private List<SubsidyShareListItemBean> ebUserRebateVo;
	/**
	 * A long, unlike the int counters, so values beyond 2147483647 fit here.
	 */
	private long groupSize;
    /**
     * Doubles are binary floating point, so 0.1 + 0.2 gives 0.30000000000000004; round before
     * showing or comparing amounts.
     */
    private double rebateMoney;
    private double rebateMoneyLast;
    private double rebateMoneyThis;
    private int recommend;
	public String getConfigRemark() {
		return configRemark;
	}
	public String getConfigTow() {
		return configTow;
	}
	public int getConsumption() {
		return consumption;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in the bean.
	 */
	public List<SubsidyShareListItemBean> getEbUserRebateVo() {
		return ebUserRebateVo;
	}
	public long getGroupSize() {
		return groupSize;
	}
	public int getNumberUsers() {
		return numberUsers;
	}
	public int getOrderQuantity() {
		return orderQuantity;
	}
	public double getRebateMoney() {
		return rebateMoney;
	}
	public double getRebateMoneyLast() {
		return rebateMoneyLast;
	}
	public double getRebateMoneyThis() {
		return rebateMoneyThis;
	}
	public int getRecommend() {
		return recommend;
	}
	public void setConfigRemark(String configRemark) {
		this.configRemark = configRemark;
	}
	public void setConfigTow(String configTow) {
		this.configTow = configTow;
	}
	public void setConsumption(int consumption) {
		this.consumption = consumption;
	}
	public void setEbUserRebateVo(List<SubsidyShareListItemBean> ebUserRebateVo) {
		this.ebUserRebateVo = ebUserRebateVo;
	}
	public void setGroupSize(long groupSize) {
		this.groupSize = groupSize;
	}
	public void setNumberUsers(int numberUsers) {
		this.numberUsers = numberUsers;
	}
	public void setOrderQuantity(int orderQuantity) {
		this.orderQuantity = orderQuantity;
	}
	public void setRebateMoney(double rebateMoney) {
		this.rebateMoney = rebateMoney;
	}
	public void setRebateMoneyLast(double rebateMoneyLast) {
		this.rebateMoneyLast = rebateMoneyLast;
	}
	public void setRebateMoneyThis(double rebateMoneyThis) {
		this.rebateMoneyThis = rebateMoneyThis;
	}
	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}
}
