/*
 * One points change: an id, a reason, a creation time held as a long, and an int amount that
 * records both gains and losses. Each is read through a getter.
 */
package app.model;

public class PointRecord {
    /**
     * 增加（或减少）多少积分
     */
    private int amount;

    /**
     * 记录创建时间
     */
    private long createTime;

    /**
     * 记录id
     */
    private String id;

    /**
     * 增加（减少）积分的原因
     */
    private String reasonMsg;

    public int getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getReasonMsg() {
        return reasonMsg;
    }
}
