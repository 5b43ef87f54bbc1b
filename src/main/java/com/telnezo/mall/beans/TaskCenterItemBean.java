/*
 * Holds one task-list entry: counts, commission values, a label array and display text. Every
 * member is a direct getter or setter, so nothing relates the counts to one another.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class TaskCenterItemBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -3243728371730603798L;

    private int finishCount;
    private String headImage;
    private int id;
    /**
     * The array is stored by reference, with no copy on set or get.
     */
    private String[] labels;
    private double mutualFund;
    private double taskCommission;
    private int taskNumber;
    /**
     * The remaining count is set on its own and is not computed from taskNumber or finishCount.
     */
    private int taskRemainNumber;
    private String title;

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
     * Returns the stored array itself, so changing an element changes this bean's labels.
     */
    public String[] getLabels() {
        return labels;
    }

    public double getMutualFund() {
        return mutualFund;
    }

    public double getTaskCommission() {
        return taskCommission;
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
     * Keeps the caller's array, so later changes the caller makes to that array show up here.
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setMutualFund(double mutualFund) {
        this.mutualFund = mutualFund;
    }

    public void setTaskCommission(double taskCommission) {
        this.taskCommission = taskCommission;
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
