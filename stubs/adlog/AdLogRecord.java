// Stand-in for the com.zj.zjsdk mediation SDK's ad log of one ad.
package adlog;

public class AdLogRecord extends AdLogger {
    public AdLogRecord(String platform, String posId) {
        this.platform = platform;
        this.posId = posId;
    }
}
