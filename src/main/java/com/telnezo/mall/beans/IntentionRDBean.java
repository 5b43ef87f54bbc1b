/*
 * Holds one merchant application record: applicant, region, category, document images and review
 * state, with codes kept as ints and most ids kept as Strings. It does no parsing or checking, so
 * values stay exactly as whoever set them wrote them.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class IntentionRDBean extends BaseBean implements Serializable {

	/**
	 * Pinned so Java serialization keeps reading older streams after compatible member changes.
	 */
	private static final long serialVersionUID = 1257236029996667214L;

	/**
	 * Category name and merchant_category_id are set separately, so nothing keeps them matched.
	 */
	private String category_name; //行业类别
	private String city;//市
	/**
	 * Region ids are Strings, unlike the int ids in other beans of this package, so comparing them
	 * with int ids needs parsing.
	 */
	private String city_id;//市id
	private String create_time;//商户签驻申请时间
	private String district;//县
	private String district_id;//县id
	/**
	 * Kept only as given; nothing here ties it to status being 2.
	 */
	private String fail_msg;//认证失败原因
	private String idcard_bk;//身份证反面
	private String idcard_ft;//身份证正面
	/**
	 * The getter returns this same array, not a copy, so writing into the returned array changes
	 * the bean.
	 */
	private String[] images;//营业执照
	/**
	 * A String here, while commdBean keeps is_del as an int, so "0" and 0 are not interchangeable.
	 */
	private String is_del;//是否删除
	private String mark;//备注
	private String merchant_category_id;//行业类别id
	private String mer_id;//商户id
	private String mer_intention_id;//签驻申请id
	private String mer_name;//商户名称
	/**
	 * Reads 0 until set, a value that fits neither listed code.
	 */
	private int mertype;//商户类别:1个人类别，2企业
	private String name;//姓名
	/**
	 * Likewise 0 until set, outside both listed codes.
	 */
	private int payment_channel;//收款方式:1个人收款，2企业收款
	private String phone;//手机号
	/**
	 * Also 0 until set, outside both listed codes.
	 */
	private int protype;//证件类别:1身份证，2小微营业执照
	private String province;//省
	private String province_id;//省id
	/**
	 * An unset status reads 0, the same as the pending code, so a missing status cannot be told
	 * apart from a pending one.
	 */
	private int status;//状态:0待审核，1审核成功，2审核失败
	private String uid;//用户id
	public String getCategory_name() {
		return category_name;
	}
	public String getCity() {
		return city;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getDistrict() {
		return district;
	}
	public String getDistrict_id() {
		return district_id;
	}
	public String getFail_msg() {
		return fail_msg;
	}
	public String getIdcard_bk() {
		return idcard_bk;
	}
	public String getIdcard_ft() {
		return idcard_ft;
	}
	public String[] getImages() {
		return images;
	}
	public String getIs_del() {
		return is_del;
	}
	public String getMark() {
		return mark;
	}
	public String getMer_id() {
		return mer_id;
	}
	public String getMer_intention_id() {
		return mer_intention_id;
	}
	public String getMer_name() {
		return mer_name;
	}
	public String getMerchant_category_id() {
		return merchant_category_id;
	}
	public int getMertype() {
		return mertype;
	}
	public String getName() {
		return name;
	}
	public int getPayment_channel() {
		return payment_channel;
	}
	public String getPhone() {
		return phone;
	}
	public int getProtype() {
		return protype;
	}
	public String getProvince() {
		return province;
	}
	public String getProvince_id() {
		return province_id;
	}
	public int getStatus() {
		return status;
	}
	public String getUid() {
		return uid;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
	public void setFail_msg(String fail_msg) {
		this.fail_msg = fail_msg;
	}
	public void setIdcard_bk(String idcard_bk) {
		this.idcard_bk = idcard_bk;
	}
	public void setIdcard_ft(String idcard_ft) {
		this.idcard_ft = idcard_ft;
	}
	public void setImages(String[] images) {
		this.images = images;
	}
	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}
	public void setMer_intention_id(String mer_intention_id) {
		this.mer_intention_id = mer_intention_id;
	}
	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}
	public void setMerchant_category_id(String merchant_category_id) {
		this.merchant_category_id = merchant_category_id;
	}
	public void setMertype(int mertype) {
		this.mertype = mertype;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPayment_channel(int payment_channel) {
		this.payment_channel = payment_channel;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setProtype(int protype) {
		this.protype = protype;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
