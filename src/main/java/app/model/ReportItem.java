/*
 * One log entry for upload: an int id, a content map, a long timestamp and a user id. Only the
 * four-argument constructor fills these fields.
 */
package app.model;

import java.util.Map;

public class ReportItem {
    /**
     * 日志的唯一标识
     */
    private int cid;

    /**
     * 日志内容
     */
    private Map<String, Object> ct;

    /**
     * 日志产生的时间
     */
    private long t;

    /**
     * 用户id
     */
    private String uid;

    public ReportItem() {
    }

    public ReportItem(int cid, Map<String, Object> ct, long t, String uid) {
        this.cid = cid;
        this.ct = ct;
        this.t = t;
        this.uid = uid;
    }
}
