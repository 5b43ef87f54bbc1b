/*
 * Holds one delivery address as plain fields, each with a getter and a setter; nothing is computed
 * or checked, so any value that is set or parsed comes back unchanged.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 收货地址: one delivery address of the user, as the address list returns it and as createAddress
 * posts it.
 */
public class AddressBean extends BaseBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps a serialized address readable across compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	private int address_id;
	private String real_name;
	private String phone;
	/**
	 * The region is kept as three names, and the city also as the numeric city_id; they are set
	 * separately and nothing here keeps them in step.
	 */
	private String province;
	private String city;
	private String district;
	private int city_id;
	private String detail;
	/**
	 * is_default and type are stored as given, with no check of their range.
	 */
	private int is_default;
	private int type;

	public int getAddress_id() {
		return address_id;
	}

	public void setAddress_id(int address_id) {
		this.address_id = address_id;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getIs_default() {
		return is_default;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
