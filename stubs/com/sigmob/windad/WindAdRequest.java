// Stand-in for the com.sigmob ad network SDK: an ad request, for one placement.
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {

    private final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
