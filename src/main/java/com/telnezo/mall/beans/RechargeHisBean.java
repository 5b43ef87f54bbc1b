/*
 * Holds one balance-withdrawal record together with a nested snapshot of the user it belongs to,
 * as plain mutable state with no logic of its own. Every accessor reads or writes a single field
 * directly, with no validation, conversion or copying, so whatever a caller or a reflection-based
 * mapper stores is exactly what later readers get. Amounts, rates and times are kept as strings
 * and must be parsed by whoever needs numbers. The record and its UserBean are both Serializable,
 * so serializing a record also writes the nested user and its label list.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extending BaseBean brings in whatever that class declares. None of the fields below is
 * initialised, so Strings start as null, ints as 0 and the user as null until a setter runs.
 */
public class RechargeHisBean extends BaseBean implements Serializable {

	/**
	 * The fixed version id lets a serialized record still be read after compatible field changes
	 * to this class. The nested UserBean has no such id, so changing its fields alters its
	 * computed id, and older serialized records that contain a user then fail to deserialize.
	 */
	private static final long serialVersionUID = 7509583881950988417L;

	/**
	 * Null until setUser is called; nothing here creates it, so readers must check it before
	 * chaining into it.
	 */
	private UserBean user;
	private String real_name; //真实名字
	private String pay; //支付方式【0:微信；】
	private String create_time; //时间
	/**
	 * Amount fields such as this one, out, in, pay_money, balance and base are text, not numbers:
	 * new BigDecimal("12.50") works, but the same call throws NullPointerException on a null and
	 * NumberFormatException on an empty string, so parse defensively.
	 */
	private String extract_price; //订单金额
	private String out; //余额提现出款金额
	private String in; //余额提现入款金额
	private String sp; //申率
	private String pay_money; //实际开款
	/**
	 * An unset record keeps 0 here, which cannot be told apart from a status explicitly stored as
	 * 0; any other int is accepted as well, since the setter does not check the listed codes.
	 */
	private int status; //提现状态(0:申请中；2:打款中；3:已经完成；4:系统自动审核6:审核不通过7:退款成功，退款中)
	private String bank_code; //银行卡号 仅线下支付有效【此处为支付宝账户】
	private String bank_address; //开户支行 仅线下支付有效【此处为开户姓名】
	private String alipay_code;
	private String wechat; //微信收款账号【目前不显示】

	private int admin_id;
	private String balance;
	private String base; //(基数)
	private int extract_id;
	private String extract_pic;
	/**
	 * The listed codes skip 0, so a record whose extract_type was never set still reads 0 and
	 * matches none of the listed channels.
	 */
	private int extract_type; //(1 微信提现 3支付宝提现)
	private String fail_msg; //(审核失败原因)
	private String mark;
	private String status_time; //(提现状态更改时间)
	private String title; //(余额提现/收益提现)
	/**
	 * Kept independently of extract_type and status; nothing here checks that combinations of the
	 * three agree.
	 */
	private int type; //(0:余额提现；1收益提现；3 现金提现)（注意类型2 是在线出款）
	/**
	 * Stored as text, so a check for the value 2 must compare against the string "2" with equals
	 * rather than against an int.
	 */
	private String use_type; //（存储2即是【主动发起在线出款】）
	/**
	 * The record's own uid is separate from user.getUid(). Both are set independently, so code
	 * that relies on them matching has to ensure it when populating the bean.
	 */
	private int uid; //uid

	/**
	 * Static nested, so it can be created and serialized without an enclosing record. Being a
	 * field of the record, it is written whenever the record is serialized, which also requires
	 * its label_id list to be serializable at runtime.
	 */
	public static class  UserBean implements Serializable {
		private int re1;
		private int re2;
		private int re3;
		private int re4;
		private String retree;
		private String release_qw; //（返利余额【折扣返利的钱】）
		private String pjjljc;
		private String release_qw_pj; //返利
		private String release_xj; // 释放冻结金额
		private String release_xj_gn;
		private String account;
		private int agentLevel;
		private String allyeji; //团队业绩
		private String avatar;
		private String brokerage_price; //返利余额【折扣返利的钱】
		private String card_id;
		private int city_id;
		private String create_time;
		private String day_release_fat; //返利
		private int group_id;
		private String idcardBack;
		private String idcardFront;
		private int is_promoter; //是否是推广员【0:否；1：是】
		/**
		 * Declared with a wildcard element type, so readers get elements only as Object and must
		 * cast; the setter accepts a list of any element type.
		 */
		private List<?> label_id;
		private String last_ip;
		private String last_time;
		private int layer;
		private int main_uid;
		private String mark;
		private int memberlevel2;
		private int memberlevel3;
		private String nickname; //微信名称
		private String now_money; //余额
		private int pay_count; //订单量
		private String pay_price; //消费额度
		private String phone; //手机号
		private String pwd;
		private String real_name; //真实名称
		private int recount; //团队人数
		private int selfcount; //直推人数
		private String selfyeji; //订单消费
		private int sex;
		private String sign_time;
		private int spread_count; //推广员人数
		private int spread_uid;
		/**
		 * Uses its own code set, distinct from the outer record's status; the two fields share a
		 * name and a getter name but are unrelated.
		 */
		private int status; //用户类型【0:待审核;1:正常;-1:禁止】
		private String storemoney; //储备金额
		private int sw_gq_tx; //0 可体现 1 冻结
		private int sw_gq_ye;
		private int teamcount;
		private int uid;
		private String user_type;
		private int wechat_user_id;
		private String certifyInfo;//认证信息
		/**
		 * An unset value defaults to 0, the same value the inline comment lists as a real state,
		 * so an unpopulated user cannot be told apart from one in that state.
		 */
		private int certifyState;//认证状态（0待认证 2未通过 1通过）
		private String brokerage_shuquan;// 天天出货奖励
		private String brokerage_gongxian;//（供应链奖励）
		private String brokerage_duihuan;//（款项兑换）
		private String day_gongxian;
		private String day_gongxian2;

		/**
		 * Accessors here and below return fields as stored; String and int values need no copying,
		 * but label_id is handed out as the same list object.
		 */
		public int getRe1() {return re1;}
		public int getRe2() {return re2;}
		public int getRe3() {return re3;}
		public int getRe4() {return re4;}
		public String getRetree() {return retree;}
		public String getRelease_qw() {return release_qw;}
		public String getPjjljc() {return pjjljc;}
		public String getRelease_qw_pj() {return release_qw_pj;}
		public String getRelease_xj() {return release_xj;}
		public String getRelease_xj_gn() {return release_xj_gn;}
		public String getAccount() {
			return account;
		}

		public int getAgentLevel() {
			return agentLevel;
		}

		public String getAllyeji() {
			return allyeji;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getBrokerage_duihuan() {
			return brokerage_duihuan;
		}

		public String getBrokerage_gongxian() {
			return brokerage_gongxian;
		}

		public String getBrokerage_price() {
			return brokerage_price;
		}

		public String getBrokerage_shuquan() {
			return brokerage_shuquan;
		}

		public String getCard_id() {
			return card_id;
		}

		public String getCertifyInfo() {
			return certifyInfo;
		}

		public int getCertifyState() {
			return certifyState;
		}

		public int getCity_id() {
			return city_id;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getDay_gongxian() {
			return day_gongxian;
		}

		public String getDay_gongxian2() {
			return day_gongxian2;
		}

		public String getDay_release_fat() {
			return day_release_fat;
		}

		public int getGroup_id() {
			return group_id;
		}

		public String getIdcardBack() {
			return idcardBack;
		}

		public String getIdcardFront() {
			return idcardFront;
		}

		public int getIs_promoter() {
			return is_promoter;
		}

		/**
		 * Returns the stored list itself, so a caller that adds to it or clears it changes this
		 * bean's contents.
		 */
		public List<?> getLabel_id() {
			return label_id;
		}

		public String getLast_ip() {
			return last_ip;
		}

		public String getLast_time() {
			return last_time;
		}

		public int getLayer() {
			return layer;
		}

		public int getMain_uid() {
			return main_uid;
		}

		public String getMark() {
			return mark;
		}

		public int getMemberlevel2() {
			return memberlevel2;
		}

		public int getMemberlevel3() {
			return memberlevel3;
		}

		public String getNickname() {
			return nickname;
		}

		public String getNow_money() {
			return now_money;
		}

		public int getPay_count() {
			return pay_count;
		}

		public String getPay_price() {
			return pay_price;
		}

		public String getPhone() {
			return phone;
		}

		public String getPwd() {
			return pwd;
		}

		public String getReal_name() {
			return real_name;
		}

		public int getRecount() {
			return recount;
		}

		public int getSelfcount() {
			return selfcount;
		}

		public String getSelfyeji() {
			return selfyeji;
		}

		public int getSex() {
			return sex;
		}

		public String getSign_time() {
			return sign_time;
		}

		public int getSpread_count() {
			return spread_count;
		}

		public int getSpread_uid() {
			return spread_uid;
		}

		public int getStatus() {
			return status;
		}

		public String getStoremoney() {
			return storemoney;
		}

		public int getSw_gq_tx() {
			return sw_gq_tx;
		}

		public int getSw_gq_ye() {
			return sw_gq_ye;
		}

		public int getTeamcount() {
			return teamcount;
		}

		public int getUid() {
			return uid;
		}

		public String getUser_type() {
			return user_type;
		}

		public int getWechat_user_id() {
			return wechat_user_id;
		}

		/**
		 * Setters assign without checks, so negative counts, unknown codes and nulls are all
		 * stored as given.
		 */
		public void setRe1(int re1) {this.re1 = re1;}
		public void setRe2(int re2) {this.re2 = re2;}
		public void setRe3(int re3) {this.re3 = re3;}
		public void setRe4(int re4) {this.re4 = re4;}
		public void setRetree(String retree) {this.retree = retree;}
		public void setRelease_qw(String release_qw) {this.release_qw = release_qw;}
		public void setPjjljc(String pjjljc) {this.pjjljc = pjjljc;}
		public void setRelease_qw_pj(String release_qw_pj) {this.release_qw_pj = release_qw_pj;}
		public void setRelease_xj(String release_xj) {this.release_xj = release_xj;}
		public void setRelease_xj_gn(String release_xj_gn) {this.release_xj_gn = release_xj_gn;}
		public void setAccount(String account) {
			this.account = account;
		}

		public void setAgentLevel(int agentLevel) {
			this.agentLevel = agentLevel;
		}

		public void setAllyeji(String allyeji) {
			this.allyeji = allyeji;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setBrokerage_duihuan(String brokerage_duihuan) {
			this.brokerage_duihuan = brokerage_duihuan;
		}

		public void setBrokerage_gongxian(String brokerage_gongxian) {
			this.brokerage_gongxian = brokerage_gongxian;
		}

		public void setBrokerage_price(String brokerage_price) {
			this.brokerage_price = brokerage_price;
		}

		public void setBrokerage_shuquan(String brokerage_shuquan) {
			this.brokerage_shuquan = brokerage_shuquan;
		}

		public void setCard_id(String card_id) {
			this.card_id = card_id;
		}

		public void setCertifyInfo(String certifyInfo) {
			this.certifyInfo = certifyInfo;
		}

		public void setCertifyState(int certifyState) {
			this.certifyState = certifyState;
		}

		public void setCity_id(int city_id) {
			this.city_id = city_id;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public void setDay_gongxian(String day_gongxian) {
			this.day_gongxian = day_gongxian;
		}

		public void setDay_gongxian2(String day_gongxian2) {
			this.day_gongxian2 = day_gongxian2;
		}

		public void setDay_release_fat(String day_release_fat) {
			this.day_release_fat = day_release_fat;
		}

		public void setGroup_id(int group_id) {
			this.group_id = group_id;
		}

		public void setIdcardBack(String idcardBack) {
			this.idcardBack = idcardBack;
		}

		public void setIdcardFront(String idcardFront) {
			this.idcardFront = idcardFront;
		}

		public void setIs_promoter(int is_promoter) {
			this.is_promoter = is_promoter;
		}

		/**
		 * Keeps a reference to the caller's list rather than a copy, so later changes to that list
		 * show up in this bean; passing null leaves the getter returning null.
		 */
		public void setLabel_id(List<?> label_id) {
			this.label_id = label_id;
		}

		public void setLast_ip(String last_ip) {
			this.last_ip = last_ip;
		}

		public void setLast_time(String last_time) {
			this.last_time = last_time;
		}

		public void setLayer(int layer) {
			this.layer = layer;
		}

		public void setMain_uid(int main_uid) {
			this.main_uid = main_uid;
		}

		public void setMark(String mark) {
			this.mark = mark;
		}

		public void setMemberlevel2(int memberlevel2) {
			this.memberlevel2 = memberlevel2;
		}

		public void setMemberlevel3(int memberlevel3) {
			this.memberlevel3 = memberlevel3;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setNow_money(String now_money) {
			this.now_money = now_money;
		}

		public void setPay_count(int pay_count) {
			this.pay_count = pay_count;
		}

		public void setPay_price(String pay_price) {
			this.pay_price = pay_price;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}

		public void setRecount(int recount) {
			this.recount = recount;
		}

		public void setSelfcount(int selfcount) {
			this.selfcount = selfcount;
		}

		public void setSelfyeji(String selfyeji) {
			this.selfyeji = selfyeji;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setSign_time(String sign_time) {
			this.sign_time = sign_time;
		}

		public void setSpread_count(int spread_count) {
			this.spread_count = spread_count;
		}

		public void setSpread_uid(int spread_uid) {
			this.spread_uid = spread_uid;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStoremoney(String storemoney) {
			this.storemoney = storemoney;
		}

		public void setSw_gq_tx(int sw_gq_tx) {
			this.sw_gq_tx = sw_gq_tx;
		}

		public void setSw_gq_ye(int sw_gq_ye) {
			this.sw_gq_ye = sw_gq_ye;
		}

		public void setTeamcount(int teamcount) {
			this.teamcount = teamcount;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setUser_type(String user_type) {
			this.user_type = user_type;
		}

		public void setWechat_user_id(int wechat_user_id) {
			this.wechat_user_id = wechat_user_id;
		}

	}

	/**
	 * Outer-record accessors follow the same pattern: a direct read or write of one field, with
	 * property names keeping the underscores of the field names.
	 */
	public int getAdmin_id() {
		return admin_id;
	}

	public String getAlipay_code() {
		return alipay_code;
	}

	public String getBalance() {
		return balance;
	}

	public String getBank_address() {
		return bank_address;
	}

	public String getBank_code() {
		return bank_code;
	}

	public String getBase() {
		return base;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getExtract_id() {
		return extract_id;
	}

	public String getExtract_pic() {
		return extract_pic;
	}

	public String getExtract_price() {
		return extract_price;
	}

	public int getExtract_type() {
		return extract_type;
	}

	public String getFail_msg() {
		return fail_msg;
	}

	public String getIn() {
		return in;
	}

	public String getMark() {
		return mark;
	}

	public String getOut() {
		return out;
	}

	public String getPay() {
		return pay;
	}

	public String getPay_money() {
		return pay_money;
	}

	/**
	 * This real_name belongs to the record and is independent of user.getReal_name().
	 */
	public String getReal_name() {
		return real_name;
	}

	public String getSp() {
		return sp;
	}

	/**
	 * Returns the raw int; translating it to a display label is left to callers.
	 */
	public int getStatus() {
		return status;
	}

	public String getStatus_time() {
		return status_time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public String getUse_type() {
		return use_type;
	}

	/**
	 * May return null when no user was set, in which case getUser().getUid() throws
	 * NullPointerException.
	 */
	public UserBean getUser() {
		return user;
	}

	public String getWechat() {
		return wechat;
	}

	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}

	public void setAlipay_code(String alipay_code) {
		this.alipay_code = alipay_code;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBank_address(String bank_address) {
		this.bank_address = bank_address;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public void setBase(String base) {
		this.base = base;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setExtract_id(int extract_id) {
		this.extract_id = extract_id;
	}

	public void setExtract_pic(String extract_pic) {
		this.extract_pic = extract_pic;
	}

	public void setExtract_price(String extract_price) {
		this.extract_price = extract_price;
	}

	public void setExtract_type(int extract_type) {
		this.extract_type = extract_type;
	}

	public void setFail_msg(String fail_msg) {
		this.fail_msg = fail_msg;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatus_time(String status_time) {
		this.status_time = status_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUse_type(String use_type) {
		this.use_type = use_type;
	}

	/**
	 * Stores the given UserBean by reference, so two records set with the same instance share one
	 * mutable user.
	 */
	public void setUser(UserBean user) {
		this.user = user;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
}
