/*
 * Carries two independent booleans with plain accessors; both start false, so a result never
 * filled in reads as if neither the account nor the password were set.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * Whether the user has bound an integral account and set its password.
 */
public class CheckResultBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean accountFlag;
	private boolean passwordFlag;

	public boolean isAccountFlag() {
		return accountFlag;
	}

	public void setAccountFlag(boolean accountFlag) {
		this.accountFlag = accountFlag;
	}

	public boolean isPasswordFlag() {
		return passwordFlag;
	}

	public void setPasswordFlag(boolean passwordFlag) {
		this.passwordFlag = passwordFlag;
	}
}
