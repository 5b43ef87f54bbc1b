// Stand-in for the com.sigmob ad network SDK: the start settings, which the stand-in has no use for.
package com.sigmob.windad;

public class WindAdOptions {

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
    }
}
