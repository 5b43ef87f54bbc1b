// Stand-in for the com.zj.zjsdk mediation SDK's ad log: the ad's platform, placement and type, and the events it went through.
package adlog;

import java.util.ArrayList;
import java.util.List;

public class AdLogger {
    public String platform;
    public String posId;
    public String adType;
    public final List<String> events = new ArrayList<>();

    public void recordEvent(String event, String name) {
        events.add(event + ":" + name);
    }
}
