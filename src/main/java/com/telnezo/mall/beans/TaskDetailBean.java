/*
 * Holds the full detail of one task: the list-entry fields plus description, copy text, images,
 * contact data, status and check settings. Values are stored and returned as set, with no derived
 * fields and no checks.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * Unlike the task list entry, this class does not extend BaseBean and gets only Serializable
 * behaviour.
 */
public class TaskDetailBean implements Serializable {

    /**
     * Changing this id makes previously serialized task details fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5143270199045383976L;

    private String cause;
    private int checkway;
    private String copywriter;
    private int deviceLimit;
    private int finishCount;
    private String headImage;
    private int id;
    /**
     * images and labels are arrays held by reference. Serializing the bean writes their elements,
     * and a null array stays null.
     */
    private String[] images;
    private String[] labels;
    private double mutualFund;
    private String phone;
    private String realName;
    private int status;
    private double taskCommission;
    private String taskDesc;
    private int taskNumber;
    /**
     * The remaining count is independent of taskNumber and finishCount, and nothing here keeps it
     * within range.
     */
    private int taskRemainNumber;
    private String title;

    public String getCause() {
        return cause;
    }

    public int getCheckway() {
        return checkway;
    }

    public String getCopywriter() {
        return copywriter;
    }

    public int getDeviceLimit() {
        return deviceLimit;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored array, so callers share it with this bean.
     */
    public String[] getImages() {
        return images;
    }

    public String[] getLabels() {
        return labels;
    }

    public double getMutualFund() {
        return mutualFund;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public int getStatus() {
        return status;
    }

    public double getTaskCommission() {
        return taskCommission;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public int getTaskRemainNumber() {
        return taskRemainNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCheckway(int checkway) {
        this.checkway = checkway;
    }

    public void setCopywriter(String copywriter) {
        this.copywriter = copywriter;
    }

    public void setDeviceLimit(int deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the given array reference without copying it.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setMutualFund(double mutualFund) {
        this.mutualFund = mutualFund;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskCommission(double taskCommission) {
        this.taskCommission = taskCommission;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public void setTaskRemainNumber(int taskRemainNumber) {
        this.taskRemainNumber = taskRemainNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
