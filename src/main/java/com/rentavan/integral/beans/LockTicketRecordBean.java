/*
 * Serializable row for a lock-position task, extending BaseBean. It joins currency fields
 * (account, id, name), task fields (name, id, state, target, completion flag, creation time) and
 * user fields (nickname, uid) with the lock details: quantity, start time, day count and an
 * application message. Each field has a plain getter and setter with no checks and no values
 * computed between them.
 */
package com.rentavan.integral.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class LockTicketRecordBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -5898240818922681883L;
  private String bourseAccount;  //数字货币商号
  /**
   * bourseId, id, uid and lockPosition are boxed, so they read null when absent. state, target and
   * isDone are primitives and read 0.
   */
  private Long   bourseId;       //数字货币id 
  private String title;  //数字货币名称
  /**
   * Per its comment this holds the task name, while title holds the currency name, so these two
   * names do not pair with the fields they describe.
   */
  private String account;   //任务名称
  private Long   id;             //任务id
  private Integer lockPosition;   //锁仓数量
  private String  nickname;       //用户昵称
  private Long    uid;            //用户id
  private String  convertMsg;     //申请消息
  private String  convertTime;    //锁仓开始时间
  private int state;             //任务状态
  private int target;            //任务目标
  /**
   * The lock day count is held as a String, so any date or day arithmetic first needs the caller
   * to parse it.
   */
  private String activeDays;     //锁仓天数
  private String createTime;     //任务创建时间
  /**
   * An int completion flag; this class does not restrict which values it takes.
   */
  private int isDone;            //任务完成状态 
  
public String getBourseAccount() {
	return bourseAccount;
}
public void setBourseAccount(String bourseAccount) {
	this.bourseAccount = bourseAccount;
}
public void setBourseId(Long bourseId) {
	this.bourseId = bourseId;
}
public Long getBourseId() {
	return bourseId;
}
public String getTitle() {
	return title;
}
public void setTitle(String title) {
	this.title = title;
}
public String getAccount() {
	return account;
}
public void setAccount(String account) {
	this.account = account;
}
public Long getId() {
	return id;
}
public void setId(Long id) {
	this.id = id;
}
public Integer getLockPosition() {
	return lockPosition;
}
public void setLockPosition(Integer lockPosition) {
	this.lockPosition = lockPosition;
}
public String getNickname() {
	return nickname;
}
public void setNickname(String nickname) {
	this.nickname = nickname;
}
public Long getUid() {
	return uid;
}
public void setUid(Long uid) {
	this.uid = uid;
}
public String getConvertMsg() {
	return convertMsg;
}
public void setConvertMsg(String convertMsg) {
	this.convertMsg = convertMsg;
}
public String getConvertTime() {
	return convertTime;
}
public void setConvertTime(String convertTime) {
	this.convertTime = convertTime;
}
public int getState() {
	return state;
}
public void setState(int state) {
	this.state = state;
}
public int getTarget() {
	return target;
}
public void setTarget(int target) {
	this.target = target;
}
public String getActiveDays() {
	return activeDays;
}
public void setActiveDays(String activeDays) {
	this.activeDays = activeDays;
}
public String getCreateTime() {
	return createTime;
}
public void setCreateTime(String createTime) {
	this.createTime = createTime;
}
public int getIsDone() {
	return isDone;
}
public void setIsDone(int isDone) {
	this.isDone = isDone;
}
  
}
