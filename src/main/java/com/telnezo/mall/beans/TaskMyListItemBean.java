/*
 * Holds one entry from the user's own task list: record and task ids, status, cause text,
 * timestamps, commission and a countdown value. Each field has a plain getter and setter, and no
 * method converts or checks a value.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class TaskMyListItemBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 7089061043507088107L;

    private String cause;
    /**
     * A long, unlike the int fields. Its unit is not fixed anywhere in this class.
     */
    private long countDown;
    /**
     * createTime and finishTime are unparsed strings, so ordering or comparing them needs parsing
     * elsewhere.
     */
    private String createTime;
    private String finishTime;
    private String headImage;
    /**
     * id and taskId are separate fields, and this bean never sets one from the other.
     */
    private int id;
    private double taskCommission;
    private int taskId;
    /**
     * An int status code with no range check in this bean.
     */
    private int taskStatus;
    private String title;

    public String getCause() {
        return cause;
    }

    public long getCountDown() {
        return countDown;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getId() {
        return id;
    }

    public double getTaskCommission() {
        return taskCommission;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaskCommission(double taskCommission) {
        this.taskCommission = taskCommission;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
