/*
 * Holds one category row as plain mutable state: every member is a getter or setter, so nothing is
 * computed, checked or defaulted beyond Java's own defaults. Those leave the int fields at 0, open
 * at false, and the strings and the list null until set. Platform rows fill one pair of fields and
 * store rows the other, so a reader has to know which kind it holds.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类: a goods category of the platform (label and value) or of a store (store_category_id,
 * cate_name), with its children. dateType 1 marks the local "add" row.
 */
public class CategoryBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int value;
	private String label;
	private int store_category_id;
	private String cate_name;
	private int pid;
	private int level;
	private int sort;
	private int is_show;
	/**
	 * Typed as this same class, so one type builds a tree of any depth; nothing here checks that a
	 * child's pid matches its parent.
	 */
	private List<CategoryBean> children;
	private int dateType;
	private boolean open;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getStore_category_id() {
		return store_category_id;
	}

	public void setStore_category_id(int store_category_id) {
		this.store_category_id = store_category_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public List<CategoryBean> getChildren() {
		return children;
	}

	public void setChildren(List<CategoryBean> children) {
		this.children = children;
	}

	public int getDateType() {
		return dateType;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
