/*
 * Holds the text of a confirm dialog: title, body, confirm and cancel button labels, and whether
 * only one button shows. Constructors fill the defaults described in the class comment, and the
 * one-argument form also supplies the title "提示". Setters afterwards replace any field without
 * checks, so a null label set later stays null.
 */
package com.telnezo.common.beans;

import java.io.Serializable;

/**
 * 判断输入规则 显示两个按钮时，如果传入confirmBtnText ，则显示传入的文字，否则默认文本显示为："确定"
 * 显示两个按钮时，如果传入cancelBtnText ，则显示传入的文字，否则默认文本显示为："取消"
 * 显示单个按钮时，如果传入confirmBtnText ，则显示传入的文字，否则默认文本显示为："确定"
 */
public class DialogInfoBean implements Serializable {

	private static final long serialVersionUID = -6713585750976102700L;

	/**
	 * 默认两个按钮方法
	 * 
	 * @param title
	 * @param content
	 */
	public DialogInfoBean(CharSequence title, CharSequence content) {
		this.title = title;
		this.content = content;
		this.confirmBtnText = "确定";
		this.cancelBtnText = "取消";
	}

	public DialogInfoBean(CharSequence title, CharSequence content, CharSequence confirmBtnText,
			CharSequence cancelBtnText) {
		this.title = title;
		this.content = content;
		this.confirmBtnText = confirmBtnText;
		this.cancelBtnText = cancelBtnText;
	}

	/**
	 * isSingleBtn is stored, but both labels still get their defaults, so cancelBtnText is
	 * non-null even for a single-button dialog.
	 */
	public DialogInfoBean(CharSequence title, CharSequence content, boolean isSingleBtn) {
		this.title = title;
		this.content = content;
		this.isSingleBtn = isSingleBtn;
		this.confirmBtnText = "确定";
		this.cancelBtnText = "取消";
	}

	/**
	 * Unlike the other constructors, no defaults apply here. Whichever branch runs, both labels
	 * end up equal to the arguments, so a null argument gives a null label, and cancelBtnText is
	 * kept even when isSingleBtn is true.
	 */
	public DialogInfoBean(CharSequence title, CharSequence content, CharSequence confirmBtnText, boolean isSingleBtn,
			CharSequence cancelBtnText) {
		this.title = title;
		this.content = content;
		if (isSingleBtn) {
			this.confirmBtnText = confirmBtnText;
		} else {
			this.cancelBtnText = cancelBtnText;
			this.confirmBtnText = confirmBtnText;
		}
		this.isSingleBtn = isSingleBtn;
		this.cancelBtnText = cancelBtnText;
	}

	public DialogInfoBean(CharSequence content) {
		this.title = "提示";
		this.content = content;
		this.confirmBtnText = "确定";
		this.cancelBtnText = "取消";
	}

	public boolean isSingleBtn() {
		return isSingleBtn;
	}

	public void setSingleBtn(boolean isSingleBtn) {
		this.isSingleBtn = isSingleBtn;
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public CharSequence getContent() {
		return content;
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}

	public CharSequence getConfirmBtnText() {
		return confirmBtnText;
	}

	public void setConfirmBtnText(CharSequence confirmBtnText) {
		this.confirmBtnText = confirmBtnText;
	}

	public CharSequence getCancelBtnText() {
		return cancelBtnText;
	}

	public void setCancelBtnText(CharSequence cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}

	private CharSequence title;
	private CharSequence content;
	private CharSequence confirmBtnText;
	private CharSequence cancelBtnText;
	/**
	 * Starts false, so every constructor that takes no boolean builds a two-button dialog.
	 */
	private boolean isSingleBtn = false;

}
