/*
 * Holds one detail entry with text fields, including balance, in, out, number, mark, title and
 * create_time, and int fields such as bill_id and status. It extends BaseBean and has only plain
 * accessors with no logic.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class ZijiDetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -3257310772595424149L;
	/**
	 * balance, in and out are separate Strings; nothing here derives balance from the other two,
	 * so each returns exactly what was set, and any arithmetic on them needs parsing first.
	 */
	private String balance;
	private int bill_id;
	private String create_time;
	private String in;
	private String mark;
	private String number;
	private String out;
	private int pm;
	/**
	 * Reads 0 until set, like the other int fields, so an unset value matches an explicit 0.
	 */
	private int status;
	private String title;

	public String getBalance() {
		return balance;
	}

	public int getBill_id() {
		return bill_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getIn() {
		return in;
	}

	public String getMark() {
		return mark;
	}

	public String getNumber() {
		return number;
	}

	public String getOut() {
		return out;
	}

	public int getPm() {
		return pm;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBill_id(int bill_id) {
		this.bill_id = bill_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public void setPm(int pm) {
		this.pm = pm;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
