/*
 * Serializable snapshot of a user's holdings in one currency. It holds profile fields like those
 * in MyTeamUserBean, currency id, account and unit, several BigDecimal integral amounts (some of
 * them frozen), and holding and sale counts. Beside the plain accessors, five getters ending in
 * Str turn integral, integralDt, integralJt, exchangeIntegral and totalintegral into display
 * strings. They return toPlainString when the value is set and the fixed text 0.00 when it is
 * null, so a view can print any of them without a null check. This class does not extend BaseBean,
 * unlike the record beans.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class MyTransactionBalanceBean implements Serializable {
	private static final long serialVersionUID = 7967913870222764707L;

	private String avatar;//用户头像
	private Long  balanceId;//资产记录id
	private String bourseAccount;//货币账号
	private Long   bourseId;//货币id
	private String createTime;//资产记录创建时间
	/**
	 * exchangeIntegral and integral have no source comment; each has both a raw getter and a Str
	 * getter.
	 */
	private BigDecimal exchangeIntegral;
	private int fans;//粉丝数
	/**
	 * The two frozen amounts have only raw getters, so readers can get null for them, unlike the
	 * five amounts with Str getters.
	 */
	private BigDecimal frozenIntegralDt;//冻结当贴积分
	private BigDecimal frozenIntegralJt;//冻结睿积分
	/**
	 * holdPosition, weekHoldPosition and weekSell are boxed and can be null. fans, lowerLevel and
	 * team are ints and default to 0.
	 */
	private Integer holdPosition;//昨日持仓
	private BigDecimal integral;
	private BigDecimal integralDt;//当贴积分
	private BigDecimal integralJt;//睿积分
	private String levelName;//用户等级
	private String levelName5;//用户5等级
	private int lowerLevel;//下级数
	private String nickname;//用户名
	private int team;//团队数
	private BigDecimal totalintegral; //总资产
	private Long uid;//用户id
	private String unit;//货币单位
	private String updateTime;
	private Integer weekHoldPosition; //周持仓量
	private Integer weekSell;
	
	
	public String getAvatar() {
		return avatar;
	}
	public Long getBalanceId() {
		return balanceId;
	}
	public String getBourseAccount() {
		return bourseAccount;
	}
	public Long getBourseId() {
		return bourseId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public BigDecimal getExchangeIntegral() {
		return exchangeIntegral;
	}
	/**
	 * Uses toPlainString, so a value stored in exponent form such as 1E+3 prints as 1000. The
	 * stored scale is kept, so 12.50 prints as 12.50 and a zero with scale 0 prints as 0.
	 */
	public String getExchangeIntegralStr() {
		if(exchangeIntegral != null) {
			return exchangeIntegral.toPlainString() ;
		}else {
			// Null falls back to the literal 0.00, whatever scale the set values carry, so a
			// missing amount and a stored zero can print differently.
			return "0.00";
		}
	}
	public int getFans() {
		return fans;
	}
	public BigDecimal getFrozenIntegralDt() {
		return frozenIntegralDt;
	}
	public BigDecimal getFrozenIntegralJt() {
		return frozenIntegralJt;
	}
	public Integer getHoldPosition() {
		return holdPosition;
	}
	public BigDecimal getIntegral() {
		return integral;
	}
	public BigDecimal getIntegralDt() {
		return integralDt;
	}
	/**
	 * Follows the same rule as getExchangeIntegralStr, applied to integralDt: plain text when set,
	 * 0.00 when null.
	 */
	public String getIntegralDtStr() {
		if(integralDt != null) {
			return integralDt.toPlainString();
		}else {
			return "0.00";
		}
	}
	public BigDecimal getIntegralJt() {
		return integralJt;
	}
	/**
	 * Follows the same rule for integralJt. The frozen Jt amount has no such wrapper.
	 */
	public String getIntegralJtStr() {
		if(integralJt != null) {
			return integralJt.toPlainString();
		}else {
			return "0.00";
		}
	}
	/**
	 * Follows the same rule for integral. The raw getIntegral still returns null when it is unset.
	 */
	public String getIntegralStr() {
		if(integral != null) {
			return integral.toPlainString();
		}else {
			return "0.00";
		}
	}
	public String getLevelName() {
		return levelName;
	}
	public String getLevelName5() {
		return levelName5;
	}
	public int getLowerLevel() {
		return lowerLevel;
	}
	public String getNickname() {
		return nickname;
	}
	public int getTeam() {
		return team;
	}
	/**
	 * The property name is TotalIntegralStr with a capital I, while the raw getter is
	 * getTotalintegral. Lookups by property name must use each spelling exactly as written.
	 */
	public String getTotalIntegralStr() {
		if(totalintegral != null) {
			return totalintegral.toPlainString();
		}else {
			return "0.00";
		}
	}
	public BigDecimal getTotalintegral() {
		return totalintegral;
	}
	public Long getUid() {
		return uid;
	}
	public String getUnit() {
		return unit;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public Integer getWeekHoldPosition() {
		return weekHoldPosition;
	}
	public Integer getWeekSell() {
		return weekSell;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBalanceId(Long balanceId) {
		this.balanceId = balanceId;
	}
	public void setBourseAccount(String bourseAccount) {
		this.bourseAccount = bourseAccount;
	}
	public void setBourseId(Long bourseId) {
		this.bourseId = bourseId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setExchangeIntegral(BigDecimal exchangeIntegral) {
		this.exchangeIntegral = exchangeIntegral;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public void setFrozenIntegralDt(BigDecimal frozenIntegralDt) {
		this.frozenIntegralDt = frozenIntegralDt;
	}
	public void setFrozenIntegralJt(BigDecimal frozenIntegralJt) {
		this.frozenIntegralJt = frozenIntegralJt;
	}
	public void setHoldPosition(Integer holdPosition) {
		this.holdPosition = holdPosition;
	}
	public void setIntegral(BigDecimal integral) {
		this.integral = integral;
	}
	public void setIntegralDt(BigDecimal integralDt) {
		this.integralDt = integralDt;
	}
	public void setIntegralJt(BigDecimal integralJt) {
		this.integralJt = integralJt;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setLevelName5(String levelName5) {
		this.levelName5 = levelName5;
	}
	public void setLowerLevel(int lowerLevel) {
		this.lowerLevel = lowerLevel;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setTeam(int team) {
		this.team = team;
	}
	public void setTotalintegral(BigDecimal totalintegral) {
		this.totalintegral = totalintegral;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setWeekHoldPosition(Integer weekHoldPosition) {
		this.weekHoldPosition = weekHoldPosition;
	}
	public void setWeekSell(Integer weekSell) {
		this.weekSell = weekSell;
	}
	
}
