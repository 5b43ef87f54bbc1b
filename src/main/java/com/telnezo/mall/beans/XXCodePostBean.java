/*
 * Carries a flat set of text fields and one int, payment_channel, with names, numbers, addresses
 * and many image fields, and offers only plain getters and setters. Unlike XXCodeRDBean it does
 * not extend BaseBean and has no id, uid, mer_id, state, create_time, fail_msg or js_ image
 * fields. Each of its own thirty fields also exists in XXCodeRDBean with the same name and type.
 * Setters accept any value, including null or empty strings, so any required-field or format check
 * has to happen outside this class.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class XXCodePostBean implements Serializable {

	private static final long serialVersionUID = -8637911722317476612L;
	
	/**
	 * Every image field is a String, so it holds whatever text the filler supplies; nothing here
	 * loads, checks or resizes an image.
	 */
	private String auth_book_img;
	private String bank_addr;
	private String bank_img_bk;
	private String bank_img_fr;
	private String bank_no;
	private String desp;
	private String email;
	private String fa_idno;
	private String fa_idno_img_bk;
	private String fa_idno_img_fr;
	private String fa_name;
	/**
	 * fa_time and reg_time are Strings with no parsing, so no date format is enforced. Comparing
	 * them as text orders them correctly only if every value shares one fixed-width format.
	 */
	private String fa_time;
	private String face_head_img;
	private String face_imgs;
	private String ffa_idno_img_bk;
	private String ffa_idno_img_fr;
	private String fr_scsfz_ft;
	private String name;
	/**
	 * The only non-String field: it reads 0 if never set, so an omitted value cannot be told apart
	 * from an explicit 0.
	 */
	private int payment_channel;
	private String phone;
	private String reg_addr;
	private String reg_jg_img;
	private String reg_license;
	private String reg_license_img;
	private String reg_sw_img;
	private String reg_time;
	private String sub_type;
	private String type;
	private String xzl_out;
	private String zone;
	/**
	 * Getters return the stored reference with no defaulting, so an unset String field reads back
	 * as null, not as an empty string.
	 */
	public String getAuth_book_img() {
		return auth_book_img;
	}
	public String getBank_addr() {
		return bank_addr;
	}
	public String getBank_img_bk() {
		return bank_img_bk;
	}
	public String getBank_img_fr() {

		return bank_img_fr;
	}
	public String getBank_no() {
		return bank_no;
	}
	public String getDesp() {
		return desp;
	}
	public String getEmail() {
		return email;
	}
	public String getFa_idno() {
		return fa_idno;
	}
	public String getFa_idno_img_bk() {
		return fa_idno_img_bk;
	}
	public String getFa_idno_img_fr() {
		return fa_idno_img_fr;
	}
	public String getFa_name() {
		return fa_name;
	}
	public String getFa_time() {
		return fa_time;
	}
	public String getFace_head_img() {
		return face_head_img;
	}
	public String getFace_imgs() {
		return face_imgs;
	}
	public String getFfa_idno_img_bk() {
		return ffa_idno_img_bk;
	}
	public String getFfa_idno_img_fr() {
		return ffa_idno_img_fr;
	}
	public String getFr_scsfz_ft() {
		return fr_scsfz_ft;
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
	public String getReg_addr() {
		return reg_addr;
	}
	public String getReg_jg_img() {
		return reg_jg_img;
	}
	public String getReg_license() {
		return reg_license;
	}
	public String getReg_license_img() {
		return reg_license_img;
	}
	public String getReg_sw_img() {
		return reg_sw_img;
	}
	public String getReg_time() {
		return reg_time;
	}
	public String getSub_type() {
		return sub_type;
	}
	public String getType() {
		return type;
	}
	public String getXzl_out() {
		return xzl_out;
	}
	public String getZone() {
		return zone;
	}
	public void setAuth_book_img(String auth_book_img) {
		this.auth_book_img = auth_book_img;
	}
	public void setBank_addr(String bank_addr) {
		this.bank_addr = bank_addr;
	}
	public void setBank_img_bk(String bank_img_bk) {
		this.bank_img_bk = bank_img_bk;
	}
	public void setBank_img_fr(String bank_img_fr) {
		this.bank_img_fr = bank_img_fr;
	}
	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}
	public void setDesp(String desp) {
		this.desp = desp;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFa_idno(String fa_idno) {
		this.fa_idno = fa_idno;
	}
	public void setFa_idno_img_bk(String fa_idno_img_bk) {
		this.fa_idno_img_bk = fa_idno_img_bk;
	}
	public void setFa_idno_img_fr(String fa_idno_img_fr) {
		this.fa_idno_img_fr = fa_idno_img_fr;
	}
	public void setFa_name(String fa_name) {
		this.fa_name = fa_name;
	}
	public void setFa_time(String fa_time) {
		this.fa_time = fa_time;
	}
	public void setFace_head_img(String face_head_img) {
		this.face_head_img = face_head_img;
	}
	public void setFace_imgs(String face_imgs) {
		this.face_imgs = face_imgs;
	}
	public void setFfa_idno_img_bk(String ffa_idno_img_bk) {
		this.ffa_idno_img_bk = ffa_idno_img_bk;
	}
	public void setFfa_idno_img_fr(String ffa_idno_img_fr) {
		this.ffa_idno_img_fr = ffa_idno_img_fr;
	}
	public void setFr_scsfz_ft(String fr_scsfz_ft) {
		this.fr_scsfz_ft = fr_scsfz_ft;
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
	public void setReg_addr(String reg_addr) {
		this.reg_addr = reg_addr;
	}
	public void setReg_jg_img(String reg_jg_img) {
		this.reg_jg_img = reg_jg_img;
	}
	public void setReg_license(String reg_license) {
		this.reg_license = reg_license;
	}
	public void setReg_license_img(String reg_license_img) {
		this.reg_license_img = reg_license_img;
	}
	public void setReg_sw_img(String reg_sw_img) {
		this.reg_sw_img = reg_sw_img;
	}
	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}
	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setXzl_out(String xzl_out) {
		this.xzl_out = xzl_out;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
}
