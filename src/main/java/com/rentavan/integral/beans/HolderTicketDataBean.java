/*
 * Holds a date string, two reminder strings and two ints named locked and unlocked, with plain
 * accessors and Java serialization support.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;

public class HolderTicketDataBean implements Serializable {
    /**
     * Version id for Java serialization; keep it fixed so stored instances remain readable.
     */
    private static final long serialVersionUID = -4945730103128136512L;
    private String date;
    private String remind;
    /**
     * Both ints default to 0 when never set and accept any value, including negatives.
     */
    private int locked;
    private int unlocked;
    private String lockRemind;

    public String getDate() {
        return date;
    }

    public String getLockRemind() {
        return lockRemind;
    }

    public int getLocked() {
        return locked;
    }

    public String getRemind() {
        return remind;
    }

    public int getUnlocked() {
        return unlocked;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLockRemind(String lockRemind) {
        this.lockRemind = lockRemind;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public void setUnlocked(int unlocked) {
        this.unlocked = unlocked;
    }
}
