/*
 * Collects a merchant's registration (入驻) form and its information-code (信息码) data into one
 * Serializable object, mostly through plain getters and setters. setData is the only method with
 * logic. It first copies the region, category, identity-card and contact fields from an
 * SJRZPostBean. It then lays the licence, legal-person, bank, settlement and face fields of an
 * XXCodePostBean over them. Because the code bean is applied second, its non-empty phone and
 * fa_name replace the values just taken from the post bean. Either argument may be null, and then
 * that group of fields keeps whatever it held before the call.
 */
package com.telnezo.mall.beans;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 入驻和信息bean
 */
public class SJRuZhuAndXXCodeBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps a serialized instance readable by later builds as long as the
	 * field layout stays compatible. Changing it makes earlier serialized forms fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6858691389361969991L;
	private String category_name;
	private String city; // 市
	private String city_id; // 市id
	private String code; // 验证码
	private String district; // 区县
	private String district_id; // 区县id
	private String idcard_bk; // 对公账户身份证反面照 地址
	private String idcard_ft; // 对公身份证正面照 地址
	private String mer_name; // 商家名称
	private String merchant_category_id; // 商家分类id
	private String mertype; // 商家类型
	private String protype;
	private String province; // 省
	private String province_id; // 省id
	private String email; // 邮箱
	private String uid;
	private String phone;
	private String name;

	// 以下为信息码
	private String type; // 类型
	private String zone; // 所属辖区
	private String reg_addr; // 工商登记注册住所
	private String reg_time; // 有效期
	private String reg_license; // 营业执照注册号
	private String face_head_img; // 脸部识别 头像文件地址
	private String auth_book_img; //授权书图片
	/**
	 * This is a primitive int, so it reads 0 until setData or setPayment_channel assigns it, and
	 * unlike the String fields it can never be null.
	 */
	private int payment_channel; //支持的支付通道
	/*--------------营业执照-----------------*/
	private String reg_license_img; // 营业执照文件地址

	// 对公账户信息
	private String reg_sw_img; // 开户许可证照片 地址
	private String reg_jp_img; // 税务登记:国地税
	
	//认证信息
	private String face_imgs; //认证图片
	
	//企业信息
	private String sub_type; //平台类型
	
	//非对公账户信息
	private String bank_addr; // 银行开户支行地址
	private String bank_no; // 银行账号
	private String bank_img_fr; // 银行卡正面照 实拍图
	private String bank_img_bk; // 银行卡反面照

	// 法人信息
	private String fa_name; // 法人姓名
	private String fa_idno; // 法人身份证号
	private String fa_time; // 法人身份证有效期
	private String fa_idno_img_fr; // 法人身份证正面
	private String fa_idno_img_bk; // 法人身份证反面

	// 结算人信息
	private String js_idno_img_fr; // 结算人身份证正面
	private String js_idno_img_bk; // 结算人身份证反面
	private String ffa_idno_img_fr; // 结算人身份证正面
	private String ffa_idno_img_bk;// 结算人身份证反面
	
	// 经营范围
	private String desp; // 经营范围文本
	
	private String reg_jg_img;
	/**
	 * C-style array brackets declare the same type as String[] images. setData fills it only from
	 * the post bean, never from the code bean.
	 */
	private String images[]; // 补充证件
	
	private String fr_scsfz_ft; // 法人身份证正面
	
	public String getBank_addr() {
		return bank_addr;
	}

	public String getAuth_book_img() {
		return auth_book_img;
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

	public String getCategory_name() {
		return category_name;
	}

	public String getCity() {
		return city;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCode() {
		return code;
	}

	public String getDesp() {
		return desp;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrict_id() {
		return district_id;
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

	public String getIdcard_bk() {
		return idcard_bk;
	}

	public String getIdcard_ft() {
		return idcard_ft;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it also changes this bean's
	 * contents.
	 */
	public String[] getImages() {
		return images;
	}

	public String getJs_idno_img_bk() {
		return js_idno_img_bk;
	}

	public String getJs_idno_img_fr() {
		return js_idno_img_fr;
	}

	public String getMer_name() {
		return mer_name;
	}

	public String getMerchant_category_id() {
		return merchant_category_id;
	}

	public String getMertype() {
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

	public String getProtype() {
		return protype;
	}

	public String getProvince() {
		return province;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getReg_addr() {
		return reg_addr;
	}

	public String getReg_jg_img() {
		return reg_jg_img;
	}

	public String getReg_jp_img() {
		return reg_jp_img;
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

	public String getUid() {
		return uid;
	}

	public String getXzl_out() {
		return xzl_out;
	}

	public String getZone() {
		return zone;
	}

	/**
	 * Declared after the getters, but it is an ordinary instance field like the rest. setData
	 * takes it only from the code bean.
	 */
	private String xzl_out; // 辖组织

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

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 合并入驻信息和信息码信息，信息码中非空的手机号和法人姓名优先
	 */
	public void setData(SJRZPostBean postBean, XXCodePostBean codeBean) {
		// A null post bean skips this whole block, so region, category, images, uid, name and the
		// provisional phone and fa_name keep their earlier values rather than being cleared.
		if (postBean != null) {
			this.category_name = postBean.getCategory_name();
			this.city = postBean.getCity();
			this.city_id = postBean.getCity_id();
			this.code = postBean.getCode();
			this.district = postBean.getDistrict();
			this.district_id = postBean.getDistrict_id();
			this.idcard_bk = postBean.getIdcard_bk();
			this.idcard_ft = postBean.getIdcard_ft();
			this.images = postBean.getImages();
			this.mer_name = postBean.getMer_name();
			this.merchant_category_id = postBean.getMerchant_category_id();
			this.mertype = postBean.getMertype();
			this.protype = postBean.getProtype();
			this.province = postBean.getProvince();
			this.province_id = postBean.getProvince_id();
			this.uid = postBean.getUid();
			// This value is provisional. With post phone "a" and code phone "b" the result is "b",
			// while a code phone of "" or null leaves "a".
			this.phone = postBean.getPhone();
			this.name = postBean.getName();
			// fa_name is seeded from the post bean's name, so the contact name also serves as the
			// legal-person name whenever the code bean supplies none.
			this.fa_name = postBean.getName();
		}
		// With a null code bean, every field in this block keeps its earlier value, so a second
		// setData call with only a post bean does not wipe data merged earlier.
		if(codeBean != null){
			// TextUtils.isEmpty is true for both null and "", so only a phone with at least one
			// character replaces the post bean's value.
			if(!TextUtils.isEmpty(codeBean.getPhone())){
				this.phone = codeBean.getPhone();
			}
			if(!TextUtils.isEmpty(codeBean.getFa_name())){
				this.fa_name = codeBean.getFa_name();
			}
			// From here on the code bean's values are assigned without any check, so a null or
			// empty getter result overwrites what was stored, unlike phone and fa_name above.
			this.type = codeBean.getType();
			this.zone = codeBean.getZone();
			this.reg_addr = codeBean.getReg_addr();
			this.reg_time = codeBean.getReg_time();
			this.reg_license = codeBean.getReg_license();
			this.reg_license_img = codeBean.getReg_license_img();
			this.reg_sw_img = codeBean.getReg_sw_img();//开户许可证照片 地址
			this.reg_jp_img = codeBean.getReg_jg_img();//税务登记:国地税
			this.fa_idno = codeBean.getFa_idno();//法人身份证号
			this.fa_time = codeBean.getFa_time();//法人的身份证有效期
			this.fa_idno_img_fr = codeBean.getFa_idno_img_fr();
			this.fa_idno_img_bk = codeBean.getFa_idno_img_bk();
			this.desp = codeBean.getDesp();
			this.face_imgs = codeBean.getFace_imgs();//认证信息
			this.sub_type = codeBean.getSub_type(); //平台类型
			//非对公账户信息
			this.bank_addr = codeBean.getBank_addr();//银行开户支行地址
			this.bank_no = codeBean.getBank_no(); //银行账号
			this.bank_img_fr = codeBean.getBank_img_fr();//银行卡正面照 实拍图
			this.bank_img_bk = codeBean.getBank_img_bk();//银行卡反面照
			
			//授权书
			this.auth_book_img = codeBean.getAuth_book_img();
			// 结算人信息
			this.js_idno_img_fr = codeBean.getFfa_idno_img_fr();
			// Both the js_ and ffa_ settlement ID pairs are filled from the code bean's ffa_
			// getters, so after setData each js_ field equals its ffa_ counterpart.
			this.js_idno_img_bk = codeBean.getFfa_idno_img_bk();
			this.ffa_idno_img_fr = codeBean.getFfa_idno_img_fr();
			this.ffa_idno_img_bk = codeBean.getFfa_idno_img_bk();
			//脸部图片
			this.face_head_img = codeBean.getFace_head_img();
			this.fr_scsfz_ft = codeBean.getFr_scsfz_ft();
			
			this.payment_channel = codeBean.getPayment_channel();
			// setData reads email only from the code bean, so a null code bean leaves email as it
			// was.
			this.email = codeBean.getEmail();
			//辖
			this.xzl_out = codeBean.getXzl_out();
		}
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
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

	public void setIdcard_bk(String idcard_bk) {
		this.idcard_bk = idcard_bk;
	}

	public void setIdcard_ft(String idcard_ft) {
		this.idcard_ft = idcard_ft;
	}

	/**
	 * Stores the caller's array reference as it is, so later writes to that array show through
	 * getImages.
	 */
	public void setImages(String[] images) {
		this.images = images;
	}

	public void setJs_idno_img_bk(String js_idno_img_bk) {
		this.js_idno_img_bk = js_idno_img_bk;
	}

	public void setJs_idno_img_fr(String js_idno_img_fr) {
		this.js_idno_img_fr = js_idno_img_fr;
	}

	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}

	public void setMerchant_category_id(String merchant_category_id) {
		this.merchant_category_id = merchant_category_id;
	}

	public void setMertype(String mertype) {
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

	public void setProtype(String protype) {
		this.protype = protype;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setReg_addr(String reg_addr) {
		this.reg_addr = reg_addr;
	}

	public void setReg_jg_img(String reg_jg_img) {
		this.reg_jg_img = reg_jg_img;
	}

	public void setReg_jp_img(String reg_jp_img) {
		this.reg_jp_img = reg_jp_img;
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

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setXzl_out(String xzl_out) {
		this.xzl_out = xzl_out;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}
