// Stand-in for the com.zj.zjsdk mediation SDK's statistics: the placements used, which it would report to its server.
package stats;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdStatistics {
    private static final AdStatistics INSTANCE = new AdStatistics();
    public final Set<String> posIds = new LinkedHashSet<>();

    public static AdStatistics getInstance() {
        return INSTANCE;
    }

    public void addPosId(String posId) {
        posIds.add(posId);
    }
}
