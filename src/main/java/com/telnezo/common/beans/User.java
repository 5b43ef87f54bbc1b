/*
 * Maps one user's profile and account figures to the xUtils database table UserInfo, one row per
 * uid, and carries the same data as a Serializable object. Each persisted field has a @Column
 * giving its column name, plus plain getters and setters. Counts are ints, while money and other
 * amounts are Strings stored as given. setService is the one setter with a side effect: it parses
 * the JSON text into the nested ServiceBean, which has no column of its own.
 */
package com.telnezo.common.beans;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import util.JsonUtils;

@Table(name = "UserInfo")
public class User implements Serializable {
	/**
	 * Java deserialization of users saved earlier works only while this value stays the same, even
	 * if fields change; a new value makes old serialized users unreadable.
	 */
	private static final long serialVersionUID = 5462914101778542538L;

	/** 管家钱包(可用于抵扣) */
	@Column(name = "brokerage_price")
	private String brokerage_price;

	/** 优惠券数量 */
	@Column(name = "total_coupon")
	private int total_coupon;

	/** 已消费金额 */
	@Column(name = "total_consume")
	private String total_consume;

	/** 关注的商家数量 */
	@Column(name = "total_collect_store")
	private int total_collect_store;

	/** 关注的商品数量(收藏的商品) */
	@Column(name = "total_collect_product")
	private int total_collect_product;

	/** 足记数量(浏览商品记录) */
	@Column(name = "total_visit_product")
	private int total_visit_product;

	/** 待付款订单数 */
	@Column(name = "pay_count")
	private int pay_count;

	/** 未读消息数量 */
	@Column(name = "total_unread")
	private int total_unread;

	/** 累计充值 */
	@Column(name = "total_recharge")
	private int total_recharge;

	// 以下是原数据------------------------------------------

	/** 用户Id */
	@Column(autoGen = false, isId = true, name = "uid")
	private int uid;

	/** 联系电话 */
	@Column(name = "phone")
	private String phone;

	/** 头像 */
	@Column(name = "avatar")
	private String avatar;

	/** 昵称 */
	@Column(name = "nickname")
	private String nickname;

	/** 用户类型（1 普通用户；2 商家） */
	@Column(name = "user_type")
	private String user_type;

	/** 冻结钱包 */
	@Column(name = "now_money")
	private String now_money;

	/** 城市id */
	@Column(name = "city_id")
	private int city_id;

	/** 用户等级 */
	@Column(name = "activity_level")
	private int activity_level;

	/** 用户推广数 */
	@Column(name = "spread_count")
	private int spread_count;
	/** 会员等级 */
	@Column(name = "agentLevel")
	private int agentLevel;
	@Column(name = "mersub")
	private String mersub;

	/** 转转的金额 */
	@Column(name = "retree")
	private String retree;
	/** 输入的邀请码 */
	@Column(name = "account")
	private String account;

	/** 店主Id */
	@Column(name = "main_uid")
	private int main_uid;
	/** 获奖次数 */
	@Column(name = "recount")
	private int recount;
	/** 2/3 */
	@Column(name = "memberlevel2")
	private int memberlevel2;
	/** 4/5 */
	@Column(name = "memberlevel3")
	private int memberlevel3;
	/** 6/7 */
	@Column(name = "memberlevel4")
	private int memberlevel4;

	/** 性别 */
	@Column(name = "sex")
	private int sex;

	/** 累计获得分享购优惠券 */
	@Column(name = "freeuse")
	private int freeuse;

	/** 签到时间 7天为周期 */
	@Column(name = "sign_time")
	private String sign_time;

	/** 证件号码 */
	@Column(name = "card_id")
	private String card_id;

	/** 身份证 正面图 */
	@Column(name = "idcardFront")
	private String idcardFront;

	/** 身份证 反面图 */
	@Column(name = "idcardBack")
	private String idcardBack;

	/** 今日释放贡献值 */
	@Column(name = "day_gongxian")
	private String day_gongxian;

	/** 累计产生贡献值 */
	@Column(name = "pjjljc")
	private String pjjljc;

	/** 累计贡献金额 */
	@Column(name = "release_xj")
	private String release_xj;

	/** 累计释放贡献值 */
	@Column(name = "release_xj_gn")
	private String release_xj_gn;

	/** 累计释放权益 */
	@Column(name = "release_qw")
	private String release_qw;

	/** 累计释放权益拼积分 */
	@Column(name = "release_qw_pj")
	private String release_qw_pj;

	/** 兑换金额 */
	@Column(name = "brokerage_duihuan")
	private String brokerage_duihuan;

	/** 贡献值 */
	@Column(name = "brokerage_gongxian")
	private String brokerage_gongxian;

	/** 广权剩余积分 */
	@Column(name = "brokerage_shuquan")
	private String brokerage_shuquan;

	/** 业绩总和 */
	@Column(name = "allyeji")
	private String allyeji;

	/** 个人业绩 */
	@Column(name = "selfyeji")
	private String selfyeji;

	/** 个人会员数 */
	@Column(name = "selfcount")
	private int selfcount;

	/** 团队会员数 */
	@Column(name = "teamcount")
	private int teamcount;

	/** 扩展奖励 */
	@Column(name = "extension_status")
	private int extension_status;

	/** 今日释放贡献值 */
	@Column(name = "day_release_fat")
	private String day_release_fat;

	/** 是否为推广员 1代表是推广员 */
	@Column(name = "is_promoter")
	private int is_promoter;

	/** 成为推广员的时间 */
	@Column(name = "promoter_time")
	private String promoter_time;
	@Column(name = "promoter_timeX")
	private String promoter_timeX;
	/**
	 * Raw JSON text for the customer-service record. Assign it through setService so serviceBean
	 * is rebuilt; writing the field any other way leaves serviceBean as it was.
	 */
	@Column(name = "service")
	private String service;
	@Column(name = "certifyState")
	private int certifyState;

	/**
	 * Text kept as given beside the int certifyState; neither is derived from the other here.
	 */
	@Column(name = "certifyInfo")
	private String certifyInfo;

	/** 今日释放贡献值 */
	@Column(name = "day_gongxian2")
	private String day_gongxian2;
	/** 个人网络图下级人数 */
	@Column(name = "layer")
	private int layer;
	/**
	 * An int id separate from uid; 0 until set.
	 */
	@Column(name = "wechat_user_id")
	private int wechat_user_id;

	/**
	 * The column is named rel while the field and its accessors use re1, so any raw query or
	 * migration must use the column name rel.
	 */
	@Column(name = "rel")
	private int re1;
	/**
	 * re2, re3 and re4 use matching field and column names, unlike re1.
	 */
	@Column(name = "re2")
	private int re2;
	@Column(name = "re3")
	private int re3;
	@Column(name = "re4")
	private int re4;
	@Column(name = "sw_gq_ye")
	private int sw_gq_ye;//是否使能误购100以内余额转入功能
	@Column(name = "sw_gq_tx")
	private int sw_gq_tx;//是否使能批量购物功能

	/**
	 * Reads the field stored in column rel.
	 */
	public int getRe1() {
		return re1;
	}

	public void setRe1(int re1) {
		this.re1 = re1;
	}

	public int getRe2() {
		return re2;
	}

	public void setRe2(int re2) {
		this.re2 = re2;
	}

	public int getRe3() {
		return re3;
	}

	public void setRe3(int re3) {
		this.re3 = re3;
	}

	public int getRe4() {
		return re4;
	}

	public void setRe4(int re4) {
		this.re4 = re4;
	}

	/**
	 * Amounts such as this one are Strings returned exactly as stored, and are null until set.
	 * Callers must parse them before arithmetic and handle null or non-numeric text.
	 */
	public String getBrokerage_price() {
		return brokerage_price;
	}

	public void setBrokerage_price(String brokerage_price) {
		this.brokerage_price = brokerage_price;
	}

	/**
	 * Count fields are ints, so they read 0 both when never set and when the real count is zero.
	 */
	public int getTotal_coupon() {
		return total_coupon;
	}

	public void setTotal_coupon(int total_coupon) {
		this.total_coupon = total_coupon;
	}

	public String getTotal_consume() {
		return total_consume;
	}

	public void setTotal_consume(String total_consume) {
		this.total_consume = total_consume;
	}

	public int getTotal_collect_store() {
		return total_collect_store;
	}

	public void setTotal_collect_store(int total_collect_store) {
		this.total_collect_store = total_collect_store;
	}

	public int getTotal_collect_product() {
		return total_collect_product;
	}

	public void setTotal_collect_product(int total_collect_product) {
		this.total_collect_product = total_collect_product;
	}

	public int getTotal_visit_product() {
		return total_visit_product;
	}

	public void setTotal_visit_product(int total_visit_product) {
		this.total_visit_product = total_visit_product;
	}

	public int getPay_count() {
		return pay_count;
	}

	public void setPay_count(int pay_count) {
		this.pay_count = pay_count;
	}

	public int getTotal_unread() {
		return total_unread;
	}

	public void setTotal_unread(int total_unread) {
		this.total_unread = total_unread;
	}

	public int getTotal_recharge() {
		return total_recharge;
	}

	public void setTotal_recharge(int total_recharge) {
		this.total_recharge = total_recharge;
	}

	/**
	 * Returns the stored invite code text as entered; no format check happens here.
	 */
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * uid is the primary key with autoGen false, so the database never assigns it; a user saved
	 * with uid left at 0 is keyed by 0.
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * Changing uid on a loaded user changes which row it identifies the next time it is saved or
	 * updated.
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returned as a String, so the type codes in the field comment must be compared as the strings
	 * "1" and "2", not as ints.
	 */
	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getNow_money() {
		return now_money;
	}

	public void setNow_money(String now_money) {
		this.now_money = now_money;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getMain_uid() {
		return main_uid;
	}

	public void setMain_uid(int main_uid) {
		this.main_uid = main_uid;
	}

	public int getActivity_level() {
		return activity_level;
	}

	public void setActivity_level(int activity_level) {
		this.activity_level = activity_level;
	}

	public int getSpread_count() {
		return spread_count;
	}

	public void setSpread_count(int spread_count) {
		this.spread_count = spread_count;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getFreeuse() {
		return freeuse;
	}

	public void setFreeuse(int freeuse) {
		this.freeuse = freeuse;
	}

	/**
	 * Stored and returned as a String; no date parsing happens here.
	 */
	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getIdcardFront() {
		return idcardFront;
	}

	public void setIdcardFront(String idcardFront) {
		this.idcardFront = idcardFront;
	}

	public String getIdcardBack() {
		return idcardBack;
	}

	public void setIdcardBack(String idcardBack) {
		this.idcardBack = idcardBack;
	}

	/**
	 * day_gongxian, day_gongxian2 and day_release_fat share the same field comment but are three
	 * independent columns; setting one leaves the others unchanged.
	 */
	public String getDay_gongxian() {
		return day_gongxian;
	}

	public void setDay_gongxian(String day_gongxian) {
		this.day_gongxian = day_gongxian;
	}

	public String getPjjljc() {
		return pjjljc;
	}

	public void setPjjljc(String pjjljc) {
		this.pjjljc = pjjljc;
	}

	public String getRelease_xj() {
		return release_xj;
	}

	public void setRelease_xj(String release_xj) {
		this.release_xj = release_xj;
	}

	public String getRelease_xj_gn() {
		return release_xj_gn;
	}

	public void setRelease_xj_gn(String release_xj_gn) {
		this.release_xj_gn = release_xj_gn;
	}

	public String getRelease_qw() {
		return release_qw;
	}

	public void setRelease_qw(String release_qw) {
		this.release_qw = release_qw;
	}

	public String getRelease_qw_pj() {
		return release_qw_pj;
	}

	public void setRelease_qw_pj(String release_qw_pj) {
		this.release_qw_pj = release_qw_pj;
	}

	public String getBrokerage_duihuan() {
		return brokerage_duihuan;
	}

	public void setBrokerage_duihuan(String brokerage_duihuan) {
		this.brokerage_duihuan = brokerage_duihuan;
	}

	public String getBrokerage_gongxian() {
		return brokerage_gongxian;
	}

	public void setBrokerage_gongxian(String brokerage_gongxian) {
		this.brokerage_gongxian = brokerage_gongxian;
	}

	public String getBrokerage_shuquan() {
		return brokerage_shuquan;
	}

	public void setBrokerage_shuquan(String brokerage_shuquan) {
		this.brokerage_shuquan = brokerage_shuquan;
	}

	public String getAllyeji() {
		return allyeji;
	}

	public void setAllyeji(String allyeji) {
		this.allyeji = allyeji;
	}

	public String getSelfyeji() {
		return selfyeji;
	}

	public void setSelfyeji(String selfyeji) {
		this.selfyeji = selfyeji;
	}

	public int getSelfcount() {
		return selfcount;
	}

	/**
	 * selfcount and teamcount are separate stored counts, and nothing here keeps teamcount at or
	 * above selfcount.
	 */
	public void setSelfcount(int selfcount) {
		this.selfcount = selfcount;
	}

	public int getTeamcount() {
		return teamcount;
	}

	public void setTeamcount(int teamcount) {
		this.teamcount = teamcount;
	}

	public int getExtension_status() {
		return extension_status;
	}

	public void setExtension_status(int extension_status) {
		this.extension_status = extension_status;
	}

	public String getDay_release_fat() {
		return day_release_fat;
	}

	public void setDay_release_fat(String day_release_fat) {
		this.day_release_fat = day_release_fat;
	}

	/**
	 * Per the field comment, 1 marks a promoter; the int is returned unchanged, and any other
	 * value passes through as is.
	 */
	public int getIs_promoter() {
		return is_promoter;
	}

	public void setIs_promoter(int is_promoter) {
		this.is_promoter = is_promoter;
	}

	public String getPromoter_time() {
		return promoter_time;
	}

	public void setPromoter_time(String promoter_time) {
		this.promoter_time = promoter_time;
	}

	/**
	 * Returns the raw JSON text; the parsed form comes from getServiceBean.
	 */
	public String getService() {
		return service;
	}

	/**
	 * Stores the text, then replaces serviceBean with JsonUtils' parse of the same text. The two
	 * stay in step as long as both are changed only through this method.
	 */
	public void setService(String service) {
		this.service = service;
		// 同步解析客服信息
		setServiceBean(JsonUtils.fromJson(service, ServiceBean.class));
	}

	public int getRecount() {
		return recount;
	}

	public void setRecount(int recount) {
		this.recount = recount;
	}

	private ServiceBean serviceBean;

	public ServiceBean getServiceBean() {
		return serviceBean;
	}

	/**
	 * Replaces only the parsed object and leaves the service string unchanged, so the two can then
	 * differ.
	 */
	public void setServiceBean(ServiceBean serviceBean) {
		this.serviceBean = serviceBean;
	}

	public int getCertifyState() {
		return certifyState;
	}

	public void setCertifyState(int certifyState) {
		this.certifyState = certifyState;
	}

	/**
	 * memberlevel2 to memberlevel4 are three separate int columns, each read and written on its
	 * own.
	 */
	public int getMemberlevel2() {
		return memberlevel2;
	}

	public void setMemberlevel2(int memberlevel2) {
		this.memberlevel2 = memberlevel2;
	}

	public int getMemberlevel3() {
		return memberlevel3;
	}

	public void setMemberlevel3(int memberlevel3) {
		this.memberlevel3 = memberlevel3;
	}

	public int getMemberlevel4() {
		return memberlevel4;
	}

	public void setMemberlevel4(int memberlevel4) {
		this.memberlevel4 = memberlevel4;
	}

	/**
	 * A separate column from promoter_time; the two are stored and returned independently.
	 */
	public String getPromoter_timeX() {
		return promoter_timeX;
	}

	public void setPromoter_timeX(String promoter_timeX) {
		this.promoter_timeX = promoter_timeX;
	}

	public String getCertifyInfo() {
		return certifyInfo;
	}

	public void setCertifyInfo(String certifyInfo) {
		this.certifyInfo = certifyInfo;
	}

	public String getDay_gongxian2() {
		return day_gongxian2;
	}

	public void setDay_gongxian2(String day_gongxian2) {
		this.day_gongxian2 = day_gongxian2;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getAgentLevel() {
		return agentLevel;
	}

	public void setAgentLevel(int agentLevel) {
		this.agentLevel = agentLevel;
	}

	public String getMersub() {
		return mersub;
	}

	public void setMersub(String mersub) {
		this.mersub = mersub;
	}

	public int getWechat_user_id() {
		return wechat_user_id;
	}

	public void setWechat_user_id(int wechat_user_id) {
		this.wechat_user_id = wechat_user_id;
	}

	public String getRetree() {
		return retree;
	}

	public void setRetree(String retree) {
		this.retree = retree;
	}

	/**
	 * Returns the flag as an int; this class defines no constant for its on or off value.
	 */
	public int getSw_gq_ye() {
		return sw_gq_ye;
	}

	public void setSw_gq_ye(int sw_gq_ye) {
		this.sw_gq_ye = sw_gq_ye;
	}

	public int getSw_gq_tx() {
		return sw_gq_tx;
	}

	public void setSw_gq_tx(int sw_gq_tx) {
		this.sw_gq_tx = sw_gq_tx;
	}

	/**
	 * Customer-service record that setService builds from the service JSON. It has no table
	 * annotations, so it is not stored as a row of its own and lives inside User.
	 */
	public static class ServiceBean implements Serializable {

		/** 专属客服id */
		private int service_id;
		/** 商家id */
		private int mer_id;
		/** 用户id */
		private int uid;
		/** 0总后台 1 厂家 当mer_id=0时，表示uid = 厂家用户uid */
		private int customer;
		/** 客服 昵称 */
		private String nickname;
		/** 客服头像 */
		private String avatar;
		/** 是否设置为专客服 0否 1是 */
		private int is_verify;

		public int getService_id() {
			return service_id;
		}

		public void setService_id(int service_id) {
			this.service_id = service_id;
		}

		public int getMer_id() {
			return mer_id;
		}

		public void setMer_id(int mer_id) {
			this.mer_id = mer_id;
		}

		/**
		 * This uid belongs to the service record and is independent of the outer User uid.
		 */
		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		/**
		 * Returned as parsed, unchecked; read it together with mer_id as the field comment
		 * describes.
		 */
		public int getCustomer() {
			return customer;
		}

		public void setCustomer(int customer) {
			this.customer = customer;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		/**
		 * Returned unchecked; it also reads 0 if nothing set it.
		 */
		public int getIs_verify() {
			return is_verify;
		}

		public void setIs_verify(int is_verify) {
			this.is_verify = is_verify;
		}

	}

}
