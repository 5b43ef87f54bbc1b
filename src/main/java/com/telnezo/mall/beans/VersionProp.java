/*
 * Holds the offered version with plain accessors; nothing here compares it to the installed app.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * The latest app version the server offers.
 */
public class VersionProp extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * versioncode is an int and can be compared with numbers directly, while version is text and
	 * is not parsed here.
	 */
	private int versioncode;
	private String version;
	private String description;
	/**
	 * Null until set, like description.
	 */
	private String url;

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
