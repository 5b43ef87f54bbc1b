/*
 * Carries a person's profile and balance figures as plain mutable fields with a getter and setter
 * each. It is Serializable but, unlike the team-list bean, does not extend BaseBean. The fields
 * come in paired a-prefixed and b-prefixed double values, plus two boolean flags and the same
 * identity fields as the team row. No accessor validates or derives anything; each returns or
 * stores the field directly.
 */
package com.rentavan.exchange.beans;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {
    private static final long serialVersionUID = 2385529865700641090L;

    /**
     * The boolean flags use "is" getters, the JavaBeans form for booleans. Bean-based mappers
     * therefore expose them as accountFlag and passwordFlag.
     */
    private boolean accountFlag;

    /**
     * The amounts are doubles, so sums or comparisons on them carry binary floating-point
     * rounding. For example, 0.1 + 0.2 does not equal 0.3 exactly.
     */
    private double aclosingPrice;

    private double aintegral;

    private double apoint;

    private double asum;

    private double bclosingPrice;

    private double bintegral;

    private double bsum;

    private String createTime;

    private String headImage;

    private String name;

    private boolean passwordFlag;

    private String phone;

    /**
     * The property here is spelled reCount with a capital C, while the team-list bean uses
     * recount. A mapper that matches names exactly treats them as different keys.
     */
    private int reCount;

    private int teamCount;

    /**
     * Defaults to 0 until set, the same as every numeric field here. Callers cannot tell an unset
     * value from a real zero.
     */
    private long uid;

    public double getAclosingPrice() {
        return aclosingPrice;
    }

    public double getAintegral() {
        return aintegral;
    }

    public double getApoint() {
        return apoint;
    }

    public double getAsum() {
        return asum;
    }

    public double getBclosingPrice() {
        return bclosingPrice;
    }

    public double getBintegral() {
        return bintegral;
    }

    public double getBsum() {
        return bsum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getReCount() {
        return reCount;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAccountFlag() {
        return accountFlag;
    }

    public boolean isPasswordFlag() {
        return passwordFlag;
    }

    public void setAccountFlag(boolean accountFlag) {
        this.accountFlag = accountFlag;
    }

    public void setAclosingPrice(double aclosingPrice) {
        this.aclosingPrice = aclosingPrice;
    }

    public void setAintegral(double aintegral) {
        this.aintegral = aintegral;
    }

    public void setApoint(double apoint) {
        this.apoint = apoint;
    }

    public void setAsum(double asum) {
        this.asum = asum;
    }

    public void setBclosingPrice(double bclosingPrice) {
        this.bclosingPrice = bclosingPrice;
    }

    public void setBintegral(double bintegral) {
        this.bintegral = bintegral;
    }

    public void setBsum(double bsum) {
        this.bsum = bsum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswordFlag(boolean passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReCount(int reCount) {
        this.reCount = reCount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
