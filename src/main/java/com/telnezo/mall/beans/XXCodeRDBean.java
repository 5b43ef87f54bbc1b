/*
 * Holds the same thirty fields as XXCodePostBean plus record-level ones: id, uid, mer_id, an int
 * state, create_time, fail_msg and a js_ image pair. Unlike XXCodePostBean, it extends BaseBean.
 * It only stores and returns values; nothing here fills a field by itself or ties state to
 * fail_msg. Filling one from an XXCodePostBean means copying each shared field through its getter
 * and setter. The extra fields have no source there, so they keep their defaults, 0 or null,
 * unless set separately.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class XXCodeRDBean extends BaseBean implements Serializable {

	/**
	 * Keeping this number fixed keeps earlier serialized forms readable; changing it makes them
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -4768914603939084779L;

	private String auth_book_img;
	private String bank_addr;
	private String bank_img_bk;
	private String bank_img_fr;
	private String bank_no;
	/**
	 * create_time has no counterpart in XXCodePostBean and is kept as unparsed text, so its format
	 * is whatever the source supplied.
	 */
	private String create_time;
	private String desp;
	private String email;
	private String fa_idno;
	private String fa_idno_img_bk;
	private String fa_idno_img_fr;
	private String fa_name;
	private String fa_time;
	private String face_head_img;
	private String face_imgs;
	/**
	 * id, mer_id and uid are independent ints with no link enforced between them; each reads 0
	 * until set, the same as an explicit 0.
	 */
	private int id;
	/**
	 * This pair has no counterpart in XXCodePostBean, so copying from one leaves both null.
	 */
	private String js_idno_img_bk;
	private String js_idno_img_fr;
	private int mer_id;
	private String name;
	private int payment_channel;
	private String phone;
	private String reg_addr;
	private String reg_jg_img;
	private String reg_license;
	private String reg_license_img;
	private String reg_sw_img;
	private String reg_time;
	/**
	 * The int code in state is not decoded in this class. Setting it neither sets nor clears
	 * fail_msg, so nothing here keeps the two consistent.
	 */
	private int state;
	private String sub_type;
	private String type;
	private int uid;
	private String xzl_out;
	private String zone;
	private String ffa_idno_img_bk;
	private String ffa_idno_img_fr;
	private String fr_scsfz_ft;
	/**
	 * Null until set; readers get back exactly what was stored, with no empty-string default.
	 */
	private String fail_msg;

	public String getFail_msg() {
		return fail_msg;
	}

	public void setFail_msg(String fail_msg) {
		this.fail_msg = fail_msg;
	}

	public String getFfa_idno_img_bk() {
		return ffa_idno_img_bk;
	}

	public void setFfa_idno_img_bk(String ffa_idno_img_bk) {
		this.ffa_idno_img_bk = ffa_idno_img_bk;
	}

	public String getFfa_idno_img_fr() {
		return ffa_idno_img_fr;
	}

	public void setFfa_idno_img_fr(String ffa_idno_img_fr) {
		this.ffa_idno_img_fr = ffa_idno_img_fr;
	}

	public String getFr_scsfz_ft() {
		return fr_scsfz_ft;
	}

	public void setFr_scsfz_ft(String fr_scsfz_ft) {
		this.fr_scsfz_ft = fr_scsfz_ft;
	}

	public String getAuth_book_img() {
		return auth_book_img;
	}

	public void setAuth_book_img(String auth_book_img) {
		this.auth_book_img = auth_book_img;
	}

	public String getBank_addr() {
		return bank_addr;
	}

	public void setBank_addr(String bank_addr) {
		this.bank_addr = bank_addr;
	}

	public String getBank_img_bk() {
		return bank_img_bk;
	}

	public void setBank_img_bk(String bank_img_bk) {
		this.bank_img_bk = bank_img_bk;
	}

	public String getBank_img_fr() {
		return bank_img_fr;
	}

	public void setBank_img_fr(String bank_img_fr) {
		this.bank_img_fr = bank_img_fr;
	}

	public String getBank_no() {
		return bank_no;
	}

	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDesp() {
		return desp;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFa_idno() {
		return fa_idno;
	}

	public void setFa_idno(String fa_idno) {
		this.fa_idno = fa_idno;
	}

	public String getFa_idno_img_bk() {
		return fa_idno_img_bk;
	}

	public void setFa_idno_img_bk(String fa_idno_img_bk) {
		this.fa_idno_img_bk = fa_idno_img_bk;
	}

	public String getFa_idno_img_fr() {
		return fa_idno_img_fr;
	}

	public void setFa_idno_img_fr(String fa_idno_img_fr) {
		this.fa_idno_img_fr = fa_idno_img_fr;
	}

	public String getFa_name() {
		return fa_name;
	}

	public void setFa_name(String fa_name) {
		this.fa_name = fa_name;
	}

	public String getFa_time() {
		return fa_time;
	}

	public void setFa_time(String fa_time) {
		this.fa_time = fa_time;
	}

	public String getFace_head_img() {
		return face_head_img;
	}

	public void setFace_head_img(String face_head_img) {
		this.face_head_img = face_head_img;
	}

	public String getFace_imgs() {
		return face_imgs;
	}

	public void setFace_imgs(String face_imgs) {
		this.face_imgs = face_imgs;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getJs_idno_img_bk() {
		return js_idno_img_bk;
	}

	public void setJs_idno_img_bk(String js_idno_img_bk) {
		this.js_idno_img_bk = js_idno_img_bk;
	}

	public String getJs_idno_img_fr() {
		return js_idno_img_fr;
	}

	public void setJs_idno_img_fr(String js_idno_img_fr) {
		this.js_idno_img_fr = js_idno_img_fr;
	}

	public int getMer_id() {
		return mer_id;
	}

	public void setMer_id(int mer_id) {
		this.mer_id = mer_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPayment_channel() {
		return payment_channel;
	}

	public void setPayment_channel(int payment_channel) {
		this.payment_channel = payment_channel;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReg_addr() {
		return reg_addr;
	}

	public void setReg_addr(String reg_addr) {
		this.reg_addr = reg_addr;
	}

	public String getReg_jg_img() {
		return reg_jg_img;
	}

	public void setReg_jg_img(String reg_jg_img) {
		this.reg_jg_img = reg_jg_img;
	}

	public String getReg_license() {
		return reg_license;
	}

	public void setReg_license(String reg_license) {
		this.reg_license = reg_license;
	}

	public String getReg_license_img() {
		return reg_license_img;
	}

	public void setReg_license_img(String reg_license_img) {
		this.reg_license_img = reg_license_img;
	}

	public String getReg_sw_img() {
		return reg_sw_img;
	}

	public void setReg_sw_img(String reg_sw_img) {
		this.reg_sw_img = reg_sw_img;
	}

	public String getReg_time() {
		return reg_time;
	}

	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSub_type() {
		return sub_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getXzl_out() {
		return xzl_out;
	}

	public void setXzl_out(String xzl_out) {
		this.xzl_out = xzl_out;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}
