/*
 * Serializable summary of one user in a team listing, extending BaseBean. It holds avatar,
 * nickname and uid, two level name strings, counts of fans, lower-level users and team, a held
 * position, and registration and update times as strings. Every member is a plain accessor with no
 * derived values.
 */
package com.rentavan.integral.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class MyTeamUserBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -673544950577705987L;

	private String avatar;
	private String createTime;//用户注册时间
	private int fans;//粉丝数
	/**
	 * The only boxed number here, so it alone can be null. The int counts default to 0.
	 */
	private Integer holdPosition;//持仓量
	/**
	 * A primitive boolean that a new object reports as false. Its getter uses the is prefix, so
	 * bean tools expose it as the property invalid.
	 */
	private boolean invalid;//是否有效团队
	private String levelName;//等级
	/**
	 * A second level string beside levelName, read and written on its own; neither one is computed
	 * from the other.
	 */
	private String levelName5;//等级
	private int lowerLevel;//下级数量
	private String nickname;//用户名
	private int team;//团队数
	private long uid;//用户id
	/**
	 * Has no source comment; it is kept as a string like createTime.
	 */
	private String updateTime;
	
	public String getAvatar() {
		return avatar;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getFans() {
		return fans;
	}
	public Integer getHoldPosition() {
		return holdPosition;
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
	public long getUid() {
		return uid;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public boolean isInvalid() {
		return invalid;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public void setHoldPosition(Integer holdPosition) {
		this.holdPosition = holdPosition;
	}
	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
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
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
